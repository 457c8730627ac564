/*
 * Narrows the base exporter to rule lists: exportRules is declared abstract again, so each
 * concrete subclass must implement it, while exportResult keeps the inherited refusal.
 */
package com.ibm.common.components.staticanalysis.core.results.exporters;

import com.ibm.common.components.staticanalysis.core.exceptions.SAExportException;
import com.ibm.common.components.staticanalysis.core.rules.ISARule;

import java.util.Collection;

/**
 * The abstract exporter of rules.
 */
public abstract class SAAbstractRuleExporter extends SAAbstractExporter {

	protected SAAbstractRuleExporter(String name) {
		super(name);
	}

	@Override
	public abstract ISAExporterInfo exportRules(Collection<? extends ISARule> rules, ISAExporterSettings settings, String destination, boolean logging) throws SAExportException;
}
