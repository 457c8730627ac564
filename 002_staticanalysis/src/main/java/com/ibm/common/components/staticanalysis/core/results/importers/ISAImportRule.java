/*
 * Write side of a rule for importers: display name, severity, parameters, timing, tag and engine
 * key.
 */
package com.ibm.common.components.staticanalysis.core.results.importers;

import com.ibm.common.components.staticanalysis.core.rules.ISARule;
import com.ibm.common.components.staticanalysis.core.rules.ISARuleParameter;

/**
 * A rule being filled by importers.
 */
public interface ISAImportRule extends ISARule {

	public void setDisplayName(String displayName);

	public void setSeverity(int severity);

	public void setElapsedTime(long elapsedTime);

	/**
	 * Parameters are added one at a time rather than set as a list.
	 */
	public void addParameter(ISARuleParameter parameter);

	public void setTag(String tag);

	public void setStartTime(long startTime);

	public void setEngineKey(String engineKey);
}
