// Stand-in for ReactiveReports' com.sysalto.report.WrapAlign (Scala enumeration of text alignments in a cell).
package com.sysalto.report;

import scala.Enumeration;

public final class WrapAlign extends Enumeration {
	private static final long serialVersionUID = 1L;
	private static final WrapAlign E = new WrapAlign();
	private final Enumeration.Value left = Value("WRAP_LEFT"), right = Value("WRAP_RIGHT"), center = Value("WRAP_CENTER");

	public static Enumeration.Value WRAP_LEFT() { return E.left; }
	public static Enumeration.Value WRAP_RIGHT() { return E.right; }
	public static Enumeration.Value WRAP_CENTER() { return E.center; }
}
