/*
 * Write side of a result file for importers: where its source is found (a file, a source directory
 * or a zip), its identity (names, ID, language, signature, directory flag) and the rule hits and
 * complexity results reported in it.
 */
package com.ibm.common.components.staticanalysis.core.results.importers;

import com.ibm.common.components.staticanalysis.core.exceptions.SAImportException;
import com.ibm.common.components.staticanalysis.core.results.ISAFile;
import com.ibm.common.components.staticanalysis.core.results.rules.ISAComplexityRuleResult;
import com.ibm.common.components.staticanalysis.core.rules.ISARule;

import java.io.File;
import java.util.Collection;

/**
 * A file being filled by importers.
 */
public interface ISAImportFile extends ISAFile {

	public void setFile(File file);

	public void setFile(File file, boolean external);

	public File getFile();

	public void setSourceDirectory(String sourceDirectory);

	public String getSourceDirectory();

	public void setSourceZipPath(String sourceZipPath);

	public String getSourceZipPath();

	public void setLanguage(int language);

	public void setQualifiedName(String qualifiedName);

	public void setBaseName(String baseName);

	public void setSignature(byte[] signature);

	public void setFileID(int fileID);

	public void setDirectory(boolean isDirectory);

	/**
	 * Records the lines of this file hit by one rule; this can fail with SAImportException, so a
	 * caller must handle a rejected hit.
	 */
	public void addRuleHits(ISARule rule, Collection<Integer> lines) throws SAImportException;

	public void addComplexityResult(ISAComplexityRuleResult complexityRuleResult);
}
