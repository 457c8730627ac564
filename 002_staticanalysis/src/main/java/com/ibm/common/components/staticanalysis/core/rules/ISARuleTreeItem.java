package com.ibm.common.components.staticanalysis.core.rules;

import com.ibm.common.components.staticanalysis.core.results.ISATreeItem;

/**
 * An item of the rule tree: provider, category, rule or parameter.
 */
public interface ISARuleTreeItem extends ISATreeItem {

	public String getDisplayName();

	public long getElapsedTime();
}
