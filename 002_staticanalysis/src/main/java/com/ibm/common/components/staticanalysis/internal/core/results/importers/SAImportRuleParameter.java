package com.ibm.common.components.staticanalysis.internal.core.results.importers;

import com.ibm.common.components.staticanalysis.core.exceptions.SAInvalidRuleParameterTypeException;
import com.ibm.common.components.staticanalysis.core.results.ISAResult;
import com.ibm.common.components.staticanalysis.core.results.importers.ISAImportRuleParameter;
import com.ibm.common.components.staticanalysis.internal.core.rules.SARuleParameter;

/**
 * A rule parameter that is mutable (so that import can work)
 */
public class SAImportRuleParameter extends SARuleParameter implements ISAImportRuleParameter {

	/**
	 * This constructor is called by import and should not be called by any other means.
	 * 
	 * It is necessary to fully populate the object after it is constructed.
	 * 
	 * @param key
	 *            the key associated with the parameter,
	 * @param result
	 *            the result which contains this parameter.
	 */
	public SAImportRuleParameter(String key, ISAResult result) {
		super(key, result);
	}

	@Override
	public void setParameterType(int parameterType) throws SAInvalidRuleParameterTypeException {
		// Only the parameter types 0 to 3 are accepted
		if (!(parameterType == 0 || parameterType == 1 || parameterType == 2 || parameterType == 3)) {
			throw new SAInvalidRuleParameterTypeException("ACRRDG8761E", String.valueOf(parameterType)); //$NON-NLS-1$
		}
		fParameterType = parameterType;
	}

	@Override
	public void setValue(String value) {
		// Stored as given, with no check against fParameterType, so the text need not parse as the
		// declared type.
		fParameterValue = value;
	}
}
