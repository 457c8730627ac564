// Stand-in for ReactiveReports' com.sysalto.report.reportTypes.ReportRow (columns sharing [left, right] by their flex weights).
package com.sysalto.report.reportTypes;

import scala.jdk.javaapi.CollectionConverters;

public class ReportRow {
	private final float left, right;
	private final java.util.List<Column> columns;

	private ReportRow(float left, float right, java.util.List<Column> columns) {
		this.left = left;
		this.right = right;
		this.columns = columns;
	}

	public static ReportRow apply(float left, float right, java.util.List<Column> columns) {
		return new ReportRow(left, right, columns);
	}

	public scala.collection.immutable.List<Column> columns() {
		return CollectionConverters.asScala(columns).toList();
	}

	/** The x range of the column named id. */
	public ReportMargin getColumnBound(String id) {
		int total = 0;
		for (Column c : columns) total += c.width().value();
		float x = left;
		for (Column c : columns) {
			float w = (right - left) * c.width().value() / total;
			if (c.id().equals(id)) return new ReportMargin(x, x + w);
			x += w;
		}
		throw new IllegalArgumentException("No column " + id);
	}
}
