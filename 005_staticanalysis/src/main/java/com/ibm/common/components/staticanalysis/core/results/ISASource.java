package com.ibm.common.components.staticanalysis.core.results;

/**
 * A source against which rule results are reported.
 */
public interface ISASource {

	public ISAFile getSourceFile();

	public String getFileName();

	public void setSourceAvailable(boolean available);
}
