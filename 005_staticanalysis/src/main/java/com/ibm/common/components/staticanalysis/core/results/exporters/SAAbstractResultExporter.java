/*
 * Narrows the base exporter to results: exportResult is declared abstract again, so each concrete
 * subclass must implement it, while exportRules keeps the inherited refusal.
 */
package com.ibm.common.components.staticanalysis.core.results.exporters;

import com.ibm.common.components.staticanalysis.core.exceptions.SAExportException;
import com.ibm.common.components.staticanalysis.core.results.ISAResult;

/**
 * The abstract exporter of results.
 */
public abstract class SAAbstractResultExporter extends SAAbstractExporter {

	protected SAAbstractResultExporter(String name) {
		super(name);
	}

	@Override
	public abstract ISAExporterInfo exportResult(ISAResult result, ISAExporterSettings settings, String destination, boolean logging) throws SAExportException;
}
