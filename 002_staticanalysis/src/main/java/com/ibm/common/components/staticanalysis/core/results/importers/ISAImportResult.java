/*
 * Write side of a result for importers: they name and time-stamp it, add rule providers, create
 * its files, look files up by ID and mark the result as merged or incomplete.
 */
package com.ibm.common.components.staticanalysis.core.results.importers;

import com.ibm.common.components.staticanalysis.core.exceptions.SAImportException;
import com.ibm.common.components.staticanalysis.core.results.ISAFile;
import com.ibm.common.components.staticanalysis.core.results.ISAResult;
import com.ibm.common.components.staticanalysis.core.rules.ISARuleProvider;

/**
 * A result being filled by importers.
 */
public interface ISAImportResult extends ISAResult {

	public void setName(String name);

	public void setTimestamp(long timestamp);

	public void addProvider(ISARuleProvider provider);

	/**
	 * SAFileExistsException, which holds both the existing and the new file, is the
	 * SAImportException subclass that stands for a name already held by the result.
	 */
	public ISAImportFile createFile(String name) throws SAImportException;

	public ISAImportFile createFile(String name, int fileId) throws SAImportException;

	public ISAFile getFile(int fileId);

	public void setMerged();

	public void setIncomplete();

	public void addElapsedTime(long time);
}
