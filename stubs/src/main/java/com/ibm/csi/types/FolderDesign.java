// Stand-in for the IBM Notes client's com.ibm.csi.types.FolderDesign: the design (name and columns) of a view.
package com.ibm.csi.types;

import java.util.List;

public class FolderDesign {
	private final String name;
	private final List<FolderDesignColumn> columns;

	public FolderDesign(String name, List<FolderDesignColumn> columns) {
		this.name = name;
		this.columns = columns;
	}

	public String getName() {
		return name;
	}

	public List<FolderDesignColumn> getColumns() {
		return columns;
	}
}
