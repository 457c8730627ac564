package com.ibm.common.components.staticanalysis.internal.core.results.importers;

import com.ibm.common.components.staticanalysis.core.results.ISAResult;
import com.ibm.common.components.staticanalysis.core.results.importers.ISAImportRuleProvider;
import com.ibm.common.components.staticanalysis.internal.core.rules.SARuleProvider;

/**
 * A rule provider that can have all of its flags, attributes set.
 */
public class SAImportRuleProvider extends SARuleProvider implements ISAImportRuleProvider {
	/**
	 * This constructor is builds the base rule provider used by imports. It is necessary
	 * to provide the properties of the object after it has been constructed
	 * 
	 * NOTE: This is part of the implementation of imports. Do not use this method in any
	 * other context.
	 * 
	 * @param providerKey
	 *            this is the provider key that identifies this provider
	 * @param result
	 *            this is the result that holds this rule provider
	 */
	public SAImportRuleProvider(String providerKey, ISAResult result) {
		// Only the provider key and owning result are set here. Tag, times, engine key, display
		// name and provider type keep the base class values until their setters are called.
		super(providerKey, result);
	}

	/**
	 * Method to set the tag string associated with this rule provider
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
	 * Method to set the elapsed time (in milliseconds) for this rule provider
	 * 
	 * NOTE: This is part of the implementation of imports. Do not use this method in any
	 * other context.
	 * 
	 * @param elapsedTime
	 *            the numeric value containing the elapsed time for this rule provider
	 */
	@Override
	public void setElapsedTime(long elapsedTime) {
		// Stored as given. Zero or negative values are not rejected here.
		fElapsedTime = elapsedTime;
	}

	/**
	 * Method to set the start time (in milliseconds) for this rule provider
	 * 
	 * NOTE: This is part of the implementation of imports. Do not use this method in any
	 * other context.
	 * 
	 * @param startTime
	 *            the numeric value containing the start time for this rule provider
	 */
	@Override
	public void setStartTime(long startTime) {
		fStartTime = startTime;
	}

	/**
	 * Method to set the key identifying the engine that produced this rule provider
	 * 
	 * NOTE: This is part of the implementation of imports. Do not use this method in any
	 * other context.
	 * 
	 * @param engineKey
	 *            the key of the engine that produced this provider
	 */
	@Override
	public void setEngineKey(String engineKey) {
		// Stored as the "engineKey" property, the same attribute name that
		// SAImportUtilities.getEngineKey reads from the report element.
		setProperty("engineKey", engineKey); //$NON-NLS-1$
	}

	/**
	 * Method to set the display name for this rule provider
	 * 
	 * NOTE: This is part of the implementation of imports. Do not use this method in any
	 * other context.
	 * 
	 * @param displayName
	 *            display name to associate with this rule provider
	 */
	@Override
	public void setDisplayName(String displayName) {
		fDisplayName = displayName;
	}

	/**
	 * Method to set the type of the provider.
	 * 
	 * NOTE: This is part of the implementation of imports. Do not use this method in any
	 * other context.
	 * 
	 * @param providerType
	 *            the type of the provider
	 */
	@Override
	public void setProviderType(int providerType) {
		// Any int is accepted, unlike SAImportRuleParameter.setParameterType, which only allows
		// types 0 through 3.
		fProviderType = providerType;
	}
}
