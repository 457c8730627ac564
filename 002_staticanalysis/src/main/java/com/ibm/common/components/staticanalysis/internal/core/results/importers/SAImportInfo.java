/*
 * Records the outcome of one import attempt. The path, message and success flag are fixed when the
 * object is built. The importer's name and elapsed time stay null and zero until their setters
 * run. SAImportResult.addImport reads isImported to place each record in its success or failure
 * list.
 */
package com.ibm.common.components.staticanalysis.internal.core.results.importers;

import com.ibm.common.components.staticanalysis.core.results.ISAImportInfo;

public class SAImportInfo implements ISAImportInfo {

    private String fImportPath;
    private String fMessage;
    private boolean fImported;
    /**
     * Zero until setImporterElapsedTime is called; it holds whatever unit the caller passes.
     */
    private long fImporterElapsedTime;
    /**
     * Written by setImportName and read by getImporterName.
     */
    private String fImporterName;

    /**
     * Constructor
     * @param importPath
     * @param message
     * @param imported
     */
    public SAImportInfo(String importPath, String message, boolean imported) {
        this.fImportPath = importPath;
        this.fMessage = message;
        // The flag cannot change after construction, so the list that addImport picks for this
        // record is fixed.
        this.fImported = imported;
    }
    
    /* (non-Javadoc)
     * @see com.ibm.common.components.staticanalysis.core.results.ISAImportInfo#getImportPath()
     */
    public String getImportPath() {
        return fImportPath;
    }

    /* (non-Javadoc)
     * @see com.ibm.common.components.staticanalysis.core.results.ISAImportInfo#isImported()
     */
    public boolean isImported() {
        return fImported;
    }

    /* (non-Javadoc)
     * @see com.ibm.common.components.staticanalysis.core.results.ISAImportInfo#getMessage()
     */
    public String getMessage() {
        return fMessage;
    }

    /* (non-Javadoc)
     * @see com.ibm.common.components.staticanalysis.core.results.ISAImportInfo#setImporterElapsedTime(long)
     */
    public void setImporterElapsedTime(long time) {
        fImporterElapsedTime = time;
    }
    
    /* (non-Javadoc)
     * @see com.ibm.common.components.staticanalysis.core.results.ISAImportInfo#getImporterElapsedTime()
     */
    public long getImporterElapsedTime() {
        return fImporterElapsedTime;
    }

    /* (non-Javadoc)
     * @see com.ibm.common.components.staticanalysis.core.results.ISAImportInfo#setImportName(java.lang.String)
     */
    public void setImportName(String name) {
        fImporterName = name;
    }

    /* (non-Javadoc)
     * @see com.ibm.common.components.staticanalysis.core.results.ISAImportInfo#getImporterName()
     */
    public String getImporterName() {
        return fImporterName;
    }

}
