/*
 * Common base of the provider, category, rule and parameter tree items, holding the display name
 * and timing fields they share.
 */
package com.ibm.common.components.staticanalysis.internal.core.rules;

import com.ibm.common.components.staticanalysis.core.results.ISAResult;
import com.ibm.common.components.staticanalysis.core.results.SAAbstractTreeItem;
import com.ibm.common.components.staticanalysis.core.rules.ISARuleTreeItem;

/**
 * @category INTERNAL
 */
public abstract class SAAbstractRuleTreeItem extends SAAbstractTreeItem implements ISARuleTreeItem {

	protected String fDisplayName;
	/**
	 * Returned unchanged by getElapsedTime; no code here computes it.
	 */
	protected long fElapsedTime;
	protected long fStartTime;
	
	protected SAAbstractRuleTreeItem(String id, ISAResult resultObject) {
		super(id, resultObject);
	}

	@Override
	public String getDisplayName() {
		return fDisplayName;
	}

	@Override
	public long getElapsedTime() {
		return fElapsedTime;
	}
	

}
