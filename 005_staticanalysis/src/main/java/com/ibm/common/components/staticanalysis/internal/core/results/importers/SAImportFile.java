/*
 * Makes SAFile fillable after construction: location, language, identity, signature, complexity
 * results and per-line rule hits. setFile derives the directory and full path from a File.
 * addRuleHits fills the inherited map from line number to the rules that hit it.
 */
package com.ibm.common.components.staticanalysis.internal.core.results.importers;

import com.ibm.common.components.staticanalysis.core.exceptions.SAImportException;
import com.ibm.common.components.staticanalysis.core.results.importers.ISAImportFile;
import com.ibm.common.components.staticanalysis.core.results.rules.ISAComplexityRuleResult;
import com.ibm.common.components.staticanalysis.core.rules.ISARule;
import com.ibm.common.components.staticanalysis.internal.core.results.SAFile;
import com.ibm.common.components.staticanalysis.internal.core.results.SAResult;

import java.io.File;
import java.util.Collection;
import java.util.HashSet;

public class SAImportFile extends SAFile implements ISAImportFile
{
	public SAImportFile(String name, SAResult saResult)
	{
		super(name, saResult);
		// language stays unset until the importer provides one
		fLanguage = 0;
	}
	
	/**
	 * A null file is ignored. The directory comes from the file only when none is set yet, so an
	 * earlier setSourceDirectory call takes priority, while the full path is overwritten on every
	 * call.
	 */
	public void setFile(File file) {
		
		if (file != null) {
			if (fSourceDirectory == null)
				fSourceDirectory = file.getParent();
			fSourceFullPath = file.getAbsolutePath();
		}
	}

	/**
	 * The external flag is recorded only for a non-null file, and before delegating.
	 */
	public void setFile(File file, boolean external) {
		
		if (file != null) {
			fSourceExternal = external;
			setFile(file);
		}
	}
	
	
	public void setSourceDirectory(String sourcePath){ fSourceDirectory = sourcePath; }

	public void setLanguage(int language) { fLanguage = language; }

	/**
	 * Turns a rule's list of lines into line keys. For example, lines [3, 3, 7] give keys 3 and 7,
	 * each holding a set that contains the rule, because repeated lines collapse.
	 */
	public void addRuleHits(ISARule rule, Collection<Integer> lines) throws SAImportException {
		
        for (Integer line : lines) {
            if (!fLineHits.containsKey(line))
                fLineHits.put(line, new HashSet<ISARule>());
            fLineHits.get(line).add(rule);
        }
	}

	/**
	 * Backslashes become forward slashes, so "src\a\B.java" is stored as "src/a/B.java". A null
	 * name throws NullPointerException.
	 */
	public void setQualifiedName(String qualifiedName) { fQualifiedName = qualifiedName.replace('\\', '/').intern(); }

	public void setBaseName(String baseName) { fBaseName = baseName; }
	
	public void setSourceZipPath(String sourceZipPath) { fSourceZipPath = sourceZipPath; }	
	
	/**
	 * The retrieved flag is set even when the array is null.
	 */
	public void setSignature(byte[] signature) {
		fSignature = signature;
		fSignatureRetrieved = true;
	}
	
	public void addComplexityResult(ISAComplexityRuleResult complexityRuleResult) { fComponentResults.add(complexityRuleResult); }
	
	public void setFileID(int fileID) { fFileID = fileID; }

	public void setDirectory(boolean isDirectory) { fIsDirectory = isDirectory; }
}
