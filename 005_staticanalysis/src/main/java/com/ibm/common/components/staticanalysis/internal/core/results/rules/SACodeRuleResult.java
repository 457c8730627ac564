/*
 * Groups a code rule's hits by source, mapping each source to its hit records. The hit count,
 * per-source lookups and visibility are all recomputed from this map on each call, and a null map
 * counts as no hits.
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
import java.util.Map;

public class SACodeRuleResult extends SAAbstractRuleResult implements ISACodeRuleResult {
	
	/**
	 * Stays null until filled elsewhere, so every method below checks for null first.
	 */
	protected HashMap<ISASource, Collection<ISACodeRuleLineHitInfo>> fRuleHits = null;
	
	public SACodeRuleResult(String name, ISAResult result) {
		super(name, result);
	}

	public int getNumHits() {
		if (fRuleHits == null) return 0;
		int size = 0;
		// Sums the collection sizes across sources, so 2 hits in one source and 3 in another give
		// 5.
		for (Map.Entry<ISASource, Collection<ISACodeRuleLineHitInfo>> e : fRuleHits.entrySet()) {
			size += e.getValue().size();
		}
		return size;
	}

	public Collection<? extends ISACodeRuleLineHitInfo> getLines(ISASource sourceFile) {
		// A null map or an unknown source yields a fresh empty list. A known source yields a
		// read-only view, so later changes to the stored collection show through.
		if (fRuleHits == null) return new ArrayList<ISACodeRuleLineHitInfo>();
		if (fRuleHits.containsKey(sourceFile)) {
			return Collections.unmodifiableCollection(fRuleHits.get(sourceFile));
		}
		return new ArrayList<ISACodeRuleLineHitInfo>();
	}
	
	public boolean isVisible() {
		if (fRuleHits == null) return false;
		for (Map.Entry<ISASource, Collection<ISACodeRuleLineHitInfo>> e : fRuleHits.entrySet()) {
			for (ISACodeRuleLineHitInfo info : e.getValue()) {
				// Returns true on the first visible hit; with no hits it returns false.
				if (info.isVisible()) return true;
			}
		}
		return false;
	}

}
