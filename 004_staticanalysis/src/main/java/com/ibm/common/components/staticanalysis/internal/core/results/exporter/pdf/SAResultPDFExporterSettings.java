/*
 * Settings for the PDF results exporter: a logging flag, off by default, and a file extension.
 */
package com.ibm.common.components.staticanalysis.internal.core.results.exporter.pdf;

import com.ibm.common.components.staticanalysis.core.results.exporters.SAAbstractExporterSettings;
import com.ibm.common.components.staticanalysis.internal.core.results.exporters.SARuleDatExporter;

public class SAResultPDFExporterSettings extends SAAbstractExporterSettings {
	private boolean fLogging = false;
	private String fExtension;
	public SAResultPDFExporterSettings() {
		// The extension defaults to the one SARuleDatExporter reports, and setExtension can
		// replace it later.
		fExtension = SARuleDatExporter.getExtension();
	}
	
	public boolean isLogging() {
		return fLogging;
	}
	
	public void setLogging(boolean fLogging) {
		this.fLogging = fLogging;
	}

	public String getExtension() {
		return fExtension;
	}

	public void setExtension(String fExtension) {
		this.fExtension = fExtension;
	}
}
