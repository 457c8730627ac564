/*
 * Exporter info for PDF results that carries only the destination passed to the abstract base.
 */
package com.ibm.common.components.staticanalysis.internal.core.results.exporter.pdf;

import com.ibm.common.components.staticanalysis.core.results.exporters.SAAbstractExporterInfo;

public class SAResultPDFExporterInfo extends SAAbstractExporterInfo {
	public SAResultPDFExporterInfo(String destination) {
		super(destination);
	}
}
