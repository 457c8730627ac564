/*
 * Holds a static analysis result: rule providers keyed by name and files keyed by file ID, both
 * kept in insertion order, with bookkeeping for imports, elapsed and completed times, and
 * completeness and merge flags. getFile first tries the ID as a key of fFiles and only then
 * follows fFileIds, so callers may pass either a result ID or an input ID. The logging flag is
 * static and shared by every instance.
 */
package com.ibm.common.components.staticanalysis.internal.core.results;

import com.ibm.common.components.staticanalysis.core.results.ISAFile;
import com.ibm.common.components.staticanalysis.core.results.ISAImportInfo;
import com.ibm.common.components.staticanalysis.core.results.ISAResult;
import com.ibm.common.components.staticanalysis.core.results.SAAbstractItem;
import com.ibm.common.components.staticanalysis.core.rules.ISARuleProvider;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A static analysis result: its rule providers (by name) and its files (by file ID).
 */
public class SAResult extends SAAbstractItem implements ISAResult {

	/**
	 * Static: setLogging turns logging on for every SAResult in the JVM, and no method here turns
	 * it off.
	 */
	private static boolean fLogging = false;

	/**
	 * LinkedHashMap keeps the put order, which is the order getProviders and getFiles return.
	 */
	protected Map<String, ISARuleProvider> fProviders = new LinkedHashMap<String, ISARuleProvider>();
	protected Map<Integer, ISAFile> fFiles = new LinkedHashMap<Integer, ISAFile>();
	/** maps the ID a file was given in an input to the ID of the same file already in the result */
	protected Map<Integer, Integer> fFileIds = new HashMap<Integer, Integer>();
	protected long fElapsedTime = 0L;
	protected long fCompletedTime = 0L;
	protected boolean fComplete = true;
	protected Collection<ISAImportInfo> fSuccessfulImports = new ArrayList<ISAImportInfo>();
	protected Collection<ISAImportInfo> fFailedImports = new ArrayList<ISAImportInfo>();
	protected boolean fMerged = false;
	/**
	 * Set once at construction, in milliseconds since the epoch; getTimestamp returns it
	 * unchanged.
	 */
	protected long fTimestamp = System.currentTimeMillis();

	public SAResult(String name) {
		super(name);
	}

	public static void setLogging() {
		fLogging = true;
	}

	public static boolean isLogging() {
		return fLogging;
	}

	public void setName(String name) {
		// intern() throws NullPointerException on a null name; equal names then share one String
		// instance.
		fName = name.intern();
	}

	public Collection<? extends ISARuleProvider> getProviders() {
		// A read-only view backed by the map, so later additions show through it but callers
		// cannot change it.
		return Collections.unmodifiableCollection(fProviders.values());
	}

	public Collection<? extends ISAFile> getFiles() {
		return Collections.unmodifiableCollection(fFiles.values());
	}

	public ISAFile getFile(int fileId) {
		// A direct key wins: with fFiles {7} and fFileIds {3→7}, getFile(3) and getFile(7) both
		// return file 7; an ID in neither map gives null.
		if (!fFiles.containsKey(fileId) && fFileIds.containsKey(fileId)) {
			return fFiles.get(fFileIds.get(fileId));
		}
		return fFiles.get(fileId);
	}

	public long getTimestamp() {
		return fTimestamp;
	}
}
