// Stand-in for IBM Rational team installer constants (com.ibm.rational.team.install.common.Common), not served anywhere.
package com.ibm.rational.team.install.common;

public class Common {

	/** Prefix of the installer's system properties. */
	public static final String TIB_PREFIX = "com.ibm.rational.";

	/** Registry company and product key names of ClearQuest. */
	public static final String REGISTRY_COMPANY_NAME_CQ = "Rational Software";
	public static final String REGISTRY_PRODUCT_NAME_CQ = "ClearQuest";
}
