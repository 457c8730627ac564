// Stand-in for ReactiveReports' com.sysalto.report.ReportTypes (page rectangle and printed-text bounds).
package com.sysalto.report;

public final class ReportTypes {
	private ReportTypes() {
	}

	/** Page size in points. */
	public static final class Rectangle {
		private final float width, height;

		public Rectangle(float width, float height) {
			this.width = width;
			this.height = height;
		}

		public float width() { return width; }
		public float height() { return height; }
	}

	/** Bounds of printed text, top-down page coordinates. */
	public static final class BoundaryRect {
		final float left, top, right, bottom;

		public BoundaryRect(float left, float top, float right, float bottom) {
			this.left = left;
			this.top = top;
			this.right = right;
			this.bottom = bottom;
		}
	}
}
