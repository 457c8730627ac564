package com.ibm.common.components.staticanalysis.internal.core.results.importers;

import com.ibm.common.components.staticanalysis.core.exceptions.SAResultException;
import com.ibm.common.components.staticanalysis.core.results.importers.SAAbstractImportInput;

import java.io.File;
import java.util.zip.ZipEntry;

/**
 * Location of one SA result: its data file and source directory, either plain files or a zip file
 * plus entries inside it.
 */
public abstract class SAAbstractResultFiles extends SAAbstractImportInput {

	// ******************************************************************************************************* Instance Variable Declarations
	private File fSourceDirectory;
	private ZipEntry fSourceDirZipEntry;
	private boolean fZipped = false;
	private File fDataFile;
	private ZipEntry fDataFileZipEntry;
	// ******************************************************************************************************* Constructor Methods
	
	/**
	 * @param name
	 * @param importPath
	 */
	public SAAbstractResultFiles(String name, String importPath) {
		super(name, importPath, false);
	}
	// ******************************************************************************************************* Interface Methods
	/*
	 * (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	public String toString() {
		
		// When zipped this is the zip path, so every input taken from one archive prints the same.
		if(fDataFile == null)
			return "!NULL!";
		
		return fDataFile.toString();
	}
	
	/**
	 * Sets the directory that contains the source code.
	 *
	 * @param sourceDirectory
	 */	
	public void setSourceDirectory(File sourceDirectory) {
		fSourceDirectory = sourceDirectory;
	}

	/**
	 * Set the source directory and zip entry info
	 * 
	 * @param zipFile zip file name
	 * @param zipEntry source dir entry in zip file
	 */
	public void setSourceDirZip(File zipFile, ZipEntry zipEntry) {
		// For zipped sources the "directory" is the zip file itself, and the entry names the
		// folder inside it. processImportedFile reads both.
		setSourceDirectory(zipFile);
		fSourceDirZipEntry = zipEntry;
	}
	
	/**
	 * Return the directory that contains the source code for this result.
	 *
	 * @return
	 * @throws SAResultException 
	 */
	public File getSourceDirectory() throws SAResultException {
		return fSourceDirectory;
	}

	public ZipEntry getSourceDirZipEntry() {
		return fSourceDirZipEntry;
	}

	public boolean isZipped() { 
		return fZipped; 
	}
	
	/**
	 * Return the file the contains the SA result data.  If the result data is contained in a zip file, then
	 * this is the zip file.
	 * @return
	 */
	public File getDataFile() {
		return fDataFile;
	}

	/**
	 * Sets the file that contains the SA results.
	 * 
	 * @param dataFile 
	 */
	public void setDataFile(File dataFile) {
		fDataFile = dataFile;
		// Setting any data file marks the input valid, which is what getImportInput checks before
		// keeping it.
		setValidForImport(true);
	}

	/**
	 * Get zip file info for data file zip entries
	 * 
	 * @return zip entries, null if not zipped
	 */
	public ZipEntry getDataFileZipEntry() {
		return fDataFileZipEntry;
	}

	/**
	 * @param zipFile
	 * @param zipEntry
	 */
	public void setDataZipFile(File zipFile, ZipEntry zipEntry) {
		// Only this method sets fZipped, and nothing resets it. A later setDataFile call keeps the
		// input flagged as zipped.
		fZipped = true;
		setDataFile(zipFile);
		fDataFileZipEntry = zipEntry;
		
	}
}
