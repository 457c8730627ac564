/*
 * Write side of a rule category for importers: display name, elapsed and start time, tag and
 * engine key.
 */
package com.ibm.common.components.staticanalysis.core.results.importers;

import com.ibm.common.components.staticanalysis.core.rules.ISARuleCategory;

/**
 * A rule category being filled by importers.
 */
public interface ISAImportRuleCategory extends ISARuleCategory {

	public void setDisplayName(String displayName);

	public void setElapsedTime(long elapsedTime);

	public void setTag(String tag);

	public void setStartTime(long startTime);

	public void setEngineKey(String engineKey);
}
