// Stand-in for the IBM Notes client's com.ibm.csi.types.FindByKeyProfile: a query for the rows from one key to another.
package com.ibm.csi.types;

public class FindByKeyProfile extends BaseDocumentListingProfile {
	private final Object findValue;
	private final Object findUntilValue;

	public FindByKeyProfile(Object findValue, Object findUntilValue) {
		this.findValue = findValue;
		this.findUntilValue = findUntilValue;
	}

	public Object getFindValue() {
		return findValue;
	}

	public Object getFindUntilValue() {
		return findUntilValue;
	}
}
