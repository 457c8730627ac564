/*
 * Adds setters to SARuleCategory for timing, display name, tag and engine key. Each writes one
 * inherited field or property as given.
 */
package com.ibm.common.components.staticanalysis.internal.core.results.importers;

import com.ibm.common.components.staticanalysis.core.results.ISAResult;
import com.ibm.common.components.staticanalysis.core.results.importers.ISAImportRuleCategory;
import com.ibm.common.components.staticanalysis.internal.core.rules.SARuleCategory;

public class SAImportRuleCategory extends SARuleCategory implements ISAImportRuleCategory
{
	public SAImportRuleCategory(String name, ISAResult result) { super(name, result); }


	public void setTag(String tag) { setProperty("", tag); }

	public void setElapsedTime(long elapsedTime) { fElapsedTime = elapsedTime; }

	public void setStartTime(long startTime) { fStartTime = startTime; }

	public void setEngineKey(String engineKey) { setProperty("engineKey", engineKey); }


	/**
	 * The display name is interned so equal names share one string. A null name throws
	 * NullPointerException.
	 */
	public void setDisplayName(String displayName) { fDisplayName = displayName.intern(); }
}
