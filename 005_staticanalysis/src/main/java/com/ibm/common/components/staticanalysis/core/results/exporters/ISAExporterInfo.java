package com.ibm.common.components.staticanalysis.core.results.exporters;

import com.ibm.common.components.staticanalysis.core.results.ISABase;

/**
 * What an export did: the file written, its messages and whether it succeeded.
 */
public interface ISAExporterInfo extends ISABase {

	public String getDestination();

	public boolean isSuccessful();
}
