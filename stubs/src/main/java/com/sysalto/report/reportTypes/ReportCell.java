// Stand-in for ReactiveReports' com.sysalto.report.reportTypes.ReportCell (text wrapped inside a margin with an alignment).
package com.sysalto.report.reportTypes;

import com.sysalto.report.Report;
import com.sysalto.report.ReportTypes;
import com.sysalto.report.WrapAlign;

import scala.Enumeration;

public class ReportCell {
	private final ReportTxt txt;
	private ReportMargin margin;
	private Enumeration.Value align = WrapAlign.WRAP_LEFT();

	public ReportCell(ReportTxt txt) {
		this.txt = txt;
	}

	public ReportCell inside(ReportMargin margin) {
		this.margin = margin;
		return this;
	}

	public ReportCell leftAlign() { return align(WrapAlign.WRAP_LEFT()); }
	public ReportCell rightAlign() { return align(WrapAlign.WRAP_RIGHT()); }
	public ReportCell centerAlign() { return align(WrapAlign.WRAP_CENTER()); }

	private ReportCell align(Enumeration.Value a) {
		align = a;
		return this;
	}

	public ReportTxt txt() { return txt; }
	public ReportMargin margin() { return margin; }
	public Enumeration.Value align() { return align; }

	/** Bounds of this cell printed at the report's current line. */
	public ReportTypes.BoundaryRect getBoundaryRect(Report report) {
		return report.boundsOf(this);
	}
}
