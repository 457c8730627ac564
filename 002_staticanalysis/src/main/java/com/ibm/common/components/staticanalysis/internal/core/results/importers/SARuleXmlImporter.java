/*
 * Importer with no behaviour: the name, file filter and import inputs are all returned as null,
 * and dispose does nothing, so callers receive null from every query.
 */
package com.ibm.common.components.staticanalysis.internal.core.results.importers;

import com.ibm.common.components.staticanalysis.core.results.importers.ISAImportInput;
import com.ibm.common.components.staticanalysis.core.results.importers.ISAImporter;

import java.io.FileFilter;
import java.util.Collection;

public class SARuleXmlImporter implements ISAImporter {

	public String getName() {
		return null;
	}

	public FileFilter getFileFilter() {
		return null;
	}

	public Collection<? extends ISAImportInput> getImportInput(final String importPath) {
		return null;
	}

	public void dispose() {
	}

}
