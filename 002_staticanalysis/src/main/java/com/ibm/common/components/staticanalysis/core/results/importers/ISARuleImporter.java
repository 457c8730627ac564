/*
 * Importer of rule lists: it reads one input into the caller's rule collection and returns an int.
 */
package com.ibm.common.components.staticanalysis.core.results.importers;

import com.ibm.common.components.staticanalysis.core.exceptions.SAImportException;
import com.ibm.common.components.staticanalysis.core.rules.ISARule;

import java.util.Collection;

/**
 * An importer of rule lists.
 */
public interface ISARuleImporter extends ISAImporter {

	public int importRules(Collection<ISARule> rules, ISAImportInput input, boolean logging) throws SAImportException;
}
