// Stand-in for the IBM Notes client's com.ibm.rcp.csiviews.providers.IExternalRuntimeDocumentStore: an external data store (an account, a calendar URL).
package com.ibm.rcp.csiviews.providers;

public interface IExternalRuntimeDocumentStore {
	/** The store's address, e.g. the URL of a calendar. */
	String getUniqueId();

	/** The store's name in Notes. */
	String getKey();
}
