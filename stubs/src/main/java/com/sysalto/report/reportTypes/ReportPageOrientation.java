// Stand-in for ReactiveReports' com.sysalto.report.reportTypes.ReportPageOrientation (Scala enumeration; portrait only).
package com.sysalto.report.reportTypes;

import scala.Enumeration;

public final class ReportPageOrientation extends Enumeration {
	private static final long serialVersionUID = 1L;
	private static final ReportPageOrientation E = new ReportPageOrientation();
	private final Enumeration.Value portrait = Value("PORTRAIT");

	public static Enumeration.Value PORTRAIT() { return E.portrait; }
}
