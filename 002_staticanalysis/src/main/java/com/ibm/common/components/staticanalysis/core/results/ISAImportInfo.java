package com.ibm.common.components.staticanalysis.core.results;

/**
 * Information about one import of a result: its path, whether it was
 * imported, a message when it was not, the importer and its elapsed time.
 */
public interface ISAImportInfo {

	public String getImportPath();

	public boolean isImported();

	public String getMessage();

	public void setImporterElapsedTime(long time);

	public long getImporterElapsedTime();

	public void setImportName(String name);

	public String getImporterName();
}
