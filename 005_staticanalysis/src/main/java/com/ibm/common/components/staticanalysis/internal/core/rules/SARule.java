/*
 * Models one rule in a rule tree, whose parent is its category and whose root is its provider.
 * Both are found by walking parents on first request and then cached, so the tree must be linked
 * before either getter is first called.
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

public class SARule extends SAAbstractRuleTreeItem implements ISARule {
	
	protected ISARuleProvider fProvider;
	protected ISARuleCategory fCategory;
	protected int fSeverity;
	
	protected HashSet<ISARuleParameter> fRuleParameters = null;
	
	protected SARule(String name, ISAResult result) {
		super(name, result);
		// A severity of -1 means none has been assigned.
		fSeverity = -1;
	}
	
	public ISARuleCategory getRuleCategory() {
		if (fCategory == null) {
			// Throws ClassCastException if the parent is not a category. A null parent is not
			// cached, so the lookup runs again next time.
			fCategory = (ISARuleCategory)getParent();
		}
		return fCategory;
	}

	public ISARuleProvider getProvider() {
		if (fProvider == null) {
			// the provider is the root of the rule tree
			ISATreeItem item = this;
			// Climbs until an item reports itself as root; the cast below needs that root to be a
			// provider.
			while (!item.isRoot()) {
				item = item.getParent();
			}
			fProvider = (ISARuleProvider)item;
		}
		return fProvider;
	}

	public int getSeverity() {
		return fSeverity;
	}
	
	public Collection<? extends ISARuleParameter> getRuleParameters() {
		if (fRuleParameters == null) {
			// A null parameter set reads as empty; otherwise callers get a read-only view.
			return Collections.emptyList();
		}
		return Collections.unmodifiableCollection(fRuleParameters);
	}

}
