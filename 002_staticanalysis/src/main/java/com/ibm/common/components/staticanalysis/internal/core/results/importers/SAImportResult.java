/*
 * Collects what importers produce for one result: files keyed by name and ID, rule providers
 * merged by name, import records sorted into success and failure lists, and timing. createFile
 * allows one file per name. On a duplicate it throws SAFileExistsException carrying the existing
 * file and a fresh unregistered one, which SAAbstractImporter.handleExistingFile compares to
 * decide whether to reuse the existing file or report a mismatch. Timing counts from construction.
 */
package com.ibm.common.components.staticanalysis.internal.core.results.importers;

import com.ibm.common.components.staticanalysis.core.exceptions.SAFileExistsException;
import com.ibm.common.components.staticanalysis.core.exceptions.SAImportException;
import com.ibm.common.components.staticanalysis.core.results.ISAImportInfo;
import com.ibm.common.components.staticanalysis.core.results.ISATreeItem;
import com.ibm.common.components.staticanalysis.core.results.importers.ISAImportFile;
import com.ibm.common.components.staticanalysis.core.results.importers.ISAImportResult;
import com.ibm.common.components.staticanalysis.core.results.messages.IAPIMessageConstants;
import com.ibm.common.components.staticanalysis.core.rules.ISARuleProvider;
import com.ibm.common.components.staticanalysis.internal.core.results.SAResult;

import java.util.HashMap;
import java.util.Map;
import java.util.Stack;

/**
 * This class represents a storage class import of the SA results model.<br><br>
 * <b>Note:</b> You should never create an object of this type directly.  Only allows SA to map the results data to this format before
 * passing it onto the CSEF APIs.
 */
public class SAImportResult extends SAResult implements ISAImportResult, IAPIMessageConstants {
	
	// ******************************************************************************************************* Instance Variable Declarations
    private Map<String, Integer> fFileNames = new HashMap<String, Integer>();
    /**
     * Captured when the object is built, so the completed time set by setComplete counts from
     * then, not from when the first importer started.
     */
    private final long fStart = System.currentTimeMillis();

	// ******************************************************************************************************* Constructor Methods

    /**
	 * Creates an object of this type.
	 * @param name
	 */
	public SAImportResult(String name) {
        super(name);
	}
	
	// ******************************************************************************************************* Interface Methods

    /* (non-Javadoc)
	 * @see com.ibm.common.components.staticanalysis.core.results.importers.ISAImportResult#addProvider(com.ibm.common.components.staticanalysis.core.rules.ISARuleProvider)
     */
    public void addProvider(ISARuleProvider provider) {
        // A provider whose name is already present is merged into the existing tree rather than
        // replacing it. Pairs of matching items are walked with a stack. Children missing from the
        // original are attached whole, and children found in both are pushed as a new pair to
        // merge deeper.
        if (fProviders.containsKey(provider.getName())) {
            Stack<ISATreeItem> stk = new Stack<ISATreeItem>();
            stk.push(fProviders.get(provider.getName()));
            // Original is pushed first and new second, so each pass pops new and then original;
            // the pushes inside the loop keep the same order. Example: original P has child A
            // holding x, and new P has A holding y plus B. B is attached to the original P, then
            // the pair for A is merged, attaching y under the original A.
            stk.push(provider);
            while (!stk.empty()) {
                ISATreeItem newItem = stk.pop();
                ISATreeItem origItem = stk.pop();
                for (ISATreeItem newChild : newItem.getChildren()) {
                    ISATreeItem origChild = origItem.getChild(newChild.getName());
                    if (origChild == null) {
                        origItem.addChild(newChild);
                    } else {
                        stk.push(origChild);
                        stk.push(newChild);
                    }
                }
            }
        } else {
            // The first provider with a name is stored as is, so later merges change this object's
            // tree.
            fProviders.put(provider.getName(), provider);
        }
    }

    /* (non-Javadoc)
	 * @see com.ibm.common.components.staticanalysis.core.results.importers.ISAImportResult#createFile(java.lang.String)
	 */
    public ISAImportFile createFile(String name) throws SAImportException {
		// On a duplicate name nothing is registered. The new SAImportFile in the exception is not
		// added to fFiles; it exists only for the caller to compare.
		if(fFileNames.containsKey(name)) {
			throw new SAFileExistsException((ISAImportFile)fFiles.get(fFileNames.get(name)),new SAImportFile(name, this));
		}

        ISAImportFile newFile = new SAImportFile(name, this);
        // The file's own getID value becomes its file ID and its key in fFiles.
        newFile.setFileID(newFile.getID());
        fFiles.put(newFile.getFileID(), newFile);
        fFileNames.put(name, newFile.getFileID());
        return newFile;
    }

    /* (non-Javadoc)
	 * @see com.ibm.common.components.staticanalysis.core.results.importers.ISAImportResult#createFile(java.lang.String, int)
	 */
    public ISAImportFile createFile(String name, int fileId) throws SAImportException {
		if(fFileNames.containsKey(name)) {
            // Even for a duplicate, the caller's fileId is first mapped in fFileIds to the
            // existing file's ID, so that ID becomes an alias for the existing file.
            fFileIds.put(fileId, fFiles.get(fFileNames.get(name)).getFileID());
			throw new SAFileExistsException((ISAImportFile)fFiles.get(fFileNames.get(name)), new SAImportFile(name, this));
		}

        ISAImportFile newFile = new SAImportFile(name, this);
        // The caller's ID is used here instead of getID, and nothing checks that it is not already
        // in use.
        newFile.setFileID(fileId);
        fFiles.put(newFile.getFileID(), newFile);
        fFileNames.put(name, newFile.getFileID());
        return newFile;
    }

    /* (non-Javadoc)
	 * @see com.ibm.common.components.staticanalysis.core.results.importers.ISAImportResult#addElapsedTime(long)
	 */
    public void addElapsedTime(long time) {
		// Adds rather than sets, so times from several importers accumulate.
		fElapsedTime += time;
	}

    /**
     * Set importing result to complete
     */
    public void setComplete() {
        // Recompute elapsed time to the point all the importers have finished
        fCompletedTime = System.currentTimeMillis() - fStart;
    }
    
    /**
     * Set importing result to incomplete
     */
    public void setIncomplete() {
        // Only clears the flag; nothing in this class sets it back.
        fComplete = false;
    }
    
    /**
     * Add importer information
     * @param importInfo
     */
    public void addImport(ISAImportInfo importInfo) {
        // Each record goes to exactly one list, chosen by its isImported flag.
        if (importInfo.isImported()) {
            fSuccessfulImports.add(importInfo);
        } else {
            fFailedImports.add(importInfo);
        }
    }

    /* (non-Javadoc)
     * @see com.ibm.common.components.staticanalysis.core.results.importers.ISAImportResult#setMerged()
     */
    public void setMerged() {
        fMerged = true;
		// The prefix check stops repeated calls from producing "Merged Merged ..."; fMerged is set
		// either way.
		if (getName().startsWith("Merged")) //$NON-NLS-1$
        {
        	return;
        }
        setName("Merged " + getName()); //$NON-NLS-1$
    }

    /* (non-Javadoc)
     * @see com.ibm.common.components.staticanalysis.core.results.importers.ISAImportResult#setTimestamp(long)
     */
    public void setTimestamp(long ts)
    {
    	// Stored as given, with no unit or range check.
    	fTimestamp = ts;
    }

}
