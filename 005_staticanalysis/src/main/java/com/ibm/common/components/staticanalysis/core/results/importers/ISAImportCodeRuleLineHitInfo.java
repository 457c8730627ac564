package com.ibm.common.components.staticanalysis.core.results.importers;

import com.ibm.common.components.staticanalysis.core.results.rules.ISACodeRuleLineHitInfo;

/**
 * Used to incrementally build an ISACodeRuleLineHitInfo object
 * for file importers that actually support multiple hits.
 * 
 */
public interface ISAImportCodeRuleLineHitInfo extends ISACodeRuleLineHitInfo {

	/**
	 * set the line number for the rule hit
	 * 
	 * @param line the line number of the rule hit
	 */
	void setLine(int line);
	/**
	 * set the start token symbol value for the hit
	 * 
	 * @param startToken the start token symbol
	 */
	void setStartSymbol(int startToken);
	/**
	 * set the end token symbol value for the hit
	 * 
	 * @param endToken the end token symbol
	 */
	void setEndSymbol(int endToken);
	/**
	 * set the AST node type for the hit
	 * 
	 * @param ASTNodeType the AST node type
	 */
	void setASTNodeType(int ASTNodeType);
	/**
	 * flag which indicates if the hit is to be
	 * displayed to the user
	 * 
	 * @param isVisible the visible flag
	 */
	void setVisible(boolean isVisible);
	/**
	 * set the end line of the hit
	 * 
	 * @param endline the end line
	 */
	void setEndLine(int endline);
	/**
	 * set the offset of the starting position point
	 * 
	 * @param startLineOffset the offset
	 */
	void setStartLineOffset(int startLineOffset);
	/**
	 * set the offset of the ending position point
	 * 
	 * @param endLineOffset the offset
	 */
	void setEndLineOffset(int endLineOffset);
	
}
