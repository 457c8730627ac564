package com.ibm.common.components.staticanalysis.core.rules;

/**
 * A rule provider, the root of a rule tree. Provider types: 0 code rules,
 * 1 complexity (metrics) rules, 2 structural rules.
 */
public interface ISARuleProvider extends ISARuleTreeItem {

	public int getProviderType();
}
