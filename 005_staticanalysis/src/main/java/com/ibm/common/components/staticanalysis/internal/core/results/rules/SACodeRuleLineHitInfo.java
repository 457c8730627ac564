/*
 * Read-only record of one code-rule hit: its line, start and end symbols, end line, line offsets,
 * AST node type and a visibility flag. Each getter returns its protected field unchanged, and this
 * class assigns none of them.
 */
package com.ibm.common.components.staticanalysis.internal.core.results.rules;

import com.ibm.common.components.staticanalysis.core.results.SAAbstractItem;
import com.ibm.common.components.staticanalysis.core.results.rules.ISACodeRuleLineHitInfo;

public class SACodeRuleLineHitInfo extends SAAbstractItem implements ISACodeRuleLineHitInfo {
	
	protected int fLine;
	protected int fStart;
	protected int fEnd;
	protected int fASTNodeType;
	protected boolean fIsVisible;
	protected int fEndLine;
	protected int fStartLineOffset;
	protected int fEndLineOffset;
	
	/**
	 * Protected, so only subclasses or this package create instances; until set, the ints read
	 * zero and the flag reads false.
	 */
	protected SACodeRuleLineHitInfo(String name) {
		super(name);
	}
	
	public int getLine() {
		return fLine;
	}
	
	public int getStartSymbol() {
		return fStart;
	}
	
	public int getEndSymbol() {
		return fEnd;
	}
	
	public int getASTNodeType() {
		return fASTNodeType;
	}
	
	public boolean isVisible() {
		return fIsVisible;
	}
	
	public int getEndLine() {
		return fEndLine;
	}
	
	public int getStartLineOffset() {
		return fStartLineOffset;
	}
	
	public int getEndLineOffset() {
		return fEndLineOffset;
	}
}
