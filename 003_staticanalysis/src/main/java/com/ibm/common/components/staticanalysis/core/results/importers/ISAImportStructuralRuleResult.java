/*
 * Adds setters for the image file and the association count, so an importer can fill in values
 * that the read-only structural result only exposes.
 */
package com.ibm.common.components.staticanalysis.core.results.importers;

import com.ibm.common.components.staticanalysis.core.results.ISAFile;
import com.ibm.common.components.staticanalysis.core.results.rules.ISAStructuralRuleResult;

public abstract interface ISAImportStructuralRuleResult extends
		ISAStructuralRuleResult, ISAImportRuleResult {
	public abstract void setImage(ISAFile image);

	public abstract void setNumAssociations(int numAssociations);
}
