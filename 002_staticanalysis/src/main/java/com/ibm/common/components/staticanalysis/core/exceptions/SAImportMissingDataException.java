package com.ibm.common.components.staticanalysis.core.exceptions;

/**
 * Thrown when imported data lacks a required value.
 */
public class SAImportMissingDataException extends SAImportException {

	private static final long serialVersionUID = 1L;

	public SAImportMissingDataException(String messageKey, String... parms) {
		super(messageKey, parms);
	}
}
