// Stand-in for ReactiveReports' com.sysalto.report.reportTypes.Column (a named table column with a flexible width).
package com.sysalto.report.reportTypes;

import com.sysalto.report.util.ReportColumnUtil;

public class Column {
	private final String id;
	private final ReportColumnUtil.Flex width;

	private Column(String id, ReportColumnUtil.Flex width) {
		this.id = id;
		this.width = width;
	}

	public static Column apply(String id, ReportColumnUtil.Flex width) {
		return new Column(id, width);
	}

	public String id() { return id; }
	public ReportColumnUtil.Flex width() { return width; }
}
