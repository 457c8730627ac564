/*
 * Gives every exporter a name and default export methods that refuse the work: exportResult and
 * exportRules both throw UnsupportedOperationException carrying that name, so a subclass overrides
 * only the kind it exports. Subclasses also build the info object for each destination.
 */
package com.ibm.common.components.staticanalysis.core.results.exporters;

import com.ibm.common.components.staticanalysis.core.exceptions.SAExportException;
import com.ibm.common.components.staticanalysis.core.results.ISAResult;
import com.ibm.common.components.staticanalysis.core.rules.ISARule;

import java.util.Collection;

/**
 * The abstract implementation of ISAExporter. An exporter exports results
 * (SAAbstractResultExporter) or rules (SAAbstractRuleExporter); the kind it
 * does not export is refused.
 */
public abstract class SAAbstractExporter implements ISAExporter {

	private final String fName;

	protected SAAbstractExporter(String name) {
		fName = name;
	}

	/**
	 * Each subclass creates here the info object for one destination; no method of this class
	 * calls it.
	 */
	protected abstract SAAbstractExporterInfo getExporterInfo(String destination);

	/**
	 * The default for exporters that do not export results; the exporter name is the exception
	 * message.
	 */
	public ISAExporterInfo exportResult(ISAResult result, ISAExporterSettings settings, String destination, boolean logging) throws SAExportException {
		throw new UnsupportedOperationException(fName);
	}

	public ISAExporterInfo exportRules(Collection<? extends ISARule> rules, ISAExporterSettings settings, String destination, boolean logging) throws SAExportException {
		throw new UnsupportedOperationException(fName);
	}
}
