// Stand-in for the IBM Notes client's com.ibm.rcp.csiviews.providers.ExternalDocumentSummary: a view row whose document lives on a web server.
package com.ibm.rcp.csiviews.providers;

import com.ibm.csi.types.DocumentSummary;

public class ExternalDocumentSummary extends DocumentSummary {
	/** The URL the host opens for this row. */
	public String getUrl() {
		return null;
	}

	public String getRuntimeUrl() {
		return getUrl();
	}
}
