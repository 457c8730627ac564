package com.ibm.common.components.staticanalysis.core.results.rules;

import com.ibm.common.components.staticanalysis.core.results.ISASource;

import java.util.Collection;

/**
 * The result of a code rule: the lines hit in each source.
 */
public interface ISACodeRuleResult extends ISARuleResult {

	public Collection<? extends ISACodeRuleLineHitInfo> getLines(ISASource source);

	public int getNumHits();
}
