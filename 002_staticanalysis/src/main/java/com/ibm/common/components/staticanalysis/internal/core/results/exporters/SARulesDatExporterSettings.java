package com.ibm.common.components.staticanalysis.internal.core.results.exporters;

import com.ibm.common.components.staticanalysis.core.results.exporters.SAAbstractExporterSettings;

/**
 * This class defines the settings to be used when exporting SARule to a dat
 * file.
 *
 */
public class SARulesDatExporterSettings extends SAAbstractExporterSettings {
	/**
	 * Defaults to ".sarules.dat". The exporter uses it in generated file names and appends it to
	 * destinations that lack it.
	 */
	private String fExtension;
	/**
	 * exportRules overwrites this with its logging argument.
	 */
	private boolean fLogging = false;

	/**
	 * Constructor for SARulesDatExporterSettings.
	 * 
	 */
	public SARulesDatExporterSettings() {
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
