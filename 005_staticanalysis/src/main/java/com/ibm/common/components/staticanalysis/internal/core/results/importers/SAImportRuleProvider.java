/*
 * Adds setters to SARuleProvider for timing, display name, provider type, tag and engine key. Each
 * writes one inherited field, except the tag and engine key, which are written as properties.
 */
package com.ibm.common.components.staticanalysis.internal.core.results.importers;

import com.ibm.common.components.staticanalysis.core.results.ISAResult;
import com.ibm.common.components.staticanalysis.core.results.importers.ISAImportRuleProvider;
import com.ibm.common.components.staticanalysis.internal.core.rules.SARuleProvider;

public class SAImportRuleProvider extends SARuleProvider implements ISAImportRuleProvider
{
	public SAImportRuleProvider(String name, ISAResult result) { super(name, result); }

	public void setTag(String tag) { setProperty("", tag); }

	public void setElapsedTime(long elapsedTime) { fElapsedTime = elapsedTime; }

	public void setStartTime(long startTime) { fStartTime = startTime; }

	public void setEngineKey(String engineKey) { setProperty("engineKey", engineKey); }

	/**
	 * The name is interned so equal names share one string instance. A null name throws
	 * NullPointerException.
	 */
	public void setDisplayName(String displayName) { fDisplayName = displayName.intern(); }

	public void setProviderType(int providerType) { fProviderType = providerType; }
}
