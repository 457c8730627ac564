/*
 * Read side of a rule's result: the rule, the sources it reports on, whether the rule was hit and
 * whether the result is visible.
 */
package com.ibm.common.components.staticanalysis.core.results.rules;

import com.ibm.common.components.staticanalysis.core.results.ISASource;
import com.ibm.common.components.staticanalysis.core.results.ISATreeItem;
import com.ibm.common.components.staticanalysis.core.rules.ISARule;

import java.util.Collection;

/**
 * The result of a rule.
 */
public interface ISARuleResult extends ISATreeItem {

	public Collection<? extends ISASource> getSourceFiles();

	public ISARule getRule();

	public boolean isHit();

	/**
	 * The import interfaces set this through setVisible.
	 */
	public boolean isVisible();
}
