/*
 * Import input for one rules data file: setting the file marks the input valid for import, and
 * toString shows the file path or a fixed marker when no file is set.
 */
package com.ibm.common.components.staticanalysis.internal.core.results.importers;

import com.ibm.common.components.staticanalysis.core.results.importers.SAAbstractImportInput;

import java.io.File;

public class SARuleFiles extends SAAbstractImportInput {
	private File fDataFile;

	public SARuleFiles(final String importPath) {
		super("Rules file", importPath, false);
	}

	public boolean isZipped() {
		return false;
	}

	public void dispose() {
	}

	public String toString() {
		if (fDataFile == null) {
			return "!NULL!"; //$NON-NLS-1$
		} else {
			return fDataFile.toString();
		}
	}

	public File getDataFile() {
		return fDataFile;
	}

	public void setDataFile(final File dataFile) {
		fDataFile = dataFile;
		this.setValidForImport(true);
	}
}
