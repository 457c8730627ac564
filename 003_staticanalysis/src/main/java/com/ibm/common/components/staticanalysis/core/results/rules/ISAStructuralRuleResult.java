/*
 * Exposes the image file and association count of a structural rule result.
 */
package com.ibm.common.components.staticanalysis.core.results.rules;

import com.ibm.common.components.staticanalysis.core.results.ISAFile;

public interface ISAStructuralRuleResult extends ISARuleResult {
	public ISAFile getImage();

	public int getNumAssociations();
}
