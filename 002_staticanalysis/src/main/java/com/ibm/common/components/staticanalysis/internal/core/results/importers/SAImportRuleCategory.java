package com.ibm.common.components.staticanalysis.internal.core.results.importers;

import com.ibm.common.components.staticanalysis.core.results.ISAResult;
import com.ibm.common.components.staticanalysis.core.results.importers.ISAImportRuleCategory;
import com.ibm.common.components.staticanalysis.internal.core.rules.SARuleCategory;

/**
 * A rule category that can have all of its flags, attributes set.
 */
public class SAImportRuleCategory extends SARuleCategory implements ISAImportRuleCategory {
	/**
	 * This constructor is usually called by the result importers and should not be used
	 * in any other situation.
	 * 
	 * It is always necessary to fully populate the rule category object once it has been
	 * created.
	 * 
	 * @param key
	 *            the string indication the provider engine
	 * @param result
	 *            the result for which this category is a part
	 */
	public SAImportRuleCategory(String key, ISAResult result) {
		// Only the key and owning result are set here. Every other attribute keeps the base class
		// value until the setters below are called.
		super(key, result);
	}

	/**
	 * Method to set the tag string associated with this rule category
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
	 * Method to set the elapsed time (in milliseconds) for this rule category
	 * 
	 * NOTE: This is part of the implementation of imports. Do not use this method in any
	 * other context.
	 * 
	 * @param elapsedTime
	 *            the numeric value containing the elapsed time for this rule category
	 */
	@Override
	public void setElapsedTime(long elapsedTime) {
		// Stored as given. Zero or negative values are not rejected here.
		fElapsedTime = elapsedTime;
	}

	/**
	 * Method to set the start time (in milliseconds) for this rule category
	 * 
	 * NOTE: This is part of the implementation of imports. Do not use this method in any
	 * other context.
	 * 
	 * @param startTime
	 *            the numeric value containing the start time for this rule category
	 */
	@Override
	public void setStartTime(long startTime) {
		fStartTime = startTime;
	}

	/**
	 * Method to set the key identifying the engine that produced this rule category
	 * 
	 * NOTE: This is part of the implementation of imports. Do not use this method in any
	 * other context.
	 * 
	 * @param engineKey
	 *            the key of the engine that produced this category
	 */
	@Override
	public void setEngineKey(String engineKey) {
		// Stored as the "engineKey" property, the same attribute name that
		// SAImportUtilities.getEngineKey reads from the report element.
		setProperty("engineKey", engineKey); //$NON-NLS-1$
	}

	/**
	 * Method to set the display name for this rule category
	 * 
	 * NOTE: This is part of the implementation of imports. Do not use this method in any
	 * other context.
	 * 
	 * @param displayName
	 *            display name to associate with this rule category
	 */
	@Override
	public void setDisplayName(String displayName) {
		fDisplayName = displayName;
	}
}
