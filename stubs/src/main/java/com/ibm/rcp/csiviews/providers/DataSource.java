// Stand-in for the IBM Notes client's com.ibm.rcp.csiviews.providers.DataSource: a configured external data store.
package com.ibm.rcp.csiviews.providers;

public class DataSource implements IExternalRuntimeDocumentStore {
	private final String key;
	private final String uniqueId;

	public DataSource(String accountName) {
		this(accountName, accountName);
	}

	public DataSource(String key, String uniqueId) {
		this.key = key;
		this.uniqueId = uniqueId;
	}

	public String getKey() {
		return key;
	}

	public String getUniqueId() {
		return uniqueId;
	}
}
