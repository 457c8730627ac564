/*
 * Read side of a rule parameter: a type code and one getter for each value type.
 */
package com.ibm.common.components.staticanalysis.core.rules;

import com.ibm.common.components.staticanalysis.core.exceptions.SAInvalidRuleParameterTypeException;

/**
 * A rule parameter. Parameter types: 0 boolean, 1 int, 2 double, 3 String.
 */
public interface ISARuleParameter extends ISARuleTreeItem {

	public int getParameterType();

	/**
	 * Each typed getter can throw SAInvalidRuleParameterTypeException, so callers check
	 * getParameterType before choosing a getter.
	 */
	public String getStringValue() throws SAInvalidRuleParameterTypeException;

	public boolean getBooleanValue() throws SAInvalidRuleParameterTypeException;

	public int getIntValue() throws SAInvalidRuleParameterTypeException;

	public double getDoubleValue() throws SAInvalidRuleParameterTypeException;
}
