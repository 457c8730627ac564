// Stand-in for the IBM Notes client's com.ibm.rcp.csiviews.providers.IExternalContentDelegate: what the host calls on an online delegate.
package com.ibm.rcp.csiviews.providers;

import com.ibm.csi.types.BaseDocumentListingProfile;
import com.ibm.csi.types.FolderDesign;
import com.ibm.csi.types.ServiceException;

import java.util.List;

public interface IExternalContentDelegate {
	boolean doAuthentication(String userName, String password) throws SecurityException;

	List getExternalDocuments(IExternalRuntimeDocumentStore store, BaseDocumentListingProfile profile,
			boolean isAdditionalContent) throws ServiceException, SecurityException;

	List mapToDocumentSummaries(List entries, FolderDesign folderDesign);

	String getUserName();
}
