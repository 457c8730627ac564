/*
 * Exposes setters that write the location fields inherited from SACodeRuleLineHitInfo, so a hit
 * created with only a name can be filled in step by step. Each setter assigns one field exactly as
 * given.
 */
package com.ibm.common.components.staticanalysis.internal.core.results.importers;

import com.ibm.common.components.staticanalysis.core.results.importers.ISAImportCodeRuleLineHitInfo;
import com.ibm.common.components.staticanalysis.internal.core.results.rules.SACodeRuleLineHitInfo;

public class SAImportCodeRuleLineHitInfo extends SACodeRuleLineHitInfo implements ISAImportCodeRuleLineHitInfo
{
	public SAImportCodeRuleLineHitInfo(String name) { super(name); }

	/**
	 * Start and end lines are stored independently, and nothing here checks that the end line
	 * follows the start line.
	 */
	public void setLine(int line) { fLine = line; }

	public void setStartSymbol(int start){ fStart = start; }

	public void setEndSymbol(int end) { fEnd = end; }

	public void setASTNodeType(int ASTNodeType) { fASTNodeType = ASTNodeType; }

	public void setVisible(boolean isVisible) { fIsVisible = isVisible; }

	public void setEndLine(int endLine) { fEndLine = endLine; }

	public void setStartLineOffset(int startLineOffset) { fStartLineOffset = startLineOffset; }

	public void setEndLineOffset(int endLineOffset) { fEndLineOffset = endLineOffset; }
}
