package com.ibm.common.components.staticanalysis.core.exceptions;

import com.ibm.common.components.staticanalysis.core.results.messages.SAMessageUtilities;

/**
 * Thrown when a rule parameter is read or set as a type it does not have.
 */
public class SAInvalidRuleParameterTypeException extends Exception {

	private static final long serialVersionUID = 1L;

	private final String fMessageKey;
	private final String[] fParms;

	public SAInvalidRuleParameterTypeException(String messageKey, String... parms) {
		fMessageKey = messageKey;
		fParms = parms;
	}

	@Override
	public String getMessage() {
		return SAMessageUtilities.getMessage(fMessageKey, fParms);
	}
}
