package com.ibm.common.components.staticanalysis.internal.core.results.exporters;

public class SAJunitExporterSettings extends SAAbstractFileExporterSettings
{
	/**
	 * Default constructor, initializes the exporter extension.
	 */
	public SAJunitExporterSettings()
	{
		// Uses the exporter's extension so the file suffix matches the exporter.
		fExtension = SAResultJUnitExporter.getExtension();
	}
}
