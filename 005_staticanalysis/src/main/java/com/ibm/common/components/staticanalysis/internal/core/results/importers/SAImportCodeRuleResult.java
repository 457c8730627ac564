/*
 * Builds a code rule result step by step on top of SACodeRuleResult. Sources and per-source hit
 * lines collect in insertion-ordered collections created on first use, so a result with nothing
 * added keeps them null. The tag and engine key are stored with setProperty rather than in fields.
 */
package com.ibm.common.components.staticanalysis.internal.core.results.importers;

import com.ibm.common.components.staticanalysis.core.results.ISAResult;
import com.ibm.common.components.staticanalysis.core.results.ISASource;
import com.ibm.common.components.staticanalysis.core.results.importers.ISAImportCodeRuleResult;
import com.ibm.common.components.staticanalysis.core.results.importers.ISAImportRuleResult;
import com.ibm.common.components.staticanalysis.core.results.rules.ISACodeRuleLineHitInfo;
import com.ibm.common.components.staticanalysis.internal.core.results.rules.SACodeRuleResult;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;

public class SAImportCodeRuleResult extends SACodeRuleResult implements ISAImportCodeRuleResult, ISAImportRuleResult
{
	public SAImportCodeRuleResult(String name, ISAResult result) { super(name, result); }

	public void setVisible(boolean isVisible) { }

	public void setTag(String tag) { setProperty("", tag); }

	public void setStartTime(long startTime) { fStartTime = startTime; }

	public void setEngineKey(String engineKey) { setProperty("engineKey", engineKey); }

	/**
	 * The LinkedHashSet keeps the order of first addition and ignores a source that is already
	 * present by equality.
	 */
	public void addSource(ISASource src) {
		
		if (fSourceFiles == null)
			fSourceFiles = new LinkedHashSet<ISASource>();
		fSourceFiles.add(src);
	}
	
	/**
	 * The source itself is also recorded, so every source that has hits appears in the source set.
	 * For example, two calls with the same source and infos A then B leave one source entry mapped
	 * to the ordered set {A, B}.
	 */
	public void addHitLine(ISASource src, ISACodeRuleLineHitInfo info) {
		
		if (fSourceFiles == null)
			fSourceFiles = new LinkedHashSet<ISASource>();
		fSourceFiles.add(src);
		
		if (fRuleHits == null)
			fRuleHits = new LinkedHashMap<>();
		if (!fRuleHits.containsKey(src)) {
			fRuleHits.put(src, new LinkedHashSet<ISACodeRuleLineHitInfo>());
		}
		fRuleHits.get(src).add(info);
	}
}
