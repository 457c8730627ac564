package com.ibm.common.components.staticanalysis.core.rules;

/**
 * A category of rules.
 */
public interface ISARuleCategory extends ISARuleTreeItem {

	public ISARuleProvider getProvider();
}
