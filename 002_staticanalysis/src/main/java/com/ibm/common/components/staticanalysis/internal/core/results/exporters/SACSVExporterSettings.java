package com.ibm.common.components.staticanalysis.internal.core.results.exporters;

public class SACSVExporterSettings extends SAAbstractFileExporterSettings
{
	/**
	 * Default constructor, initializes the exporter extension.
	 */
	public SACSVExporterSettings()
	{
		// Uses the exporter's extension so the file suffix matches the exporter.
		fExtension = SAResultCSVExporter.getExtension();
	}
}
