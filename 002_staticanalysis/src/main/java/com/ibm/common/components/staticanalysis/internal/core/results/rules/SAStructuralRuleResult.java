/*
 * Structural rule result that adds one image file, returned unchanged by getImage.
 */
package com.ibm.common.components.staticanalysis.internal.core.results.rules;

import com.ibm.common.components.staticanalysis.core.results.ISAFile;
import com.ibm.common.components.staticanalysis.core.results.ISAResult;
import com.ibm.common.components.staticanalysis.core.results.rules.ISAStructuralRuleResult;
import com.ibm.common.components.staticanalysis.core.results.rules.SAAbstractRuleResult;

public class SAStructuralRuleResult extends SAAbstractRuleResult implements ISAStructuralRuleResult {

	/**
	 * Stays null until assigned, since the constructor leaves it unset.
	 */
	protected ISAFile fImage;
	
	
	protected SAStructuralRuleResult(String displayName, ISAResult resultObject) {
		super(displayName, resultObject);
	}
	
    
	@Override
	public ISAFile getImage() {
		return fImage;
	}
}
