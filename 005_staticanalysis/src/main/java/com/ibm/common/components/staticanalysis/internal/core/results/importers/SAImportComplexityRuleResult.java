/*
 * Lets a complexity rule result be filled in field by field, with each setter writing one
 * inherited field of SAComplexityRuleResult as given. The tag and engine key are stored with
 * setProperty rather than in fields. Sources collect in an insertion-ordered set that is created
 * on first use.
 */
package com.ibm.common.components.staticanalysis.internal.core.results.importers;

import com.ibm.common.components.staticanalysis.core.results.ISAResult;
import com.ibm.common.components.staticanalysis.core.results.ISASource;
import com.ibm.common.components.staticanalysis.core.results.importers.ISAImportComplexityRuleResult;
import com.ibm.common.components.staticanalysis.core.results.importers.ISAImportRuleResult;
import com.ibm.common.components.staticanalysis.internal.core.results.rules.SAComplexityRuleResult;

import java.util.LinkedHashSet;

public class SAImportComplexityRuleResult extends SAComplexityRuleResult implements ISAImportComplexityRuleResult, ISAImportRuleResult
{
	public SAImportComplexityRuleResult(String name, ISAResult result) { super(name, result); }

	/**
	 * Interning makes equal unit strings share one instance across many results. A null argument
	 * throws NullPointerException.
	 */
	public void setUnits(String units) { fUnits = units.intern(); }

	public void setMetricsValue(double metricsValue) { fMetricsValue = metricsValue; }

	public void setPrecision(int precision) { fPrecision = precision; }

	public void setType(int type) { fType = type; }

	public void setVisible(boolean isVisible) { fIsVisible = isVisible; }

	/**
	 * The tag is stored as a property under a fixed key, not in a field of its own.
	 */
	public void setTag(String tag) { setProperty("", tag); }

	public void setStartTime(long startTime) { fStartTime = startTime; }

	public void setEngineKey(String engineKey) { setProperty("engineKey", engineKey); }

	/**
	 * The set is created on the first call, keeps insertion order and ignores a source that is
	 * already present.
	 */
	public void addSource(ISASource src) {
		
		if (fSourceFiles == null)
			fSourceFiles = new LinkedHashSet<ISASource>();
		fSourceFiles.add(src);
	}

	public void setParentResultID(int resultID) { fParentResultID = resultID; }

	public void setNodeStart(int astNodeStart) { fNodeStart = astNodeStart; }

	public void setNodeEnd(int astNodeEnd) { fNodeEnd = astNodeEnd; }

	public void setSeverity(int severity) { fSeverity = severity; }

	public void setDisplayName(String displayName) { fDisplayName = displayName; }

	public void setClassType(int classType) { fClassType = classType; }

	public void setMethodType(int methodType) { fMethodType = methodType; }
}
