/*
 * Adds to the read-only code rule result the one write method that importers use to record hits.
 */
package com.ibm.common.components.staticanalysis.core.results.importers;

import com.ibm.common.components.staticanalysis.core.results.ISASource;
import com.ibm.common.components.staticanalysis.core.results.rules.ISACodeRuleLineHitInfo;
import com.ibm.common.components.staticanalysis.core.results.rules.ISACodeRuleResult;

/**
 * A code rule result being filled by importers.
 */
public interface ISAImportCodeRuleResult extends ISACodeRuleResult {

	/**
	 * Records the hit information of one line against the given source.
	 */
	public void addHitLine(ISASource source, ISACodeRuleLineHitInfo info);
}
