// Stand-in for ReactiveReports' com.sysalto.report.ReportChart (bar and pie charts on the report's current page), with the fork's barChart(RFont, ...).
package com.sysalto.report;

import com.sysalto.report.reportTypes.RFont;
import com.sysalto.report.reportTypes.ReportColor;

import java.io.IOException;
import java.util.List;

import org.apache.pdfbox.pdmodel.PDPageContentStream;

import scala.Tuple3;

public class ReportChart {
	private static final ReportColor FRAME = new ReportColor(160, 160, 160, 1f);
	private final Report report;

	public ReportChart(Report report) {
		this.report = report;
	}

	private static float value(Tuple3<String, ReportColor, Object> entry) {
		return ((Number) entry._3()).floatValue();
	}

	private void frame(float left, float top, float right, float bottom) {
		float x = left, y = report.pdfY(bottom), w = right - left, h = bottom - top;
		report.graphic(cs -> {
			Report.color(cs, FRAME, false);
			cs.setLineWidth(1f);
			Report.roundRect(cs, x, y, w, h, 8f);
			cs.stroke();
		});
	}

	/**
	 * Bars standing on the baseline y0, the tallest one height high, each (width - distance * n) / n wide; the label
	 * under each bar, the value above it, all in a rounded frame. The title is not drawn.
	 */
	public void barChart(RFont font, String title, List<Tuple3<String, ReportColor, Object>> data, float x0, float y0,
			float width, float height, float distance) {
		int n = data.size();
		if (n == 0) return;
		float barWidth = (width - distance * n) / n, max = 0f;
		for (Tuple3<String, ReportColor, Object> e : data) max = Math.max(max, value(e));
		for (int i = 0; i < n; i++) {
			Tuple3<String, ReportColor, Object> e = data.get(i);
			float x = x0 + distance / 2 + i * (barWidth + distance);
			float h = max > 0 ? value(e) / max * height : 0f;
			float by = report.pdfY(y0);
			ReportColor c = e._2();
			report.graphic(cs -> {
				Report.color(cs, c, true);
				cs.addRect(x, by, barWidth, h);
				cs.fill();
			});
			String label = e._1(), number = String.valueOf(e._3());
			report.text(label, font, x + (barWidth - report.width(label, font)) / 2, y0 + font.size() * 1.5f);
			report.text(number, font, x + (barWidth - report.width(number, font)) / 2, y0 - h - 4);
		}
		frame(x0, y0 - height - font.size() * 2.5f, x0 + width, y0 + font.size() * 2.5f);
	}

	/** Adds the circle sector from angle a0 to a1 (radians, PDF coordinates) around (cx, cy) to the path. */
	private static void sector(PDPageContentStream cs, float cx, float cy, float r, double a0, double a1) throws IOException {
		cs.moveTo(cx, cy);
		cs.lineTo((float) (cx + r * Math.cos(a0)), (float) (cy + r * Math.sin(a0)));
		int parts = (int) Math.ceil(Math.abs(a1 - a0) / (Math.PI / 2));
		double step = (a1 - a0) / Math.max(parts, 1);
		for (int i = 0; i < parts; i++) {
			double t0 = a0 + i * step, t1 = t0 + step, k = 4.0 / 3 * Math.tan(step / 4) * r;
			cs.curveTo((float) (cx + r * Math.cos(t0) - k * Math.sin(t0)), (float) (cy + r * Math.sin(t0) + k * Math.cos(t0)),
					(float) (cx + r * Math.cos(t1) + k * Math.sin(t1)), (float) (cy + r * Math.sin(t1) - k * Math.cos(t1)),
					(float) (cx + r * Math.cos(t1)), (float) (cy + r * Math.sin(t1)));
		}
		cs.closePath();
	}

	/**
	 * A pie of the values in the square at the left of the box (x, y, width, height), a legend of colour squares and
	 * labels to its right, all in a rounded frame. The title is not drawn.
	 */
	public void pieChart(RFont font, String title, List<Tuple3<String, ReportColor, Object>> data, float x, float y,
			float width, float height) {
		float pad = 10f, d = height - 2 * pad, r = d / 2, cx = x + pad + r, cy = report.pdfY(y + height / 2);
		float total = 0f;
		for (Tuple3<String, ReportColor, Object> e : data) total += value(e);
		double angle = Math.PI / 2;
		float legendX = x + d + 3 * pad, rowY = y + 2 * pad;
		for (Tuple3<String, ReportColor, Object> e : data) {
			ReportColor c = e._2();
			if (total > 0 && value(e) > 0 && c != null) {
				double a0 = angle, a1 = angle - 2 * Math.PI * value(e) / total;
				report.graphic(cs -> {
					Report.color(cs, c, true);
					sector(cs, cx, cy, r, a0, a1);
					cs.fill();
				});
				angle = a1;
			}
			if (c != null) {
				float sy = report.pdfY(rowY);
				report.graphic(cs -> {
					Report.color(cs, c, true);
					cs.addRect(legendX, sy, 10, 10);
					cs.fill();
				});
			}
			report.text(e._1(), font, legendX + 15, rowY - 1);
			rowY += font.size() * 2;
		}
		frame(x, y, x + width, y + height);
	}
}
