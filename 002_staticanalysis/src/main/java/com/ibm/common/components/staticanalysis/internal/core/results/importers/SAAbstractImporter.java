package com.ibm.common.components.staticanalysis.internal.core.results.importers;

import com.ibm.common.components.staticanalysis.core.exceptions.SAFileExistsException;
import com.ibm.common.components.staticanalysis.core.exceptions.SAFileMismatchException;
import com.ibm.common.components.staticanalysis.core.exceptions.SAImportException;
import com.ibm.common.components.staticanalysis.core.exceptions.SAResultException;
import com.ibm.common.components.staticanalysis.core.results.ISASource;
import com.ibm.common.components.staticanalysis.core.results.importers.ISAImportFile;
import com.ibm.common.components.staticanalysis.core.results.importers.ISAImportInput;
import com.ibm.common.components.staticanalysis.core.results.importers.ISAImportResult;
import com.ibm.common.components.staticanalysis.core.results.importers.ISAResultImporter;
import com.ibm.common.components.staticanalysis.internal.core.results.ISAResultConstants;
import com.ibm.common.components.staticanalysis.internal.core.results.utilities.SACommonUtilities;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Base for importers that turn a directory, a single result file or a zip archive into
 * SAResultFiles inputs. Subclasses decide which names count as result files and parse one input in
 * doImport.
 */
public abstract class SAAbstractImporter implements ISAResultImporter, ISAResultConstants {

	// ******************************************************************************************************* Instance Variable Declarations
	
	// Used to filter out only SA result files
	private FileFilter fSAFileFilter = new FileFilter() {
		// Only regular files can match, so subdirectories are never listed as inputs and a
		// directory import does not recurse.
		public boolean accept(File pathname) {
			if(pathname.isFile()) {
				String fileName = pathname.getName();
				return isSAResultFile(fileName);
			}
			return false;
		}
	};
	
	// ******************************************************************************************************* Interface Methods

