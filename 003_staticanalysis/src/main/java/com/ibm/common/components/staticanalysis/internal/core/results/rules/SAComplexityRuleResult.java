/*
 * Carries one complexity-metric result from the analyzer: a numeric metric with its units and
 * decimal precision, the source node range, severity, display name and parent result ID. Getters
 * only read the fields, getFormattedMetrics turns the metric into text, and the class-type and
 * method-type getters depend on fType.
 */
package com.ibm.common.components.staticanalysis.internal.core.results.rules;

import com.ibm.common.components.staticanalysis.core.results.ISAResult;
import com.ibm.common.components.staticanalysis.core.results.rules.ISAComplexityRuleResult;
import com.ibm.common.components.staticanalysis.core.results.rules.SAAbstractRuleResult;

import java.util.Locale;

public class SAComplexityRuleResult extends SAAbstractRuleResult implements ISAComplexityRuleResult 
{	
	protected int fParentResultID = 0;
	
	/**
	 * Node bounds start at -1 and severity at 0 until a value is assigned.
	 */
	protected int fNodeStart = -1, fNodeEnd = -1, fSeverity = 0, fClassType, fMethodType;
	
	protected double fMetricsValue;
	
	protected String fUnits;
	
	protected String fDisplayName;
	
	protected int fPrecision, fType;

	protected SAComplexityRuleResult(String ruleClass, ISAResult source) {
		
		super(ruleClass, source);
		
		fUnits = ""; //$NON-NLS-1$
		
	}

	//Methods
	public double getMetrics() {
		return fMetricsValue;
	}

	public String getUnits() {
		return fUnits;
	}

	public int getPrecision() {
		return fPrecision;
	}
	
	public int getType() {
		return fType;
	}

	public String getFormattedMetrics() {
		
		String units = fUnits;
		
		// Units that begin with a letter get a separating space; symbols such as "%" stay
		// attached.
		if(units != null && fUnits.length() > 0 && Character.isAlphabetic(fUnits.charAt(0))) {
			units = " " + units; //$NON-NLS-1$
		}
		
		// A NaN metric has no printable value, so an empty string is returned instead.
		if(!Double.isNaN(fMetricsValue)) {
		
			// With precision 2 the pattern is "%.2f%s", so value 3.14159 with units "ms" gives
			// "3.14 ms"; Locale.ROOT keeps a dot as the decimal separator.
			String format = new StringBuilder("%.").append(fPrecision).append("f%s").toString(); //$NON-NLS-1$ //$NON-NLS-2$

			return String.format(Locale.ROOT, format, fMetricsValue, units);
			
		}
		
		return new String();
		
	}

	public int getParentResultID() {
		return fParentResultID;
	}
	
	public int getNodeStart() {
		return fNodeStart;
	}
	
	public int getNodeEnd() {
		return fNodeEnd;
	}

	public int getSeverity() {
		return fSeverity;
	}
	
	public String getDisplayName() {
		return fDisplayName;
	}
	
	//Only class-level results (type 1002) carry a class type.
	public int getClassType() {
		return fType == 1002 ? fClassType : -1;
	}
	
	//Only method-level results (type 1003) carry a method type.
	public int getMethodType() {
		return fType == 1003 ? fMethodType : -1;
	}

}
