package com.ibm.common.components.staticanalysis.internal.core.rules;

import com.ibm.common.components.staticanalysis.core.exceptions.SAInvalidRuleParameterTypeException;
import com.ibm.common.components.staticanalysis.core.results.ISAResult;
import com.ibm.common.components.staticanalysis.core.results.messages.IAPIMessageConstants;
import com.ibm.common.components.staticanalysis.core.rules.ISARuleParameter;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Arrays;
import java.util.Locale;

/**
 * @category INTERNAL
 */
public class SARuleParameter extends SAAbstractRuleTreeItem implements ISARuleParameter, IAPIMessageConstants {

	/**
	 * Type codes follow getTypeName: 0 boolean, 1 int, 2 double, 3 String. Any other code throws.
	 */
	protected int fParameterType;
	protected String fParameterValue;
	
	protected SARuleParameter(String id, ISAResult resultObject) {
		super(id, resultObject);
	}

	/**
	 * Returns the type of this parameter.
	 * 
	 * @return The type of this parameter.
	 */
	@Override
	public int getParameterType() {
		return fParameterType;
	}
	
	
	/**
	 * Returns the current value of this parameter cast to a String.
	 * 
	 * @return The current value of this parameter cast to a String.
	 * 
	 * @throws SAInvalidRuleParameterTypeException if the calling parameter is not of type <b>String</b>.
	 */
	@Override
	public String getStringValue() throws SAInvalidRuleParameterTypeException {
		if (fParameterType != 3) {
			String type = getTypeName();
			throw new SAInvalidRuleParameterTypeException("ACRRDG8760E", "String", type); //$NON-NLS-1$ //$NON-NLS-2$
		}
		return fParameterValue;
	}

	
	/**
	 * Returns the current value of this parameter cast to a boolean.
	 * 
	 * @return The current value of this parameter cast to a boolean.
	 * 
	 * @throws SAInvalidRuleParameterTypeException if the calling parameter is not of type <b>boolean</b>.
	 */
	@Override
	public boolean getBooleanValue() throws SAInvalidRuleParameterTypeException {
		if (fParameterType != 0) {
			String type = getTypeName();
			throw new SAInvalidRuleParameterTypeException("ACRRDG8760E", "boolean", type); //$NON-NLS-1$ //$NON-NLS-2$
		}
		// Only a case-insensitive "true" gives true. Anything else, including null, gives false.
		return Boolean.valueOf(fParameterValue);
	}

	
	/**
	 * Returns the current value of this parameter cast to an int.
	 * 
	 * @return The current value of this parameter cast to an int.
	 * 
	 * @throws SAInvalidRuleParameterTypeException if the calling parameter is not of type <b>int</b>.
	 */
	@Override
	public int getIntValue() throws SAInvalidRuleParameterTypeException {
		if (fParameterType != 1) {
			String type = getTypeName();
			throw new SAInvalidRuleParameterTypeException("ACRRDG8760E", "int", type); //$NON-NLS-1$ //$NON-NLS-2$
		}
		
		// Trim the fraction parts if they're zeros
		String fracPart, intPart;
		// The separator comes from the default locale, so a value like "12,00" trims this way only
		// where ',' is the decimal separator.
		char decChar = ((DecimalFormat) DecimalFormat.getInstance()).getDecimalFormatSymbols().getDecimalSeparator();
		// Only the last separator is checked. "12.00" becomes "12", "12.50" throws, and ".0"
		// becomes "0".
		if (fParameterValue.lastIndexOf(decChar) != -1) {
			fracPart = fParameterValue.substring(fParameterValue.lastIndexOf(decChar) + 1);
			intPart = fParameterValue.substring(0, fParameterValue.lastIndexOf(decChar));
			
			char[] zeros = new char[fracPart.length()];
			Arrays.fill(zeros, '0');
			if (!fracPart.equals(new String(zeros))) {
				throw new SAInvalidRuleParameterTypeException("ACRRDG8760E", "int", "double"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			}
			
			// The trimmed text is written back to the field, so later reads see it without the
			// zero fraction.
			fParameterValue = intPart.isEmpty() ? "0" : intPart;	 //$NON-NLS-1$
		}
		
		try {
			return Integer.valueOf(fParameterValue).intValue();
		} catch (NumberFormatException e) {
			
			try {
				// Falls back to default-locale parsing, which accepts grouping, e.g. "1,234" gives
				// 1234 in an English locale. Only the leading number is parsed, and intValue
				// truncates it.
				return NumberFormat.getNumberInstance(Locale.getDefault()).parse(fParameterValue).intValue();
			} catch (ParseException pe) {
				throw new SAInvalidRuleParameterTypeException("ACRRDG8760E", "int", "String"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			}
			
		}	
	}

	
	/**
	 * Returns the current value of this parameter cast to a double.
	 * 
	 * @return The current value of this parameter cast to a double.
	 * 
	 * @throws SAInvalidRuleParameterTypeException if the calling parameter is not of type <b>double</b>.
	 */
	@Override
	public double getDoubleValue() throws SAInvalidRuleParameterTypeException {
		if (fParameterType != 2) {
			String type = getTypeName();
			throw new SAInvalidRuleParameterTypeException("ACRRDG8760E", "double", type); //$NON-NLS-1$ //$NON-NLS-2$
		}
		try {
			// Double.valueOf accepts only '.' notation. The locale fallback handles forms like
			// "2,5", which gives 2.5 in a German locale.
			return Double.valueOf(fParameterValue).doubleValue();
		} catch (NumberFormatException e) {
			
			try {
				return NumberFormat.getNumberInstance(Locale.getDefault()).parse(fParameterValue).doubleValue();
			} catch (ParseException pe) {
				throw new SAInvalidRuleParameterTypeException("ACRRDG8760E", "double", "String"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			}
			
		}
	}
	
	
	/**
	 * Returns the current type of the parameter as a {@link java.lang.String String}
	 * 
	 * @return The name of the parameter type.
	 * 
	 * @throws SAInvalidRuleParameterTypeException If the parameter type is undefined.
	 */
	public String getTypeName() throws SAInvalidRuleParameterTypeException {
		// Maps the type code to the name used in type-mismatch messages.
		String typeStr;
		switch (fParameterType) {
			case 0:
				typeStr = "boolean"; //$NON-NLS-1$
				break;
			case 1:
				typeStr = "int"; //$NON-NLS-1$
				break;
			case 2:
				typeStr = "double"; //$NON-NLS-1$
				break;
			case 3:
				typeStr = "String"; //$NON-NLS-1$
				break;
			default:
				throw new SAInvalidRuleParameterTypeException("ACRRDG8761E"); //$NON-NLS-1$
		}
		return typeStr;
	}

}
