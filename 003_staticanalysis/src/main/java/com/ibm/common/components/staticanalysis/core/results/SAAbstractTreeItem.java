/*
 * Implements the links of a result tree node. Each item keeps its result, one parent reference,
 * and its children in a map keyed by child name, so a name appears at most once under a parent.
 * Adding a child also makes this item the child's parent.
 */
package com.ibm.common.components.staticanalysis.core.results;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

public abstract class SAAbstractTreeItem extends SAAbstractItem implements
		ISATreeItem {
	private ISATreeItem fParent = null;
	private ISAResult fResult;
	private Map<String, ISATreeItem> fChildren = new HashMap<String, ISATreeItem>();

	public SAAbstractTreeItem(String name, ISAResult result) {
		super(name);

		this.fResult = result;
	}

	public ISAResult getResult() {
		return this.fResult;
	}

	public void setResult(ISAResult result) {
		this.fResult = result;
	}

	@Override
	public ISATreeItem getParent() {
		return this.fParent;
	}

	/**
	 * Detaching an item that has a parent records a message with the old parent's name. Moving it
	 * under a parent with a different name records one with both names. A same-named parent
	 * replaces the old one without a message.
	 */
	@Override
	public void setParent(ISATreeItem parent) {
		if (parent == null) {
			if (this.fParent != null)
				addMessage("ACRRDG8733W", this.fParent.getName());

			this.fParent = null;
		} else {
			if ((this.fParent != null)
					&& (!this.fParent.getName().equals(parent.getName()))) {
				addMessage("ACRRDG8732W", this.fParent.getName(),
						parent.getName());
			}
			this.fParent = parent;
		}
	}

	@Override
	public boolean isRoot() {
		if (this.fParent == null)
			return true;

		return false;
	}

	@Override
	public Collection<? extends ISATreeItem> getChildren() {
		return Collections.unmodifiableCollection(this.fChildren.values());
	}

	@Override
	public boolean addChild(ISATreeItem item) {
		// The check and the put run under the map's lock. A duplicate name returns false and
		// leaves both the stored child and the new item untouched.
		synchronized (this.fChildren) {
			if (this.fChildren.containsKey(item.getName())) {
				return false;
			}
			this.fChildren.put(item.getName(), item);
			item.setParent(this);
			return true;
		}
	}

	@Override
	public void addChildren(ISATreeItem[] items) {
		// Holding the lock across the loop makes the batch atomic; addChild re-enters the same
		// lock. Duplicates are skipped without notice.
		synchronized (this.fChildren) {
			for (ISATreeItem item : items)
				addChild(item);
		}
	}

	@Override
	public ISATreeItem getChild(String name) {
		return this.fChildren.get(name);
	}

	@Override
	public int getNumChildren() {
		return this.fChildren.size();
	}

	@Override
	public void removeChild(ISATreeItem item) {
		this.fChildren.remove(item.getName());
	}

	@Override
	public ISATreeItem[] getOrderedChildren(Comparator<ISATreeItem> comparator) {
		// Sorts a snapshot array, so the map is never reordered.
		ISATreeItem[] items = this.fChildren.values().toArray(
				new ISATreeItem[0]);
		Arrays.sort(items, comparator);

		return items;
	}
}
