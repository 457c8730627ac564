package com.ibm.common.components.staticanalysis.core.results.importers;

import com.ibm.common.components.staticanalysis.core.results.ISASource;

/**
 * The setters shared by the rule results being filled by importers.
 */
public interface ISAImportRuleResult {

	public void setVisible(boolean isVisible);

	public void setTag(String tag);

	public void setStartTime(long startTime);

	public void setEngineKey(String engineKey);

	public void addSource(ISASource source);
}
