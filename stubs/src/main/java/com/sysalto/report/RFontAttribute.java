// Stand-in for ReactiveReports' com.sysalto.report.RFontAttribute (Scala enumeration of font styles).
package com.sysalto.report;

import scala.Enumeration;

public final class RFontAttribute extends Enumeration {
	private static final long serialVersionUID = 1L;
	private static final RFontAttribute E = new RFontAttribute();
	private final Enumeration.Value normal = Value("NORMAL"), bold = Value("BOLD"), italic = Value("ITALIC"),
			boldItalic = Value("BOLD_ITALIC");

	public static Enumeration.Value NORMAL() { return E.normal; }
	public static Enumeration.Value BOLD() { return E.bold; }
	public static Enumeration.Value ITALIC() { return E.italic; }
	public static Enumeration.Value BOLD_ITALIC() { return E.boldItalic; }
}
