/*
 * Carries one complexity metric with its units, precision, type and node bounds, and formats it
 * for display. getFormattedMetrics combines fMetricsValue, fPrecision and fUnits, while
 * getClassType and getMethodType expose their fields only when fType matches.
 */
package com.ibm.common.components.staticanalysis.internal.core.results.rules;

import com.ibm.common.components.staticanalysis.core.results.ISAResult;
import com.ibm.common.components.staticanalysis.core.results.rules.ISAComplexityRuleResult;
import com.ibm.common.components.staticanalysis.core.results.rules.SAAbstractRuleResult;

import java.util.Locale;

public class SAComplexityRuleResult extends SAAbstractRuleResult implements ISAComplexityRuleResult {

	protected String fUnits;
	protected double fMetricsValue;
	protected int fPrecision;
	protected int fType;
    protected int fParentResultID;
    protected int fNodeStart;
    /**
     * Both node bounds start at -1; the constructor sets fNodeStart to the same value.
     */
    protected int fNodeEnd = -1;
    protected int fSeverity;
    protected int fClassType;
    protected int fMethodType;
    protected String fDisplayName;

	protected SAComplexityRuleResult(String displayName, ISAResult resultObject) {
		super(displayName, resultObject);
        fNodeStart = -1;
		// Empty units mean formatting adds nothing after the number.
		fUnits = new String();
	}

	@Override
	public double getMetrics() {
		return fMetricsValue;
	}

	@Override
	public String getUnits() {
		return fUnits;
	}

	@Override
	public int getPrecision() {
		return fPrecision;
	}

	@Override
	public int getType() {
		return fType;
	}
	
	/**
	 * Builds a pattern such as "%.2f%s" from fPrecision, so a value of 3.14159 with units "ms"
	 * gives "3.14ms". Locale.ROOT keeps '.' as the separator whatever the default locale is, and
	 * NaN gives an empty string.
	 */
	@Override
	public String getFormattedMetrics() {
		if (!Double.isNaN(fMetricsValue)) {
			String format = new StringBuilder("%.").append(fPrecision).append("f%s").toString(); //$NON-NLS-1$ //$NON-NLS-2$
			return String.format(Locale.ROOT, format, fMetricsValue, fUnits);			
		} else {
			return new String();
		}

	}

	@Override
	public int getParentResultID() {
		return fParentResultID;
	}

	@Override
	public int getNodeStart() {
		return fNodeStart;	
	}

	@Override
	public int getNodeEnd() {
		return fNodeEnd;
	}
	@Override
	public int getSeverity() {
		return fSeverity;
	}
	
	@Override
	public String getDisplayName() {
	    return fDisplayName;
	}
	
	/**
	 * Gives fClassType only when fType is 1002 and -1 otherwise; getMethodType works the same way
	 * with 1003.
	 */
	@Override
    public int getClassType() {
        if (fType == 1002) {
            return fClassType;
        } else {
            return -1;
        }
    }

	@Override
    public int getMethodType() {
	    if (fType == 1003) {
            return fMethodType;
        } else {
            return -1;
        }
    }
}
