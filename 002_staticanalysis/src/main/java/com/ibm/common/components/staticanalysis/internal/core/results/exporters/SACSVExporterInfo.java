package com.ibm.common.components.staticanalysis.internal.core.results.exporters;

import com.ibm.common.components.staticanalysis.core.results.exporters.SAAbstractExporterInfo;

/**
 * SA CSV Exporter Info
 * <P>
 * This class provide information for the CSV exporter.
 * <P>
 * @see SACSVExporterInfo
 * 
 */
public class SACSVExporterInfo extends SAAbstractExporterInfo
{
	/**
	 * Create a new instance of the SA CSV Exporter Info.
	 * <P>
	 * 
	 * @param destination - The output file or directory
	 * 
	 */
	public SACSVExporterInfo(String destination)
	{
		// The destination is passed unchanged to the base info.
		super(destination);
	}
}
