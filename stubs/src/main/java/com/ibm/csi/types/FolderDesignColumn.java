// Stand-in for the IBM Notes client's com.ibm.csi.types.FolderDesignColumn: one column of a view, named by its attribute ("STARTDATE$").
package com.ibm.csi.types;

public class FolderDesignColumn {
	private final String attribute;
	private final SortDirection sortDirection;
	private final boolean categorized;

	public FolderDesignColumn(String attribute, SortDirection sortDirection, boolean categorized) {
		this.attribute = attribute;
		this.sortDirection = sortDirection;
		this.categorized = categorized;
	}

	public String getAttribute() {
		return attribute;
	}

	public SortDirection getSortDirection() {
		return sortDirection;
	}

	public boolean isCategorized() {
		return categorized;
	}
}
