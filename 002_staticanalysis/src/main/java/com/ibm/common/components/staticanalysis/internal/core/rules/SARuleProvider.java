/*
 * Root of the rule tree, which SARule and SARuleCategory reach when they walk up to find their
 * provider; it adds only a provider type.
 */
package com.ibm.common.components.staticanalysis.internal.core.rules;

import com.ibm.common.components.staticanalysis.core.results.ISAResult;
import com.ibm.common.components.staticanalysis.core.rules.ISARuleProvider;

/**
 * @category INTERNAL
 */
public class SARuleProvider extends SAAbstractRuleTreeItem implements ISARuleProvider {

	protected int fProviderType;
	
	
	
	protected SARuleProvider(String id, ISAResult resultObject) {
		super(id, resultObject);
	}

	@Override
	public int getProviderType() {
		return fProviderType;
	}
	
}
