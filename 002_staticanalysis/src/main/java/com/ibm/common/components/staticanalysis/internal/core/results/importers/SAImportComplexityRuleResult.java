/*
 * Gives importers write access to a complexity rule result. Most setters store their argument
 * directly in an inherited field, while setTag and setEngineKey go through setProperty instead. No
 * setter checks or converts its input, so values are kept exactly as the importer supplies them.
 */
package com.ibm.common.components.staticanalysis.internal.core.results.importers;

import com.ibm.common.components.staticanalysis.core.results.ISAResult;
import com.ibm.common.components.staticanalysis.core.results.ISASource;
import com.ibm.common.components.staticanalysis.core.results.importers.ISAImportComplexityRuleResult;
import com.ibm.common.components.staticanalysis.core.results.importers.ISAImportRuleResult;
import com.ibm.common.components.staticanalysis.internal.core.results.rules.SAComplexityRuleResult;

/**
 * This class represents a storage class import of an SA complexity rule.<br><br>
 * <b>Note:</b> This class is only currently used by the ISAResultImporter.  It is not accessible via the regular result APIs.
 */
public class SAImportComplexityRuleResult extends SAComplexityRuleResult implements ISAImportComplexityRuleResult, ISAImportRuleResult {

	public SAImportComplexityRuleResult(String name, ISAResult result) {
		super(name, result);
	}

	/* (non-Javadoc)
	 * @see com.ibm.common.components.staticanalysis.core.results.importers.ISAImportComplexityRuleResult#setUnits(java.lang.String)
	 */
	public void setUnits(String units) {
        fUnits = units;
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.common.components.staticanalysis.core.results.importers.ISAImportComplexityRuleResult#setMetricsValue(double)
	 */
	public void setMetricsValue(double metricsValue) {
        fMetricsValue = metricsValue;
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.common.components.staticanalysis.core.results.importers.ISAImportComplexityRuleResult#setPrecision(int)
	 */
	public void setPrecision(int precision) {
        fPrecision = precision;
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.common.components.staticanalysis.core.results.importers.ISAImportComplexityRuleResult#setType(int)
	 */
	public void setType(int type) {
        fType = type;
	}

	/* (non-Javadoc)
	 * @see com.ibm.common.components.staticanalysis.core.results.importers.ISAImportComplexityRuleResult#setVisible(boolean)
	 */
	public void setVisible(boolean isVisible) {
		// Unlike SAImportCodeRuleResult.setVisible, which ignores its flag, this one stores it.
		fIsVisible = isVisible;
	}

	public void setTag(String tag) {
		// The tag goes into the property map rather than a field, under the same empty key that
		// SAImportCodeRuleResult and SAImportRule use for their tags.
		setProperty("", tag); //$NON-NLS-1$
	}
	
	public void setStartTime(long startTime) {
		fStartTime = startTime;
	}
	
	public void setEngineKey(String engineKey) {
		// Stored as the "engineKey" property, the same key the other import rule and result
		// classes use.
		setProperty("engineKey", engineKey); //$NON-NLS-1$
	}
	
	public void addSource(ISASource file) {
		// Only adds the source; unlike SAImportCodeRuleResult.addHitLine, no per-file hit data is
		// recorded here.
		fSourceFiles.add(file);
	}

	public void setParentResultID(int resultID) {
		// Links this metric to another result by its numeric ID; no check is made that such a
		// result exists.
		fParentResultID = resultID;
	}

	public void setNodeStart(int astNodeStart) {
		// The start and end of the AST node span are set by separate calls, and no order between
		// them is enforced.
		fNodeStart = astNodeStart;
	}

	public void setNodeEnd(int astNodeEnd) {
		fNodeEnd = astNodeEnd;
	}

	public void setSeverity(int severity) {
		fSeverity = severity;
	}

	public void setDisplayName(String displayName) {
		fDisplayName = displayName;
	}

	public void setClassType(int classType) {
		fClassType = classType;
	}

	public void setMethodType(int methodType) {
		fMethodType = methodType;
	}
	
}
