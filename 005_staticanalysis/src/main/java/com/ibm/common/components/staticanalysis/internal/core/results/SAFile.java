/*
 * Holds one file of a result and serves its source text: getStream reads the source from an entry
 * in a zip, from an explicit full path, or from the source directory joined with the qualified
 * name, and getSignature hashes that stream once and caches the outcome. The name has slashes in
 * place of backslashes from construction on, so qualified and base names hold no backslashes. The
 * file is also its own ISASource, so results can point at it directly. Read failures become
 * messages on the item instead of exceptions.
 */
package com.ibm.common.components.staticanalysis.internal.core.results;

import com.ibm.common.components.staticanalysis.core.results.ISAFile;
import com.ibm.common.components.staticanalysis.core.results.ISASource;
import com.ibm.common.components.staticanalysis.core.results.SAAbstractItem;
import com.ibm.common.components.staticanalysis.core.results.rules.ISAComplexityRuleResult;
import com.ibm.common.components.staticanalysis.core.rules.ISARule;
import com.ibm.common.components.staticanalysis.internal.core.results.utilities.SACommonUtilities;

import java.io.File;
import java.io.FileInputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * A file of a result. Its source is read from its full path, from its source
 * directory, or from the source directory inside its source zip.
 */
public class SAFile extends SAAbstractItem implements ISAFile, ISASource {

	protected final SAResult fResult;
	protected int fLanguage;
	protected String fSourceDirectory;
	protected String fSourceFullPath;
	protected boolean fSourceExternal = false;
	protected boolean fSourceAvailable = false;
	protected Map<Integer, Set<ISARule>> fLineHits = new HashMap<Integer, Set<ISARule>>();
	protected String fQualifiedName;
	protected String fBaseName;
	protected String fSourceZipPath;
	protected byte[] fSignature;
	/**
	 * Set once getSignature has tried to compute the signature, even when that failed.
	 */
	protected boolean fSignatureRetrieved = false;
	protected Collection<ISAComplexityRuleResult> fComponentResults = new ArrayList<ISAComplexityRuleResult>();
	protected int fFileID;
	protected boolean fIsDirectory = false;

	public SAFile(String name, SAResult result) {
		super(name);
		fResult = result;
		// Backslashes become slashes, so "src\a\B.java" gives qualified name "src/a/B.java" and
		// base name "B.java".
		fQualifiedName = name.replace('\\', '/');
		// With no slash lastIndexOf gives -1, so substring(0) keeps the whole name as the base
		// name.
		fBaseName = fQualifiedName.substring(fQualifiedName.lastIndexOf('/') + 1);
	}

	public String getQualifiedName() {
		return fQualifiedName;
	}

	public String getBaseName() {
		return fBaseName;
	}

	public int getFileID() {
		return fFileID;
	}

	public int getLanguage() {
		return fLanguage;
	}

	public String getSourceDirectory() {
		return fSourceDirectory;
	}

	public String getSourceZipPath() {
		return fSourceZipPath;
	}

	public File getFile() {
		// A new File is built on each call; null means no explicit path is set.
		return fSourceFullPath == null ? null : new File(fSourceFullPath);
	}

	public ISAFile getSourceFile() {
		// As its own source, the file reports itself as the source file and its qualified name as
		// the file name.
		return this;
	}

	public String getFileName() {
		return fQualifiedName;
	}

	public void setSourceAvailable(boolean available) {
		fSourceAvailable = available;
	}

	/**
	 * The MD5 signature of the file: the one imported with it, else the one
	 * computed from its source (null when the source can not be read).
	 */
	public byte[] getSignature() {
		// Only the first call reads the source; later calls return the cached value, which may be
		// null.
		if (!fSignatureRetrieved) {
			InputStream stream = getStream();
			if (stream != null) {
				try {
					fSignature = SACommonUtilities.generateSignature(stream);
				} catch (Exception e) {
					// A hashing failure becomes a message on the file and leaves the signature
					// null.
					addMessage(e);
				} finally {
					try {
						// Closing also closes the zip file when the stream comes from a zip,
						// through the wrapper made in getStream.
						stream.close();
					} catch (IOException e) {
					}
				}
			}
			// Set even when no stream could be opened, so an unreadable source is not retried.
			fSignatureRetrieved = true;
		}
		return fSignature;
	}

	/**
	 * The source of the file, or null when it can not be read.
	 */
	public InputStream getStream() {
		try {
			// A zip path takes precedence over the full path and the source directory.
			if (fSourceZipPath != null) {
				final ZipFile zipFile = new ZipFile(fSourceZipPath);
				// The entry name is the source directory, a slash and the qualified name:
				// directory "src" and name "a/B.java" give "src/a/B.java".
				ZipEntry entry = zipFile.getEntry(fSourceDirectory + '/' + fQualifiedName);
				if (entry == null || entry.isDirectory()) {
					// No stream will own the zip here, so it is closed before returning.
					zipFile.close();
					return null;
				}
				// The wrapper closes the zip file together with the entry stream, so a caller only
				// has to close the returned stream.
				return new FilterInputStream(zipFile.getInputStream(entry)) {
					@Override
					public void close() throws IOException {
						super.close();
						zipFile.close();
					}
				};
			}
			File file = getFile();
			// Without a full path, the source directory joined with the qualified name is tried.
			if (file == null && fSourceDirectory != null) {
				file = new File(fSourceDirectory, fQualifiedName);
			}
			// isFile rules out missing paths and directories, which leave the result null.
			if (file != null && file.isFile()) {
				return new FileInputStream(file);
			}
		} catch (IOException e) {
			// Errors opening the zip or the file are recorded as messages, and the method returns
			// null.
			addMessage(e);
		}
		return null;
	}

	@Override
	public String toString() {
		return fQualifiedName;
	}
}
