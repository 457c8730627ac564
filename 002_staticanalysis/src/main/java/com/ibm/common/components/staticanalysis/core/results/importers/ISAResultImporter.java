/*
 * Importer of analysis results: it fills a result from one input and returns an int.
 */
package com.ibm.common.components.staticanalysis.core.results.importers;

import com.ibm.common.components.staticanalysis.core.exceptions.SAImportException;

/**
 * An importer of analysis results.
 */
public interface ISAResultImporter extends ISAImporter {

	public int importResults(ISAImportResult result, ISAImportInput input, boolean logging) throws SAImportException;
}
