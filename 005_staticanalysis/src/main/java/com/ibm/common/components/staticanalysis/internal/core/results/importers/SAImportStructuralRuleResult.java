/*
 * Lets a structural rule result be filled in after construction on top of SAStructuralRuleResult:
 * an image file, visibility, timing, association count, tag, engine key and sources. Each setter
 * stores its value as given, with the tag and engine key kept as properties.
 */
package com.ibm.common.components.staticanalysis.internal.core.results.importers;

import com.ibm.common.components.staticanalysis.core.results.ISAFile;
import com.ibm.common.components.staticanalysis.core.results.ISAResult;
import com.ibm.common.components.staticanalysis.core.results.ISASource;
import com.ibm.common.components.staticanalysis.core.results.importers.ISAImportRuleResult;
import com.ibm.common.components.staticanalysis.core.results.importers.ISAImportStructuralRuleResult;
import com.ibm.common.components.staticanalysis.internal.core.results.rules.SAStructuralRuleResult;

import java.util.LinkedHashSet;

public class SAImportStructuralRuleResult extends SAStructuralRuleResult implements ISAImportStructuralRuleResult, ISAImportRuleResult
{
	public SAImportStructuralRuleResult(String name, ISAResult result) { super(name, result); }

	public void setImage(ISAFile image) { fImage = image; }

	public void setVisible(boolean isVisible) { fIsVisible = isVisible; }

	public void setTag(String tag) { setProperty("", tag); }

	public void setStartTime(long startTime) { fStartTime = startTime; }

	public void setEngineKey(String engineKey) { setProperty("engineKey", engineKey); }

	/**
	 * The source set is created on the first call, keeps insertion order and ignores a source
	 * already present by equality.
	 */
	public void addSource(ISASource src) {
		
		if (fSourceFiles == null)
			fSourceFiles = new LinkedHashSet<ISASource>();
		fSourceFiles.add(src);
	}

	public void setNumAssociations(int numAssociations) { fNumAssociations = numAssociations; }
}
