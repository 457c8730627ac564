/*
 * Checks that underscore-joined machine strings become display text: the type-model gets a hyphen,
 * processor strings become a count, "x" and a name, and OS names are space-separated, with the AIX
 * version digits split by a dot.
 */
package com.ibm.common.utility;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class FormatUserStringsUtilTest {

	@Test
	void convertsMachineTypeModel() {
		assertEquals("9009-42A", FormatUserStringsUtil.convertMTMNameForUser("9009_42A"));
	}

	@Test
	void convertsProcessorString() {
		assertEquals("8x 4.0GHz", FormatUserStringsUtil.convertProcessorStringForUser("4.0GHz_8"));
		assertEquals("4x EFP1", FormatUserStringsUtil.convertProcessorStringForUser("9080_MHE_EFP1_4"));
		// With a trailing count of 16 the expected text is built from the first two parts, unlike
		// the count-of-4 case above.
		assertEquals("MHEx 9080", FormatUserStringsUtil.convertProcessorStringForUser("9080_MHE_EFP1_16"));
		// A string with no underscore comes back unchanged, as with "Linux" below.
		assertEquals("EPXK", FormatUserStringsUtil.convertProcessorStringForUser("EPXK"));
	}

	@Test
	void convertsOsName() {
		assertEquals("AIX 7.3", FormatUserStringsUtil.convertOsNameForUser("AIX_73"));
		assertEquals("i5/OS V7R5M0", FormatUserStringsUtil.convertOsNameForUser("i5/OS_V7R5M0"));
		assertEquals("Linux RHEL 9", FormatUserStringsUtil.convertOsNameForUser("Linux_RHEL_9"));
		assertEquals("Linux", FormatUserStringsUtil.convertOsNameForUser("Linux"));
	}
}
