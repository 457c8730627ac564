package com.ibm.common.components.staticanalysis.internal.core.results.exporters;

/**
 * The settings of the SA result (XML) export.
 */
public class SAResultExporterSettings extends SAAbstractFileExporterSettings
{
	public SAResultExporterSettings()
	{
		fExtension = SAResultExporter.getExtension();
	}
}
