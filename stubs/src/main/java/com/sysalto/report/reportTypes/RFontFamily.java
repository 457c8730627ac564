// Stand-in for ReactiveReports' com.sysalto.report.reportTypes.RFontFamily (TrueType/OpenType files of one font family).
package com.sysalto.report.reportTypes;

import java.util.HashSet;
import java.util.Set;

import scala.Option;

public class RFontFamily {
	private final String name, regular;
	private final Option<String> bold, italic, boldItalic;
	/** Indexes of a .ttc collection that must not be used. */
	private final Set<Integer> ttcExcludePositions = new HashSet<Integer>();

	public RFontFamily(String name, String regular, Option<String> bold, Option<String> italic, Option<String> boldItalic) {
		this.name = name;
		this.regular = regular;
		this.bold = bold;
		this.italic = italic;
		this.boldItalic = boldItalic;
	}

	public String name() { return name; }
	public String regular() { return regular; }
	public Option<String> bold() { return bold; }
	public Option<String> italic() { return italic; }
	public Option<String> boldItalic() { return boldItalic; }
	public Set<Integer> ttcExcludePositions() { return ttcExcludePositions; }
}
