package com.ibm.common.components.staticanalysis.internal.core.results.importers;

import com.ibm.common.components.staticanalysis.core.results.importers.ISAImportCodeRuleLineHitInfo;
import com.ibm.common.components.staticanalysis.internal.core.results.rules.SACodeRuleLineHitInfo;

/**
 * This class represents the line number hits that are specific to code rules.<br><br>
 * <b>Note:</b> This is the class used by the importer architecture, as opposed to SACodeRuleLineHitInfo used by the result APIs
 */
public class SAImportCodeRuleLineHitInfo extends SACodeRuleLineHitInfo implements ISAImportCodeRuleLineHitInfo {

	/**
	 * Constructor
	 * @param name
	 */
	public SAImportCodeRuleLineHitInfo(String name) {
		super(name);
	}

	/* (non-Javadoc)
	 * @see com.ibm.common.components.staticanalysis.core.results.importers.ISAImportCodeRuleLineHitInfo#setLine(int)
	 */
	public void setLine(int line) {
	    // These setters store values as given. Nothing checks the line range or that the start
	    // symbol is at or before the end symbol.
	    fLine = line;
	}

	/* (non-Javadoc)
	 * @see com.ibm.common.components.staticanalysis.core.results.importers.ISAImportCodeRuleLineHitInfo#setStartSymbol(int)
	 */
	public void setStartSymbol(int start) {
	    fStart = start;
	}

	/* (non-Javadoc)
	 * @see com.ibm.common.components.staticanalysis.core.results.importers.ISAImportCodeRuleLineHitInfo#setEndSymbol(int)
	 */
	public void setEndSymbol(int end) {
	    fEnd = end;
	}

	/* (non-Javadoc)
	 * @see com.ibm.common.components.staticanalysis.core.results.importers.ISAImportCodeRuleLineHitInfo#setASTNodeType(int)
	 */
	public void setASTNodeType(int ASTNodeType) {
	    fASTNodeType = ASTNodeType;
	}

	/* (non-Javadoc)
	 * @see com.ibm.common.components.staticanalysis.core.results.importers.ISAImportCodeRuleLineHitInfo#setVisible(boolean)
	 */
	public void setVisible(boolean isVisible) {
		// Unlike SAImportCodeRuleResult, this class stores the visibility flag.
		fIsVisible = isVisible;
	}
}
