package com.ibm.common.components.staticanalysis.core.results.rules;

import com.ibm.common.components.staticanalysis.core.results.ISAResult;
import com.ibm.common.components.staticanalysis.core.results.ISASource;
import com.ibm.common.components.staticanalysis.core.results.SAAbstractTreeItem;
import com.ibm.common.components.staticanalysis.core.rules.ISARule;

import java.util.Collection;
import java.util.Collections;
import java.util.Set;

/**
 * SAAbstractRuleResult provides the abstract implementation for
 * a profile analysis rule result
 * 
 */
public abstract class SAAbstractRuleResult 
		extends SAAbstractTreeItem implements ISARuleResult {
	  /** The collection of source files which were fired against for this rule */
	  protected Set<ISASource> fSourceFiles;
	  /** reference to the rule associated with this result set */
	  protected ISARule fRule;
	  /** The time the execution started */
	  protected long fStartTime = 0L;
	  /** Flag indicating if the whole item is visible or not */
	  protected boolean fIsVisible = true;
	
	  /**
	   * Constructor
	   * 
	   * @param name The name of this rule result (should be the same as the rule name)
	   * @param result The results which contains this rule results
	   */
	  protected SAAbstractRuleResult(String name, ISAResult result) {
	    super(name, result);
	    fSourceFiles = null;
	  }
	
		public Collection<? extends ISASource> getSourceFiles() {
			if (fSourceFiles == null) {
				return Collections.emptyList();
			}
			// Read-only view of the live set.
			return Collections.unmodifiableCollection(fSourceFiles);
		}
	
	
		public ISARule getRule() {
			if (fRule == null) {
				// Looked up once and cached. The parent must be an ISARule, or the cast throws
				// ClassCastException.
				fRule = (ISARule)getParent();
			}
			return fRule;
		}
	
		public boolean isHit() {
	    // A result counts as a hit once at least one source file is recorded.
	    if(fSourceFiles == null || fSourceFiles.isEmpty()) {
	      return false;
	    }
	    return true;
	  }
		
		public boolean isVisible() {
		  return fIsVisible;
		}
}
