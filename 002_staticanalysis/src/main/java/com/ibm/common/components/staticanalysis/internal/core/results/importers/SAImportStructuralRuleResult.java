package com.ibm.common.components.staticanalysis.internal.core.results.importers;

import com.ibm.common.components.staticanalysis.core.results.ISAFile;
import com.ibm.common.components.staticanalysis.core.results.ISAResult;
import com.ibm.common.components.staticanalysis.core.results.ISASource;
import com.ibm.common.components.staticanalysis.core.results.importers.ISAImportRuleResult;
import com.ibm.common.components.staticanalysis.core.results.importers.ISAImportStructuralRuleResult;
import com.ibm.common.components.staticanalysis.internal.core.results.rules.SAStructuralRuleResult;

/**
 * A structural result that can have all of its flags and attributes set.
 */
public class SAImportStructuralRuleResult extends SAStructuralRuleResult implements ISAImportStructuralRuleResult, ISAImportRuleResult {
	/**
	 * This constructor is usually called by the result importers and should not be used
	 * in any other situation.
	 * 
	 * It is always necessary to fully populate the structural rule result object once it
	 * has been created.
	 * 
	 * @param ruleKey
	 *            the string containing the rule key
	 * @param result
	 *            the result object containing the rule result
	 */
	public SAImportStructuralRuleResult(String ruleKey, ISAResult result) {
		// Only the rule key and owning result are set here. Image, visibility, tag, start time,
		// engine key and sources keep the base class values until their setters are called.
		super(ruleKey, result);
	}

	/**
	 * Method to set the image result for this structural rule
	 * 
	 * NOTE: This is part of the implementation of imports. Do not use this method in any
	 * other context.
	 * 
	 * @param image
	 *            the image to associate with this structural rule
	 */
	@Override
	public void setImage(ISAFile image) {
		// The reference is stored, not copied, so later changes to the ISAFile show through this
		// result.
		fImage = image;
	}

	/**
	 * Method to set the visibility for this structural rule
	 * 
	 * NOTE: This is part of the implementation of imports. Do not use this method in any
	 * other context.
	 * 
	 * @param isVisible
	 *            true if the rule should be visible -- false otherwise
	 */
	@Override
	public void setVisible(boolean isVisible) {
		fIsVisible = isVisible;
	}

	/**
	 * Method to set the tag string associated with this structural rule result
	 * 
	 * NOTE: This is part of the implementation of imports. Do not use this method in any
	 * other context.
	 * 
	 * @param tag
	 *            the string containing the tag
	 */
	@Override
	public void setTag(String tag) {
		setProperty("", tag); //$NON-NLS-1$
	}

	/**
	 * Method to set the start time (in milliseconds) for this structural rule result
	 * 
	 * NOTE: This is part of the implementation of imports. Do not use this method in any
	 * other context.
	 * 
	 * @param startTime
	 *            the numeric value containing the start time for this structural rule
	 *            result
	 */
	@Override
	public void setStartTime(long startTime) {
		// Stored as given. Zero or negative values are not rejected here.
		fStartTime = startTime;
	}

	/**
	 * Method to set the key identifying the engine that produced this structural rule
	 * result
	 * 
	 * NOTE: This is part of the implementation of imports. Do not use this method in any
	 * other context.
	 * 
	 * @param engineKey
	 *            the key of the engine that produced this rule result
	 */
	@Override
	public void setEngineKey(String engineKey) {
		// Stored as the "engineKey" property, the same attribute name that
		// SAImportUtilities.getEngineKey reads from the report element.
		setProperty("engineKey", engineKey); //$NON-NLS-1$
	}

	/**
	 * Method to add a source file as part of the source files collection for this
	 * structural rule.
	 * 
	 * NOTE: This is part of the implementation of imports. Do not use this method in any
	 * other context.
	 * 
	 * @param src
	 *            a source file to add to the list of source files
	 */
	@Override
	public void addSource(ISASource src) {
		// Each call appends one source, so sources build up across calls and nothing here removes
		// them.
		fSourceFiles.add(src);
	}
}
