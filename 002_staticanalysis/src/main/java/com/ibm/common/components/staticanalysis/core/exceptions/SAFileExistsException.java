package com.ibm.common.components.staticanalysis.core.exceptions;

import com.ibm.common.components.staticanalysis.core.results.importers.ISAImportFile;

/**
 * Thrown when a file is created in a result that already holds a file of that name.
 */
public class SAFileExistsException extends SAImportException {

	private static final long serialVersionUID = 1L;

	private final ISAImportFile fExistingFile;
	private final ISAImportFile fNewFile;

	public SAFileExistsException(ISAImportFile existingFile, ISAImportFile newFile) {
		super((Throwable) null);
		fExistingFile = existingFile;
		fNewFile = newFile;
	}

	public ISAImportFile getExistingFile() {
		return fExistingFile;
	}

	public ISAImportFile getNewFile() {
		return fNewFile;
	}
}
