/*
 * Write side of a complexity rule result: importers set the metric value with its units and
 * precision, the level type, the AST node span, severity, display name and the class or method
 * type.
 */
package com.ibm.common.components.staticanalysis.core.results.importers;

import com.ibm.common.components.staticanalysis.core.results.ISASource;
import com.ibm.common.components.staticanalysis.core.results.rules.ISAComplexityRuleResult;

/**
 * A complexity rule result being filled by importers.
 */
public interface ISAImportComplexityRuleResult extends ISAComplexityRuleResult {

	public void setUnits(String units);

	public void setMetricsValue(double metricsValue);

	public void setPrecision(int precision);

	/**
	 * As the read interface states, 1002 marks a class level result that takes setClassType and
	 * 1003 a method level result that takes setMethodType.
	 */
	public void setType(int type);

	public void setVisible(boolean isVisible);

	public void addSource(ISASource source);

	public void setParentResultID(int resultID);

	public void setNodeStart(int astNodeStart);

	public void setNodeEnd(int astNodeEnd);

	public void setSeverity(int severity);

	public void setDisplayName(String displayName);

	public void setClassType(int classType);

	public void setMethodType(int methodType);
}
