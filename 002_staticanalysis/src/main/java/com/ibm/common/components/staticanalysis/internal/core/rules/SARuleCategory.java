/*
 * A category node that finds its provider by walking up to the tree root and caching it, the same
 * way SARule does.
 */
package com.ibm.common.components.staticanalysis.internal.core.rules;

import com.ibm.common.components.staticanalysis.core.results.ISAResult;
import com.ibm.common.components.staticanalysis.core.results.ISATreeItem;
import com.ibm.common.components.staticanalysis.core.rules.ISARuleCategory;
import com.ibm.common.components.staticanalysis.core.rules.ISARuleProvider;

/**
 * @category INTERNAL
 */
public class SARuleCategory extends SAAbstractRuleTreeItem implements ISARuleCategory {
	
	protected ISARuleProvider fProvider;
	
	protected SARuleCategory(String id, ISAResult resultObject) {
		super(id, resultObject);
	}

	@Override
	public ISARuleProvider getProvider() {
		if (null == fProvider) {
			ISATreeItem item = this;
			while(!item.isRoot()) {
				item = item.getParent();
			}
			// The root must be an ISARuleProvider, or this cast throws; once cached, the tree is
			// not walked again.
			fProvider = (ISARuleProvider) item;
		}
		return fProvider;
	}

}
