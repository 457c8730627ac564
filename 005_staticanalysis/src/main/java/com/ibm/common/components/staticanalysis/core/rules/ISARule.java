package com.ibm.common.components.staticanalysis.core.rules;

import java.util.Collection;

/**
 * A rule with its severity and parameters.
 */
public interface ISARule extends ISARuleTreeItem {

	public ISARuleCategory getRuleCategory();

	public ISARuleProvider getProvider();

	public int getSeverity();

	public Collection<? extends ISARuleParameter> getRuleParameters();
}
