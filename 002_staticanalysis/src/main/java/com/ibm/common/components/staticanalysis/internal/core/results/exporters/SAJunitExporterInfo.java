package com.ibm.common.components.staticanalysis.internal.core.results.exporters;

import com.ibm.common.components.staticanalysis.core.results.exporters.SAAbstractExporterInfo;

/**
 * SA Junit Exporter Info
 * <P>
 * This class provide information for the Junit exporter.
 * <P>
 * @see SAJunitExporterInfo
 * 
 */
public class SAJunitExporterInfo extends SAAbstractExporterInfo
{
	/**
	 * Create a new instance of the SA Junit Exporter Info.
	 * <P>
	 * 
	 * @param destination - The output file or directory
	 * 
	 */
	public SAJunitExporterInfo(String destination)
	{
		// The destination is passed unchanged to the base info.
		super(destination);
	}
}
