/*
 * Exporter info for the rules dat exporter, handing the destination to the base class and adding
 * nothing.
 */
package com.ibm.common.components.staticanalysis.internal.core.results.exporters;

import com.ibm.common.components.staticanalysis.core.results.exporters.SAAbstractExporterInfo;

public class SARulesDatExporterInfo extends SAAbstractExporterInfo {

	public SARulesDatExporterInfo(String destination) {
		super(destination);
	}

}
