// Stand-in for ReactiveReports' com.sysalto.report.reportTypes.RFont (size, name, style, colour, optional font files).
package com.sysalto.report.reportTypes;

import scala.Enumeration;
import scala.Option;

public class RFont {
	private final int size;
	private final String fontName;
	private final Enumeration.Value attribute;
	private final ReportColor color;
	private final Option<RFontFamily> externalFont;

	public RFont(int size, String fontName, Enumeration.Value attribute, ReportColor color, Option<RFontFamily> externalFont) {
		this.size = size;
		this.fontName = fontName;
		this.attribute = attribute;
		this.color = color;
		this.externalFont = externalFont;
	}

	public int size() { return size; }
	public String fontName() { return fontName; }
	public Enumeration.Value attribute() { return attribute; }
	public ReportColor color() { return color; }
	public Option<RFontFamily> externalFont() { return externalFont; }
}
