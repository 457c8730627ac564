/*
 * Base import input holding a name, the import path and a flag telling whether the input can be
 * imported; the flag can change after construction, and the source path list starts empty and can
 * be replaced.
 */
package com.ibm.common.components.staticanalysis.core.results.importers;

import java.util.ArrayList;
import java.util.Collection;

/**
 * The abstract implementation of an import input.
 */
public abstract class SAAbstractImportInput implements ISAImportInput {

	private final String fName;
	private final String fImportPath;
	private boolean fValidForImport;
	private Collection<String> fSourcePaths = new ArrayList<String>();

	protected SAAbstractImportInput(String name, String importPath, boolean validForImport) {
		fName = name;
		fImportPath = importPath;
		fValidForImport = validForImport;
	}

	public String getName() {
		return fName;
	}

	public String getImportPath() {
		return fImportPath;
	}

	public boolean isValidForImport() {
		return fValidForImport;
	}

	public void setValidForImport(boolean valid) {
		fValidForImport = valid;
	}

	/**
	 * Stores the caller's collection itself, not a copy, so later changes to it show through
	 * getSourcePaths; a null argument makes getSourcePaths return null.
	 */
	public void setSourcePaths(Collection<String> sourcePaths) {
		fSourcePaths = sourcePaths;
	}

	public Collection<String> getSourcePaths() {
		return fSourcePaths;
	}
}
