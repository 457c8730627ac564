package com.ibm.common.components.staticanalysis.core.results.importers;

import java.util.Collection;

/**
 * One input of an import, with the paths searched for its source files.
 */
public interface ISAImportInput {

	public String getImportPath();

	public void setSourcePaths(Collection<String> sourcePaths);

	public Collection<String> getSourcePaths();

	public void dispose();
}
