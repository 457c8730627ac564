// Stand-in for ReactiveReports' com.sysalto.report.util.ReportColumnUtil (column width kinds).
package com.sysalto.report.util;

public final class ReportColumnUtil {
	private ReportColumnUtil() {
	}

	/** A column width as a share (weight) of the row. */
	public static class Flex {
		private final int value;

		public Flex(int value) {
			this.value = value;
		}

		public int value() { return value; }
	}
}
