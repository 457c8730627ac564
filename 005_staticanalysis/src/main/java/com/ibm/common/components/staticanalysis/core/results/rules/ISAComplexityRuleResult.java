package com.ibm.common.components.staticanalysis.core.results.rules;

/**
 * The result of a complexity (metrics) rule. Type 1002 is a class level
 * result (with a class type), 1003 a method level result (with a method type).
 */
public interface ISAComplexityRuleResult extends ISARuleResult {

	public double getMetrics();

	public String getUnits();

	public int getPrecision();

	public int getType();

	public String getFormattedMetrics();

	public int getParentResultID();

	public int getNodeStart();

	public int getNodeEnd();

	public int getSeverity();

	public String getDisplayName();

	public int getClassType();

	public int getMethodType();
}
