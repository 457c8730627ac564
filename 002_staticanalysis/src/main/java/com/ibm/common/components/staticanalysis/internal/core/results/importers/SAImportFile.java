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

/**
 * This class represents a storage class import of SA source code file.
 */
public class SAImportFile extends SAFile implements ISAImportFile {

	public SAImportFile(String name, SAResult result) {
		super(name, result);
		// Starts at 0 (unset) so processImportedFile detects the language from the file extension.
		fLanguage = 0;
	}
	
	public void setFile(File file) {
		if(file!=null) {
		    // Setting the base directory here since it might not be specified in the SA result, but we can still glean the
		    // value of the directory by determining it based on the file location that is specified
		    if(fSourceDirectory==null) fSourceDirectory = file.getParent();
			// The full path is always absolute, even when the File was relative.
			fSourceFullPath = file.getAbsolutePath();
		}
	}

	public void setFile(File file, boolean external) {
		if(file!=null) {
			// A null file leaves both the external flag and the location unchanged.
			fSourceExternal = external;
			setFile(file);
		}
	}

	public void setSourceDirectory(String sourcePath) {
	    fSourceDirectory = sourcePath;
	}
		
	public void setLanguage(int language) {
	    fLanguage = language;
	}

	public void addRuleHits(ISARule rule, Collection<Integer> lines) throws SAImportException {
		for(Integer line : lines) {
			// Each line maps to a set of rules. The same rule hitting a line twice is stored once,
			// and an empty collection changes nothing.
			if(!fLineHits.containsKey(line)) fLineHits.put(line, new HashSet<ISARule>());
			fLineHits.get(line).add(rule);
		}
	}

	/* (non-Javadoc)
	 * @see com.ibm.common.components.staticanalysis.core.results.importers.ISAImportFile#setQualifiedName(java.lang.String)
	 */
	public void setQualifiedName(String qualifiedName) {
		// Backslashes become '/' to match zip entry names and the '/' joins in getSourceFile, so
		// "src\a\B.java" is stored as "src/a/B.java". A null name throws NullPointerException.
		fQualifiedName = qualifiedName.replace('\\', '/');
	}

	/* (non-Javadoc)
	 * @see com.ibm.common.components.staticanalysis.core.results.importers.ISAImportFile#setBaseName(java.lang.String)
	 */
	public void setBaseName(String commonName) {
		fBaseName= commonName;
	}

	/* (non-Javadoc)
	 * @see com.ibm.common.components.staticanalysis.core.results.importers.ISAImportFile#setSourceZipPath(java.lang.String)
	 */
	public void setSourceZipPath(String sourceZipPath) {
	    fSourceZipPath = sourceZipPath;
	}

	/* (non-Javadoc)
	 * @see com.ibm.common.components.staticanalysis.core.results.importers.ISAImportFile#setSignature(byte[])
	 */
	public void setSignature(byte[] signature) {
		this.fSignature = signature;
		// Marks the signature as retrieved even when the array passed is null.
		this.fSignatureRetrieved = true;
	}

	public void addComplexityResult(ISAComplexityRuleResult complexityRuleResult) {
		fComponentResults.add(complexityRuleResult);
	}

	public void setFileID(int fileID) {
		fFileID = fileID;
	}

	public void setDirectory(boolean isDirectory) {
		fIsDirectory = isDirectory;
	}
	
}
