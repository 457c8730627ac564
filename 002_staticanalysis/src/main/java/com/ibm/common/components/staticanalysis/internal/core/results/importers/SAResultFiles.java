/*
 * Import input for a result file that, when no source directory has been set, looks for a "src"
 * folder next to the import file.
 */
package com.ibm.common.components.staticanalysis.internal.core.results.importers;

import com.ibm.common.components.staticanalysis.core.exceptions.SAResultException;

import java.io.File;

public class SAResultFiles extends SAAbstractResultFiles {

    public SAResultFiles(String importPath) {
        super("Java Import Input", importPath); //$NON-NLS-1$
    }

    // @see com.ibm.common.components.staticanalysis.core.results.importers.ISAImportInput#dispose()
    public void dispose() {
    }

    // @see com.ibm.common.components.staticanalysis.core.results.importers.ISAImportInput#getSourceDirectory()
    public File getSourceDirectory() throws SAResultException {
        // For example, import path /a/b/saresult.csv gives /a/b/src, which is kept only if it
        // exists. Otherwise the directory stays null and this check runs again on the next call.
        if (super.getSourceDirectory() == null) {

            StringBuilder sourcePath = new StringBuilder(new File(getImportPath()).getParent());
            sourcePath.append("/").append("src");

            File sourceDirectory = new File(sourcePath.toString());

            if (sourceDirectory.exists())
                setSourceDirectory(sourceDirectory);
        }
        return super.getSourceDirectory();
    }
}
