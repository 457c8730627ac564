// Stand-in for the IBM Notes client's com.ibm.csi.types.SortDirection: how a view column sorts.
package com.ibm.csi.types;

public enum SortDirection {
	NONE, ASCENDING, DESCENDING, BOTH
}
