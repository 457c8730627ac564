// Stand-in for the IBM Notes client's com.ibm.csi.types.CollectionPosition: the position of a row in a view ("1", "1.2").
package com.ibm.csi.types;

public class CollectionPosition {
	private final String position;

	public CollectionPosition(String position) {
		this.position = position;
	}

	public String toString() {
		return position;
	}
}
