package com.ibm.common.components.staticanalysis.core.results.importers;

import java.io.FileFilter;
import java.util.Collection;

/**
 * An importer: finds the inputs it can import at a path.
 */
public interface ISAImporter {

	public String getName();

	public FileFilter getFileFilter();

	public Collection<? extends ISAImportInput> getImportInput(String importPath);

	public void dispose();
}