	/* (non-Javadoc)
	 * @see com.ibm.common.components.staticanalysis.core.results.importers.ISAResultImporter#getImportInput(java.lang.String)
	 */
	public Collection<? extends ISAImportInput> getImportInput(String importPath) {
		// The path is tested as a directory first, then as a single result file, then as a zip.
		// Anything else, or a directory that cannot be listed, yields an empty list.
		File resultsFile = new File(importPath);
		ArrayList<SAResultFiles> importInputs = new ArrayList<SAResultFiles>();
		
		// Simple case. We've been given a directory. Return every SA result file found in that directory
		if(resultsFile.isDirectory()) {
			File[] files = resultsFile.listFiles(fSAFileFilter);
			if(files!=null) {
				// listFiles gives no fixed order, so sorting keeps the inputs in name order from
				// run to run.
				Arrays.sort(files);
				for(File file : files) {
					if(isSAResultFile(file.getName())) {
						SAResultFiles result = new SAResultFiles(importPath);
						result.setDataFile(file);
						if (result.isValidForImport()) {
							importInputs.add(result);
						}
					}
				}
				return importInputs;
			}
		}
		// Only one result file
		else if(isSAResultFile(importPath)) {
			SAResultFiles result = new SAResultFiles(importPath);
			result.setDataFile(resultsFile);
			importInputs.add(result);
		}
		// Zip file.  Return the contents of the zip file if it contains any result files
		else if(SAImportUtilities.isSAZipFile(importPath)) {
		ZipFile zfile = null;
			try {
				// Each matching entry becomes its own input, sharing the same zip File. The zip is
				// closed in the finally block, so an input keeps only the File and ZipEntry, never
				// an open handle.
				zfile = new ZipFile(importPath);
				Enumeration<? extends ZipEntry> entries = zfile.entries();
				while(entries.hasMoreElements()) {
					ZipEntry entry = entries.nextElement();
					if(isSAResultFile(entry.getName())) {
						SAResultFiles result = new SAResultFiles(importPath);
						result.setDataZipFile(resultsFile, entry);
						importInputs.add(result);
					}
				}
			} catch(Exception e) {
				// Not a readable zip file; the inputs found so far are returned
			} finally {
				if(zfile!=null) try {zfile.close();} catch(IOException e) { /* Ignore */ }
			}
		}
		return importInputs;
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.common.components.staticanalysis.core.results.importers.ISAResultImporter#getFileFilter()
	 */
	public FileFilter getFileFilter() {
		return fSAFileFilter;
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.common.components.staticanalysis.core.results.importers.ISAResultImporter#importResults(com.ibm.common.components.staticanalysis.core.results.importers.ISAImportResult, com.ibm.common.components.staticanalysis.core.results.importers.ISAImportInput, boolean)
	 */
	public int importResults(ISAImportResult result, ISAImportInput importInput, boolean logging) throws SAImportException {
		// The input must be one built by getImportInput. The cast sits outside the try, so a
		// foreign input fails with ClassCastException rather than SAImportException.
		SAResultFiles inputFiles = (SAResultFiles)importInput;
		try {
			// Always import from the data file if possible
			if(inputFiles.getDataFile()!=null) {
				doImport(result, importInput);
			}
		}
		catch (SAFileMismatchException fme)
		{
			throw fme;
		}
		catch(SAImportException e) {
			throw e;
		}
		catch(Exception e) {
			throw new SAImportException(e);
		}
		// 1 is returned even when the input has no data file and doImport was skipped.
		return 1;
	}

	// ******************************************************************************************************* Utility Methods


	/**
	 * Imports the results of the given input into the given result.
	 *
	 * @param result
	 * @param importInput
	 */
	protected abstract void doImport(ISAImportResult result, ISAImportInput importInput) throws IOException, SAImportException, SAResultException;
	
	/**
	 * Returns true if the given name is the name of an SA result file.
	 * 
	 * @param fileName
	 * @return
	 */
	protected abstract boolean isSAResultFile(String fileName);

	/**
	 * Process one source file referenced in an SA result.
	 * <p>Specific behavior for the importing of source files depends on whether or not the results that are being imported are 
	 * from a compressed archive or not.
	 * @param importFile
	 * @param result
	 * @param input
	 * @throws SAImportException
	 * @throws SAResultException
	 */
	protected void processImportedFile(ISAImportFile importFile, ISAImportResult result, ISAImportInput input) throws SAImportException, SAResultException {
		SAAbstractResultFiles importInput = (SAAbstractResultFiles)input;
		// Language 0 means unset. The extension keeps its leading dot and only the last one
		// counts: "a/Foo.java" gives ".java", "x.tar.gz" gives ".gz".
		if(importFile.getLanguage()==0) {
		    // No language set, so detect the language from the source file extension
		    if(importFile.getBaseName().indexOf('.')==-1) {
		        // If file has no extension, leave the language unknown
                importFile.setLanguage(0);
		    } else {
		        String extension = importFile.getBaseName().substring(importFile.getBaseName().lastIndexOf('.'));
		        importFile.setLanguage(SAImportUtilities.getLangID(extension));
		    }
		}
		
		// For zipped input this default is overwritten below when a source directory is known.
		if(importInput.isZipped()) {
			// Set the relative directory that contains the file
			importFile.setSourceZipPath(importInput.getImportPath());
			importFile.setSourceDirectory("src");
		}

		// With no source directory, the source paths are tried in order and the first one holding
		// the qualified name wins.
		File sourceDirectory = importInput.getSourceDirectory();
		if(sourceDirectory==null) {
			// Try looking through each directory in the setting to see if we can recover the source code
			for(String sourcePath : input.getSourcePaths()) {
				File sourceFile = getSourceFile(new File(sourcePath), importFile.getQualifiedName());
				if(sourceFile!=null) {
					importFile.setFile(sourceFile);
					importFile.setDirectory(sourceFile.isDirectory());
					((ISASource)importFile).setSourceAvailable(true);
					break;
				}
			}
		}
		else {
			// Directory is either inside zip file or in a file system
			if(importInput.isZipped()) {
				importFile.setSourceZipPath(importInput.getSourceDirectory().getAbsolutePath());
				importFile.setSourceDirectory(importInput.getSourceDirZipEntry().getName());
				ZipFile zFile;
				try {
					zFile = new ZipFile(importFile.getSourceZipPath());
					// Zip entry names always use '/', whatever the platform separator.
					ZipEntry entry = zFile.getEntry(
							String.format("%s%c%s", importFile.getSourceDirectory(), '/', importFile.getQualifiedName())); //$NON-NLS-1$
					if(entry!=null) {
						importFile.setDirectory(entry.isDirectory());
						((ISASource)importFile).setSourceAvailable(true);
					}
					zFile.close();
				} catch(IOException e) {
					throw new SAImportException(e);
				}
			}
			else {
				importFile.setSourceDirectory(sourceDirectory.getPath());
				File file = getSourceFile(sourceDirectory, importFile.getQualifiedName());
				if(file!=null) {
					importFile.setFile(file);
					importFile.setDirectory(file.isDirectory());
					((ISASource)importFile).setSourceAvailable(true);
				}
			}
		}
	}

	/**
	 * We have imported a qualified name that already exists.
	 * <ul>
	 * <li>If the files are the same (by path or signature) we will just reuse the existing import file.
	 * <li>Otherwise we throw an error since it is not good to have a result with the same source file name that represents a different file.
	 * </ul>
	 * @param path
	 * @param fee
	 * @param result
	 * @param input
	 * @throws SAFileMismatchException Thrown if the source files are not the same
	 * @throws SAResultException Thrown if some problem encountered during importing of results to CSEF
	 */
	protected ISAImportFile handleExistingFile(String path, SAFileExistsException fee, ISAImportResult result, ISAImportInput input) throws SAFileMismatchException, SAResultException {
		// The new file is located the same way processImportedFile would locate it, so it can be
		// compared with the file already registered under that name.
		ISAImportFile file = fee.getExistingFile();
		SAAbstractResultFiles importInput = (SAAbstractResultFiles)input;
		ISAImportFile newFile = fee.getNewFile();
		newFile.setQualifiedName(path);
		if(importInput.isZipped())
		{
			if(importInput.getSourceDirectory()!=null)
				newFile.setSourceZipPath(importInput.getSourceDirectory().getAbsolutePath());
			newFile.setSourceDirectory("src");
		}
		else
		{
			File sourceDirectory = importInput.getSourceDirectory();
			if(sourceDirectory!=null)
				newFile.setFile(getSourceFile(sourceDirectory, path));
		}
		// Reuse the existing file if both refer to the same file or have the same signature
		if((file.getFile()!=null && file.getFile().equals(newFile.getFile())) || SACommonUtilities.compareSignatures(file.getSignature(), newFile.getSignature()))
		{
			return file;
		}
		
		// The same file has been logged using two different source file locations
		throw new SAFileMismatchException(path);
	}

	/**
	 * Returns null when nothing exists at the path. A directory also counts, and callers record
	 * that through setDirectory.
	 */
	protected File getSourceFile(File sourceDirectory, String qualifiedName) {
		File file = new File(sourceDirectory.getAbsolutePath() + '/' + qualifiedName);
		if(file.exists()) return file;
		return null;
	}
	
}
