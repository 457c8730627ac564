// Stand-in for the IBM Notes client's com.ibm.csi.types.BaseDocumentListingProfile: a query for view rows.
package com.ibm.csi.types;

public class BaseDocumentListingProfile {
	public BaseDocumentListingProfile() {
	}
}
