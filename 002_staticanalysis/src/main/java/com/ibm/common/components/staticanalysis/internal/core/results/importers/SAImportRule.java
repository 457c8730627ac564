package com.ibm.common.components.staticanalysis.internal.core.results.importers;

import com.ibm.common.components.staticanalysis.core.results.ISAResult;
import com.ibm.common.components.staticanalysis.core.results.importers.ISAImportRule;
import com.ibm.common.components.staticanalysis.core.rules.ISARuleParameter;
import com.ibm.common.components.staticanalysis.internal.core.rules.SARule;

/**
 * This class represents a storage class import of an SA rule.<br><br>
 * <b>Note:</b> This class is only currently used by the ISAResultImporter.  It is not accessible via the regular result APIs.
 */
public class SAImportRule extends SARule implements ISAImportRule {

	public SAImportRule(String name, ISAResult result) {
		super(name, result);
	}

	public void setTag(String tag) {
		// The tag is kept as a property, under the same key the other import rule classes use.
		setProperty("", tag); //$NON-NLS-1$
	}

	public void setElapsedTime(long elapsedTime) {
		// Replaces the elapsed time, unlike SAImportResult.addElapsedTime, which accumulates.
		fElapsedTime = elapsedTime;
	}
	
	public void setStartTime(long startTime) {
		fStartTime = startTime;
	}
	
	public void setEngineKey(String engineKey) {
		setProperty("engineKey", engineKey); //$NON-NLS-1$
	}

	public void setDisplayName(String displayName) {
		fDisplayName = displayName;
	}

	public void setSeverity(int severity) {
		fSeverity = severity;
	}

	public void addParameter(ISARuleParameter parameter) {
		// Parameters are appended in call order, and nothing checks for a parameter added twice.
		fRuleParameters.add(parameter);
	}

}
