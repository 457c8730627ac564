/*
 * A rule node in the tree, below its category, with its provider at the root. Both links are
 * looked up lazily from the tree and cached. Severity and parameters are returned as stored.
 */
package com.ibm.common.components.staticanalysis.internal.core.rules;

import com.ibm.common.components.staticanalysis.core.results.ISAResult;
import com.ibm.common.components.staticanalysis.core.results.ISATreeItem;
import com.ibm.common.components.staticanalysis.core.rules.ISARule;
import com.ibm.common.components.staticanalysis.core.rules.ISARuleCategory;
import com.ibm.common.components.staticanalysis.core.rules.ISARuleParameter;
import com.ibm.common.components.staticanalysis.core.rules.ISARuleProvider;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;

/**
 * @category INTERNAL
 */
public class SARule extends SAAbstractRuleTreeItem implements ISARule {
	
	protected ISARuleProvider fProvider;
	protected ISARuleCategory fCategory;
	protected int fSeverity;
	/**
	 * Being a set, it keeps equal parameters only once, and getRuleParameters hands out a
	 * read-only view.
	 */
	protected HashSet<ISARuleParameter> fRuleParameters = new HashSet<ISARuleParameter>();
	
	protected SARule(String id, ISAResult resultObject) {
		super(id, resultObject);
		// The severity stays -1 until one is assigned.
		fSeverity = -1;
	}
	
	@Override
	public ISARuleCategory getRuleCategory() {
		// Assumes the parent is the category; any other parent type makes this cast throw
		// ClassCastException.
		if (null == fCategory) {
			fCategory = (ISARuleCategory) getParent();
		}
		return fCategory;
	}

	@Override
	public ISARuleProvider getProvider() {
		// Walks up parents to the root and caches it, so later calls skip the walk.
		if (null == fProvider) {
			ISATreeItem item = this;
			while(!item.isRoot()) {
				item = item.getParent();
			}
			fProvider = (ISARuleProvider) item;
		}
		return fProvider;
	}
	
	@Override
	public int getSeverity() {
		return fSeverity;
	}

	@Override
	public Collection<? extends ISARuleParameter> getRuleParameters() {
		return Collections.unmodifiableCollection(fRuleParameters);
	}
	
}
