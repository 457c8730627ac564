/*
 * Concrete export info for result exports; it adds nothing to the base, which starts unsuccessful
 * and takes the destination as its name.
 */
package com.ibm.common.components.staticanalysis.internal.core.results.exporters;

import com.ibm.common.components.staticanalysis.core.results.exporters.SAAbstractExporterInfo;

/**
 * What an SA result export did.
 */
public class SAResultExporterInfo extends SAAbstractExporterInfo
{
	public SAResultExporterInfo(String destination)
	{
		super(destination);
	}
}
