package com.ibm.common.components.staticanalysis.internal.core.results.importers;

import com.ibm.common.components.staticanalysis.core.results.ISAResult;
import com.ibm.common.components.staticanalysis.core.results.ISASource;
import com.ibm.common.components.staticanalysis.core.results.importers.ISAImportCodeRuleResult;
import com.ibm.common.components.staticanalysis.core.results.importers.ISAImportRuleResult;
import com.ibm.common.components.staticanalysis.core.results.rules.ISACodeRuleLineHitInfo;
import com.ibm.common.components.staticanalysis.internal.core.results.rules.SACodeRuleResult;

import java.util.HashSet;
import java.util.LinkedHashSet;

/**
 * This class represents a storage class import of an SA code rule.<br><br>
 * <b>Note:</b> This class is only currently used by the ISAResultImporter.  It is not accessible via the regular result APIs.
 */
public class SAImportCodeRuleResult extends SACodeRuleResult implements ISAImportCodeRuleResult, ISAImportRuleResult {
	
	/**
	 * Construct this object
	 * @param name  (unique name within result for this object)
	 * @param result
	 */
	public SAImportCodeRuleResult(String name, ISAResult result) {
		super(name, result);
	}

	public void setTag(String tag) {
		// The tag is kept as a property, under the same key SAImportRule and
		// SAImportComplexityRuleResult use.
		setProperty("", tag); //$NON-NLS-1$
	}

	public void setStartTime(long startTime) {
		fStartTime = startTime;
	}

	public void setEngineKey(String engineKey) {
		setProperty("engineKey", engineKey); //$NON-NLS-1$
	}
	
	public void addSource(ISASource src) {
		fSourceFiles.add(src);
	}

	public void addHitLine(ISASource file, ISACodeRuleLineHitInfo info) {
		// Recording a hit also registers its file. Hits are grouped per ISASource object, and a
		// LinkedHashSet keeps insertion order and drops an equal hit added twice.
		fSourceFiles.add(file);
		if(!fRuleHits.containsKey(file)) {
			HashSet<ISACodeRuleLineHitInfo> infos = new LinkedHashSet<ISACodeRuleLineHitInfo>(); 
			fRuleHits.put(file, infos);
		}
		fRuleHits.get(file).add(info);
	}
	
	
	/**
	 * This method is not supported on this object; the flag is ignored.
	 * @param isVisible  
	 */
	public void setVisible(boolean isVisible) {
	}
}
