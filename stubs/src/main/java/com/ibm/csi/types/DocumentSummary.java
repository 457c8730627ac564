// Stand-in for the IBM Notes client's com.ibm.csi.types.DocumentSummary: one row of a CSI view with its column values.
package com.ibm.csi.types;

import com.ibm.csi.keys.IDocumentKey;

import java.util.Date;
import java.util.Map;
import java.util.TreeMap;

public class DocumentSummary {
	private final Map<Integer, String> columns = new TreeMap<Integer, String>();
	private IDocumentKey documentKey;
	private CollectionPosition position;
	private Date displayStartDate;
	private Date displayEndDate;
	private boolean unread = true;
	private boolean category;
	private boolean expanded;
	private int children;

	public void updateColumn(int index, String value, Object format) {
		columns.put(index, value);
	}

	public String getColumn(int index) {
		return columns.get(index);
	}

	public IDocumentKey getDocumentKey() {
		return documentKey;
	}

	public void setDocumentKey(IDocumentKey documentKey) {
		this.documentKey = documentKey;
	}

	public CollectionPosition getPosition() {
		return position;
	}

	public void setPosition(CollectionPosition position) {
		this.position = position;
	}

	public Date getDisplayStartDate() {
		return displayStartDate;
	}

	public void setDisplayStartDate(Date date) {
		displayStartDate = date;
	}

	public Date getDisplayEndDate() {
		return displayEndDate;
	}

	public void setDisplayEndDate(Date date) {
		displayEndDate = date;
	}

	public void setUnread(boolean unread) {
		this.unread = unread;
	}

	public boolean isCategory() {
		return category;
	}

	public void setCategory(boolean category) {
		this.category = category;
	}

	public void setExpanded(boolean expanded) {
		this.expanded = expanded;
	}

	public int getChildren() {
		return children;
	}

	public void setChildren(int children) {
		this.children = children;
	}
}
