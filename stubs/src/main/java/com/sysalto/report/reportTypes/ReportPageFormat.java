// Stand-in for ReactiveReports' com.sysalto.report.reportTypes.ReportPageFormat (page size in points).
package com.sysalto.report.reportTypes;

public interface ReportPageFormat {
	float width();

	float height();
}
