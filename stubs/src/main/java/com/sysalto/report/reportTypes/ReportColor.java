// Stand-in for ReactiveReports' com.sysalto.report.reportTypes.ReportColor (RGB colour, 0-255 each).
package com.sysalto.report.reportTypes;

public class ReportColor {
	private final int r, g, b;
	private final float opacity;

	public ReportColor(int r, int g, int b, float opacity) {
		this.r = r;
		this.g = g;
		this.b = b;
		this.opacity = opacity;
	}

	public static ReportColor apply(int r, int g, int b, float opacity) {
		return new ReportColor(r, g, b, opacity);
	}

	public int r() { return r; }
	public int g() { return g; }
	public int b() { return b; }
	public float opacity() { return opacity; }
}
