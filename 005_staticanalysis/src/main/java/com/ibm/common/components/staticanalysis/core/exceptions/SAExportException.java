/*
 * Export failure whose message comes either from a message key with parameters, resolved through
 * SAMessageUtilities, or from a wrapped cause.
 */
package com.ibm.common.components.staticanalysis.core.exceptions;

import com.ibm.common.components.staticanalysis.core.results.messages.SAMessageUtilities;

/**
 * Exception thrown when a result or rule list can not be exported.
 */
public class SAExportException extends Exception {

	private static final long serialVersionUID = 1L;

	private String fMessageKey;
	private String[] fParms;

	public SAExportException(String messageKey, String... parms) {
		fMessageKey = messageKey;
		fParms = parms;
	}

	public SAExportException(Throwable cause) {
		super(cause);
	}

	@Override
	public String getMessage() {
		// The cause constructor sets no key, so the standard Throwable message is used, which for
		// a non-null cause is its toString.
		if (fMessageKey == null) {
			return super.getMessage();
		}
		return SAMessageUtilities.getMessage(fMessageKey, fParms);
	}
}
