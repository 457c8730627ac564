package com.ibm.common.components.staticanalysis.core.exceptions;

/**
 * Thrown when one source file name stands for two different files.
 */
public class SAFileMismatchException extends SAImportException {

	private static final long serialVersionUID = 1L;

	public SAFileMismatchException(String path) {
		super((Throwable) null);
		setPath(path);
	}
}
