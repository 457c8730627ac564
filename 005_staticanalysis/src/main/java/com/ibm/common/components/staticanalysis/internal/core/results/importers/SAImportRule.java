/*
 * Adds setters to SARule so the details of a rule can be filled in after construction: timing,
 * severity, display name, tag, engine key and parameters. The tag and engine key go into
 * properties rather than fields.
 */
package com.ibm.common.components.staticanalysis.internal.core.results.importers;

import com.ibm.common.components.staticanalysis.core.results.ISAResult;
import com.ibm.common.components.staticanalysis.core.results.importers.ISAImportRule;
import com.ibm.common.components.staticanalysis.core.rules.ISARuleParameter;
import com.ibm.common.components.staticanalysis.internal.core.rules.SARule;

import java.util.HashSet;

public class SAImportRule extends SARule implements ISAImportRule
{
	public SAImportRule(String name, ISAResult result) { super(name, result); }

	public void setTag(String tag) { setProperty("", tag); }

	public void setElapsedTime(long elapsedTime) { fElapsedTime = elapsedTime; }

	public void setStartTime(long startTime) { fStartTime = startTime; }

	public void setEngineKey(String engineKey) { setProperty("engineKey", engineKey); }

	public void setDisplayName(String displayName) { fDisplayName = displayName.intern(); }

	public void setSeverity(int severity) { fSeverity = severity; }

	/**
	 * Parameters collect in a HashSet created on first use. Order is not kept, and an equal
	 * parameter added twice is kept only once.
	 */
	public void addParameter(ISARuleParameter parameter) {
		
		if (fRuleParameters == null)
			fRuleParameters = new HashSet<ISARuleParameter>();
		fRuleParameters.add(parameter);
	}
}
