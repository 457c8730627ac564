/*
 * Write side of a rule provider for importers: display name, provider type, timing, tag and engine
 * key.
 */
package com.ibm.common.components.staticanalysis.core.results.importers;

import com.ibm.common.components.staticanalysis.core.rules.ISARuleProvider;

/**
 * A rule provider being filled by importers.
 */
public interface ISAImportRuleProvider extends ISARuleProvider {

	public void setDisplayName(String displayName);

	/**
	 * Type codes are those listed on ISARuleProvider: 0 code rules, 1 complexity rules, 2
	 * structural rules.
	 */
	public void setProviderType(int providerType);

	public void setElapsedTime(long elapsedTime);

	public void setTag(String tag);

	public void setStartTime(long startTime);

	public void setEngineKey(String engineKey);
}
