/*
 * Checks OsTypeUtil's eight partition tests by feeding them proxy partitions whose operating
 * system reports a chosen type, distro and version. All eight answers are compared at once as a
 * string of T and F.
 */
package com.ibm.common.utility;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.lang.reflect.Proxy;
import java.util.Map;

import org.junit.jupiter.api.Test;

import com.ibm.common.interfaces.OperatingSystem;
import com.ibm.common.interfaces.Partition;

class OsTypeUtilTest {

	/** A partition as the caller hands it in: only its operating system's type, distro and version answer. */
	private static Partition partition(String type, String distro, String version) {
		Map<String, String> values = new java.util.HashMap<>();
		values.put("getType", type);
		values.put("getDistro", distro);
		values.put("getVersion", version);
		OperatingSystem os = (OperatingSystem) Proxy.newProxyInstance(OperatingSystem.class.getClassLoader(),
				new Class<?>[] { OperatingSystem.class }, (p, m, a) -> values.get(m.getName()));
		return (Partition) Proxy.newProxyInstance(Partition.class.getClassLoader(), new Class<?>[] { Partition.class },
				(p, m, a) -> m.getName().equals("getOperatingSystem") ? os : null);
	}

	/** The flags IBMi, >=7.4, Linux, AIXorVIOS, AIX, VIOS, RHEL, SLES as a string of T/F. */
	private static String classify(String type, String distro, String version) {
		Partition p = partition(type, distro, version);
		// The array order fixes the letter positions. For example, "FFFTTFFF" means only AIXorVIOS
		// and AIX are true.
		boolean[] flags = { OsTypeUtil.isIBMiPartition(p), OsTypeUtil.isIBMiAbove7_4(p), OsTypeUtil.isLinuxPartition(p),
				OsTypeUtil.isAIXOrVIOSPartition(p), OsTypeUtil.isAIXPartition(p), OsTypeUtil.isVIOSPartition(p),
				OsTypeUtil.isRHELPartition(p), OsTypeUtil.isSLESPartition(p) };
		StringBuilder sb = new StringBuilder();
		for (boolean f : flags)
			sb.append(f ? 'T' : 'F');
		return sb.toString();
	}

	@Test
	void classifiesIBMi() {
		assertEquals("TTFFFFFF", classify("i5/OS", "V7R5M0", null));
		assertEquals("TFFFFFFF", classify("i5/OS", "V7R3M0", null));
		// A V7R4M0 type is recognised as IBM i even with an empty distro, and it counts as 7.4 or
		// above.
		assertEquals("TTFFFFFF", classify("V7R4M0", "", null));
		// The spelled-out "IBM i" type sets no flag at all.
		assertEquals("FFFFFFFF", classify("IBM i", "", null));
	}

	@Test
	void tellsAIXFromVIOS() {
		assertEquals("FFFTTFFF", classify("AIX", "AIX_73", null));
		// An AIX type with a Virtual I/O Server distro counts as VIOS rather than AIX, while
		// AIXorVIOS stays true.
		assertEquals("FFFTFTFF", classify("AIX", "I/O_Virtual_Server_3.1", null));
		// A VIOS type on its own sets VIOS but not AIXorVIOS.
		assertEquals("FFFFFTFF", classify("I/O_Virtual_Server", "", null));
	}

	@Test
	void tellsLinuxDistros() {
		assertEquals("FFTFFFTF", classify("Linux", "RHEL_9", null));
		assertEquals("FFTFFFFT", classify("Linux", "SLES_15", null));
		assertEquals("FFTFFFFF", classify("Linux", "Ubuntu_22", null));
		// With an empty distro, the version string decides the RHEL flag.
		assertEquals("FFTFFFTF", classify("Linux", "", "RHEL 8.6"));
		// A bare RHEL type sets the RHEL flag without the Linux one.
		assertEquals("FFFFFFTF", classify("RHEL", "", null));
	}
}
