/*
 * Declares a named node of a result tree, with navigation to its parent and children, lookup of a
 * child by name, a child count, adding and removing children, and a copy of the children sorted by
 * a caller's comparator.
 */
package com.ibm.common.components.staticanalysis.core.results;

import java.util.Collection;
import java.util.Comparator;

public interface ISATreeItem extends ISABase {
	public ISATreeItem getParent();

	public boolean isRoot();

	public Collection<? extends ISATreeItem> getChildren();

	public boolean addChild(ISATreeItem item);

	public void addChildren(ISATreeItem[] items);

	public void setParent(ISATreeItem item);

	public ISATreeItem getChild(String name);

	public int getNumChildren();

	public void removeChild(ISATreeItem item);

	public ISATreeItem[] getOrderedChildren(
			Comparator<ISATreeItem> comparator);
}
