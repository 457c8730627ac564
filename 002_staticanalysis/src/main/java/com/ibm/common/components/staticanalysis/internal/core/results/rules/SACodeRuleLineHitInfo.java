/*
 * Read-only record of one place where a code rule hit, giving its line, start and end symbol, AST
 * node type and visibility through the interface getters.
 */
package com.ibm.common.components.staticanalysis.internal.core.results.rules;

import com.ibm.common.components.staticanalysis.core.results.SAAbstractItem;
import com.ibm.common.components.staticanalysis.core.results.rules.ISACodeRuleLineHitInfo;

public class SACodeRuleLineHitInfo extends SAAbstractItem implements ISACodeRuleLineHitInfo {

	protected int fLine;
	protected int fStart;
	protected int fEnd;
	protected int fASTNodeType;
	/**
	 * SACodeRuleResult.isVisible reads this flag on each hit to decide whether the whole result
	 * counts as visible.
	 */
	protected boolean fIsVisible;

	protected SACodeRuleLineHitInfo(String id) {
		super(id);
	}
	
	@Override
	public int getLine() {
		return fLine;
	}
	
	@Override
	public int getStartSymbol() {
		return fStart;
	}
	
	@Override
	public int getEndSymbol() {
		return fEnd;
	}
	
	@Override
	public int getASTNodeType() {
		return fASTNodeType;
	}
	
	@Override
	public boolean isVisible() {
		return fIsVisible;
	}
}
