/*
 * Write side of a rule parameter for importers: its type code and its value as text.
 */
package com.ibm.common.components.staticanalysis.core.results.importers;

import com.ibm.common.components.staticanalysis.core.exceptions.SAInvalidRuleParameterTypeException;
import com.ibm.common.components.staticanalysis.core.rules.ISARuleParameter;

/**
 * A rule parameter being filled by importers.
 */
public interface ISAImportRuleParameter extends ISARuleParameter {

	/**
	 * Type codes follow ISARuleParameter: 0 boolean, 1 int, 2 double, 3 String; the method can
	 * throw SAInvalidRuleParameterTypeException.
	 */
	public void setParameterType(int parameterType) throws SAInvalidRuleParameterTypeException;

	public void setValue(String value);
}
