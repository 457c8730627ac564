/*
 * Holds the hits of one code rule, grouped by source file, and derives its hit count and
 * visibility from that grouping. getNumHits, getLines and isVisible all read the one fRuleHits
 * map, so any hit stored there shows in all three.
 */
package com.ibm.common.components.staticanalysis.internal.core.results.rules;

import com.ibm.common.components.staticanalysis.core.results.ISAResult;
import com.ibm.common.components.staticanalysis.core.results.ISASource;
import com.ibm.common.components.staticanalysis.core.results.rules.ISACodeRuleLineHitInfo;
import com.ibm.common.components.staticanalysis.core.results.rules.ISACodeRuleResult;
import com.ibm.common.components.staticanalysis.core.results.rules.SAAbstractRuleResult;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class SACodeRuleResult extends SAAbstractRuleResult implements ISACodeRuleResult {

	/**
	 * Declared as HashMap but built as a LinkedHashMap, so sources iterate in the order they were
	 * first put in.
	 */
	protected HashMap<ISASource, Collection<ISACodeRuleLineHitInfo>> fRuleHits = new LinkedHashMap<ISASource, Collection<ISACodeRuleLineHitInfo>>();
	

	public SACodeRuleResult(String displayName, ISAResult resultObject) {
		super(displayName, resultObject);
	}

	/**
	 * Adds up the hit collections of all sources: sources with 3 and 2 hits give 5, and an empty
	 * map gives 0.
	 */
	@Override
	public int getNumHits() {
		int size = 0;
		for (Map.Entry<ISASource, Collection<ISACodeRuleLineHitInfo>> e : fRuleHits.entrySet()) {
			size += e.getValue().size();
		}
		return size;
	}
	

	/**
	 * A known source gets a read-only view of its hits; an unknown one gets a fresh empty list.
	 */
	@Override
	public Collection<? extends ISACodeRuleLineHitInfo> getLines(ISASource sourceFile) {
		if (fRuleHits.containsKey(sourceFile)) {
			return Collections.unmodifiableCollection(fRuleHits.get(sourceFile));
		}
		return new ArrayList<ISACodeRuleLineHitInfo>();
	}
	

	/**
	 * Stops at the first visible hit in any source; with no hits at all the result is false.
	 */
	@Override
	public boolean isVisible() {
		for (Map.Entry<ISASource, Collection<ISACodeRuleLineHitInfo>> entry : fRuleHits.entrySet()) {
			for (ISACodeRuleLineHitInfo h : entry.getValue()) {
				if (h.isVisible()) {
					return true;
				}
			}
		}
		return false;
	}
}
