/*
 * Contract of an exporter: a type, its settings, and two export methods, one for a whole result
 * and one for a rule list, each writing to a destination and returning info on what it did.
 */
package com.ibm.common.components.staticanalysis.core.results.exporters;

import com.ibm.common.components.staticanalysis.core.exceptions.SAExportException;
import com.ibm.common.components.staticanalysis.core.results.ISAResult;
import com.ibm.common.components.staticanalysis.core.rules.ISARule;

import java.util.Collection;

/**
 * An exporter of results or rules, registered by type in the SAExporterFactory.
 */
public interface ISAExporter {

	public String getType();

	public ISAExporterSettings getSettings();

	/**
	 * SAAbstractExporter makes both export methods throw UnsupportedOperationException until a
	 * subclass overrides one.
	 */
	public ISAExporterInfo exportResult(ISAResult result, ISAExporterSettings settings, String destination, boolean logging) throws SAExportException;

	public ISAExporterInfo exportRules(Collection<? extends ISARule> rules, ISAExporterSettings settings, String destination, boolean logging) throws SAExportException;
}
