// Stand-in for ReactiveReports' com.sysalto.report.reportTypes.LetterFormat (US Letter page).
package com.sysalto.report.reportTypes;

public class LetterFormat implements ReportPageFormat {
	public float width() { return 612f; }
	public float height() { return 792f; }
}
