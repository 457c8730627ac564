// Stand-in for ReactiveReports' com.sysalto.report.reportTypes.ReportTxt (a text and its font; no font = the report's font).
package com.sysalto.report.reportTypes;

public class ReportTxt {
	private final String txt;
	private final RFont font;

	public ReportTxt(String txt) {
		this(txt, null);
	}

	public ReportTxt(String txt, RFont font) {
		this.txt = txt;
		this.font = font;
	}

	public String txt() { return txt; }
	public RFont font() { return font; }
}
