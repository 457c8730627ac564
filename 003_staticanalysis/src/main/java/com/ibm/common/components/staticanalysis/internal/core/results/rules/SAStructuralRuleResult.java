/*
 * Records a structural rule result, adding to the shared rule result the image file its node
 * belongs to and the number of associations it stands for. Both values sit in protected fields and
 * are exposed only through getters.
 */
package com.ibm.common.components.staticanalysis.internal.core.results.rules;

import com.ibm.common.components.staticanalysis.core.results.ISAFile;
import com.ibm.common.components.staticanalysis.core.results.ISAResult;
import com.ibm.common.components.staticanalysis.core.results.rules.ISAStructuralRuleResult;
import com.ibm.common.components.staticanalysis.core.results.rules.SAAbstractRuleResult;

public class SAStructuralRuleResult extends SAAbstractRuleResult implements ISAStructuralRuleResult 
{
	
	//The image corresponding to this node.
	protected ISAFile fImage;
	
	//The number of associations represented by this result.
	protected int fNumAssociations;

	protected SAStructuralRuleResult(String ruleClass, ISAResult source) {
		super(ruleClass, source);
	}
	
	public ISAFile getImage() {
		return fImage;
	}
	
	public int getNumAssociations() {
		return fNumAssociations;
	}

}
