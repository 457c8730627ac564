// Stand-in for ReactiveReports' com.sysalto.report.Report: records a report's pages (top-down points) and writes them as PDF through Apache PDFBox.
package com.sysalto.report;

import com.sysalto.report.function.RConsumer2;
import com.sysalto.report.function.RFunction1;
import com.sysalto.report.reportTypes.RFont;
import com.sysalto.report.reportTypes.ReportCell;
import com.sysalto.report.reportTypes.ReportColor;
import com.sysalto.report.reportTypes.ReportMargin;
import com.sysalto.report.reportTypes.ReportPageFormat;
import com.sysalto.report.reportTypes.ReportTxt;
import com.sysalto.report.reportTypes.RFontFamily;
import com.sysalto.report.util.PdfFactory;
import com.sysalto.report.util.PersistenceFactory;
import com.sysalto.report.util.PersistenceUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.font.PDFont;
import org.apache.pdfbox.pdmodel.graphics.image.PDImageXObject;
import org.apache.pdfbox.pdmodel.interactive.action.PDActionGoTo;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationLink;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDBorderStyleDictionary;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.destination.PDPageXYZDestination;

import scala.Enumeration;
import scala.Option;
import scala.Some;

public class Report {

	/** One drawing step, replayed into the page's content stream by render(). */
	interface Op {
		void draw(PDPageContentStream cs) throws IOException;
	}

	private static final class Page {
		final List<Op> graphics = new ArrayList<Op>(), texts = new ArrayList<Op>();
		final List<Link> links = new ArrayList<Link>();
	}

	private record Link(ReportTypes.BoundaryRect rect, long page, int left, int top) {
	}

	private final String name;
	private final PdfFactory factory;
	private final ReportPageFormat format;
	private final PersistenceUtil store;
	private final PDDocument doc;
	private final Map<String, PDFont> fonts = new HashMap<String, PDFont>();
	private final Map<String, PDImageXObject> images = new HashMap<String, PDImageXObject>();
	private final List<Page> pages = new ArrayList<Page>();
	private int page;
	private float y;
	private RFont font = new RFont(10, "Helvetica", RFontAttribute.NORMAL(), new ReportColor(0, 0, 0, 1f), Option.empty());
	private RFunction1<Long, Float> headerSize = p -> 0f, footerSize = p -> 0f;
	private RConsumer2<Long, Long> headerFct, footerFct;

	private Report(String name, PdfFactory factory, ReportPageFormat format, PersistenceFactory persistence) {
		this.name = name;
		this.factory = factory;
		this.format = format;
		this.store = persistence.open();
		this.doc = factory.newDocument();
		pages.add(new Page());
	}

	/** A report written to the file name, with pages of the given format (portrait is the only orientation). */
	public static Report create(String name, Enumeration.Value orientation, PdfFactory pdfFactory, ReportPageFormat pageFormat,
			PersistenceFactory persistenceFactory) {
		return new Report(name, pdfFactory, pageFormat, persistenceFactory);
	}

	// ---- position ----

	public float getY() { return y; }

	public void setYPosition(float y) { this.y = y; }

	public float lineHeight() { return font.size() * 1.5f; }

	public int lineLeft() { return (int) ((format.height() - y) / lineHeight()); }

	public void nextLine() { y += lineHeight(); }

	public void nextLine(int lines) { y += lines * lineHeight(); }

	public void nextPage() {
		page++;
		if (page == pages.size()) pages.add(new Page());
		y = headerSize.apply((long) page + 1);
	}

	public ReportTypes.Rectangle pageLayout() { return new ReportTypes.Rectangle(format.width(), format.height()); }

	// ---- fonts ----

	public RFont font() { return font; }

	/** Makes family the report font's files, so text without its own family draws with it. */
	public void setExternalFont(RFontFamily family) {
		font = new RFont(font.size(), font.fontName(), font.attribute(), font.color(), new Some<RFontFamily>(family));
	}

	PDFont pdFont(RFont f) {
		Option<RFontFamily> ext = f.externalFont();
		String path = ext.isDefined() && ext.get() != null ? ext.get().regular() : "";
		String key = f.fontName() + '|' + f.attribute() + '|' + path;
		PDFont pd = fonts.get(key);
		if (pd == null) {
			try {
				pd = factory.loadFont(doc, ext.isDefined() && ext.get() == null ? new RFont(f.size(), f.fontName(), f.attribute(), f.color(), Option.empty()) : f);
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
			fonts.put(key, pd);
		}
		return pd;
	}

	/** The text with each character the font cannot draw replaced by '?'. */
	static String drawable(PDFont pd, String s) {
		try {
			pd.encode(s);
			return s;
		} catch (IOException | IllegalArgumentException e) {
			StringBuilder sb = new StringBuilder();
			s.codePoints().forEach(c -> {
				String ch = new String(Character.toChars(c));
				try {
					pd.encode(ch);
					sb.append(ch);
				} catch (IOException | IllegalArgumentException x) {
					sb.append('?');
				}
			});
			return sb.toString();
		}
	}

	float width(String s, RFont f) {
		PDFont pd = pdFont(f);
		try {
			return pd.getStringWidth(drawable(pd, s)) / 1000f * f.size();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public Float getTextWidth(ReportTxt txt) { return width(txt.txt(), fontOf(txt)); }

	private RFont fontOf(ReportTxt txt) { return txt.font() == null ? font : txt.font(); }

	// ---- text ----

	/** Draws s with its baseline at (x, y). */
	void text(String s, RFont f, float x, float y) {
		PDFont pd = pdFont(f);
		String t = drawable(pd, s);
		float py = format.height() - y;
		ReportColor c = f.color();
		pages.get(page).texts.add(cs -> {
			cs.beginText();
			cs.setFont(pd, f.size());
			cs.setNonStrokingColor(c.r() / 255f, c.g() / 255f, c.b() / 255f);
			cs.newLineAtOffset(x, py);
			cs.showText(t);
			cs.endText();
		});
	}

	/** The lines of the cell's text, word-wrapped to the cell's width. */
	private List<String> wrap(ReportCell cell) {
		RFont f = fontOf(cell.txt());
		float max = cell.margin().right() - cell.margin().left();
		List<String> lines = new ArrayList<String>();
		String line = null;
		for (String word : cell.txt().txt().split(" ")) {
			String next = line == null ? word : line + " " + word;
			if (line != null && width(next, f) > max) {
				lines.add(line);
				line = word;
			} else {
				line = next;
			}
		}
		lines.add(line == null ? "" : line);
		return lines;
	}

	public ReportTypes.BoundaryRect print(ReportCell cell) {
		RFont f = fontOf(cell.txt());
		ReportMargin m = cell.margin();
		float lineY = y;
		for (String line : wrap(cell)) {
			float w = width(line, f), x = m.left();
			if (cell.align() == WrapAlign.WRAP_RIGHT()) x = m.right() - w;
			else if (cell.align() == WrapAlign.WRAP_CENTER()) x = m.left() + (m.right() - m.left() - w) / 2;
			text(line, f, x, lineY);
			lineY += lineHeight();
		}
		return boundsOf(cell);
	}

	public void print(ReportCell... cells) {
		for (ReportCell cell : cells) print(cell);
	}

	/** The y of the last line of the tallest cell, printed at the current line; nothing is drawn. */
	public float calculate(ReportCell... cells) {
		int lines = 1;
		for (ReportCell cell : cells) lines = Math.max(lines, wrap(cell).size());
		return y + (lines - 1) * lineHeight();
	}

	/** Bounds of the cell printed at the current line. */
	public ReportTypes.BoundaryRect boundsOf(ReportCell cell) {
		RFont f = fontOf(cell.txt());
		return new ReportTypes.BoundaryRect(cell.margin().left(), y - f.size(), cell.margin().right(), calculate(cell) + f.size() * 0.3f);
	}

	public TextDsl print(ReportTxt txt) { return new TextDsl(txt); }

	public final class TextDsl {
		private final ReportTxt txt;

		TextDsl(ReportTxt txt) { this.txt = txt; }

		/** Draws the text unwrapped with its baseline at (x, y); y == -1 is the current line. */
		public ReportTypes.BoundaryRect at(float x, float y) {
			RFont f = fontOf(txt);
			float by = y == -1 ? Report.this.y : y;
			text(txt.txt(), f, x, by);
			return new ReportTypes.BoundaryRect(x, by - f.size(), x + width(txt.txt(), f), by + f.size() * 0.3f);
		}
	}

	// ---- graphics ----

	void graphic(Op op) { pages.get(page).graphics.add(op); }

	static void color(PDPageContentStream cs, ReportColor c, boolean fill) throws IOException {
		if (fill) cs.setNonStrokingColor(c.r() / 255f, c.g() / 255f, c.b() / 255f);
		else cs.setStrokingColor(c.r() / 255f, c.g() / 255f, c.b() / 255f);
	}

	/** Adds a rectangle with corners rounded by r to the path; x, y, w, h in PDF (bottom-up) coordinates. */
	static void roundRect(PDPageContentStream cs, float x, float y, float w, float h, float r) throws IOException {
		r = Math.min(r, Math.min(w, h) / 2);
		if (r <= 0) {
			cs.addRect(x, y, w, h);
			return;
		}
		float k = r * 0.5523f;
		cs.moveTo(x + r, y);
		cs.lineTo(x + w - r, y);
		cs.curveTo(x + w - r + k, y, x + w, y + r - k, x + w, y + r);
		cs.lineTo(x + w, y + h - r);
		cs.curveTo(x + w, y + h - r + k, x + w - r + k, y + h, x + w - r, y + h);
		cs.lineTo(x + r, y + h);
		cs.curveTo(x + r - k, y + h, x, y + h - r + k, x, y + h - r);
		cs.lineTo(x, y + r);
		cs.curveTo(x, y + r - k, x + r - k, y, x + r, y);
		cs.closePath();
	}

	float pdfY(float topDownY) { return format.height() - topDownY; }

	public LineDsl line() { return new LineDsl(); }

	public final class LineDsl {
		private float x1, y1, x2, y2, width = 1f;
		private ReportColor color = new ReportColor(0, 0, 0, 1f);

		public LineDsl from(float x, float y) { x1 = x; y1 = y; return this; }

		/** y == -1 is the same y as from(). */
		public LineDsl to(float x, float y) { x2 = x; y2 = y == -1 ? y1 : y; return this; }

		public LineDsl color(ReportColor c) { color = c; return this; }

		public LineDsl width(float w) { width = w; return this; }

		public void draw() {
			float ax = x1, ay = pdfY(y1), bx = x2, by = pdfY(y2), w = width;
			ReportColor c = color;
			graphic(cs -> {
				Report.color(cs, c, false);
				cs.setLineWidth(w);
				cs.moveTo(ax, ay);
				cs.lineTo(bx, by);
				cs.stroke();
			});
		}
	}

	public RectangleDsl rectangle() { return new RectangleDsl(); }

	public final class RectangleDsl {
		private float x1, y1, x2, y2, radius;
		private ReportColor fill;

		public RectangleDsl from(float x, float y) { x1 = x; y1 = y; return this; }

		public RectangleDsl to(float x, float y) { x2 = x; y2 = y; return this; }

		public RectangleDsl radius(float r) { radius = r; return this; }

		public RectangleDsl fillColor(ReportColor c) { fill = c; return this; }

		/** Fills the rectangle (no border); a rectangle without fill colour draws nothing. */
		public void draw() {
			if (fill == null) return;
			float x = Math.min(x1, x2), w = Math.abs(x2 - x1), top = Math.min(y1, y2), h = Math.abs(y2 - y1), r = radius;
			ReportColor c = fill;
			graphic(cs -> {
				Report.color(cs, c, true);
				roundRect(cs, x, pdfY(top + h), w, h, r);
				cs.fill();
			});
		}
	}

	/** Draws the image file with its bottom-left corner at (x, y), scaled uniformly to fit w x h. */
	public void drawImage(String file, float x, float y, float w, float h) {
		if (store.readObject(file) == null) {
			try {
				store.writeObject(file, Files.readAllBytes(new File(file).toPath()));
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		}
		float py = pdfY(y);
		graphic(cs -> {
			PDImageXObject img = images.get(file);
			if (img == null) images.put(file, img = PDImageXObject.createFromByteArray(doc, store.readObject(file), file));
			float s = Math.min(w / img.getWidth(), h / img.getHeight());
			cs.drawImage(img, x, py, img.getWidth() * s, img.getHeight() * s);
		});
	}

	// ---- headers, footers, links ----

	public void headerSizeCallback(RFunction1<Long, Float> f) { headerSize = f; }

	public void footerSizeCallback(RFunction1<Long, Float> f) { footerSize = f; }

	public void headerFct(RConsumer2<Long, Long> f) { headerFct = f; }

	public void footerFct(RConsumer2<Long, Long> f) { footerFct = f; }

	/** Makes the rectangle on the current page a link to the top-left (left, top) of the page number. */
	public void setLinkToPage(ReportTypes.BoundaryRect rect, long pageNumber, int left, int top) {
		pages.get(page).links.add(new Link(rect, pageNumber, left, top));
	}

	/** Runs the headers and footers on every page and writes the PDF file. */
	public void render() throws FileNotFoundException {
		long count = pages.size();
		for (page = 0; page < count; page++) {
			long number = page + 1;
			if (headerFct != null && headerSize.apply(number) > 0) headerFct.apply(number, count);
			if (footerFct != null && footerSize.apply(number) > 0) footerFct.apply(number, count);
		}
		try (OutputStream out = new FileOutputStream(name)) {
			List<PDPage> pdPages = new ArrayList<PDPage>();
			for (int i = 0; i < count; i++) {
				PDPage p = new PDPage(new PDRectangle(format.width(), format.height()));
				doc.addPage(p);
				pdPages.add(p);
			}
			for (int i = 0; i < count; i++) {
				Page pg = pages.get(i);
				try (PDPageContentStream cs = new PDPageContentStream(doc, pdPages.get(i))) {
					for (Op op : pg.graphics) op.draw(cs);
					for (Op op : pg.texts) op.draw(cs);
				}
				for (Link l : pg.links) {
					ReportTypes.BoundaryRect r = l.rect();
					PDAnnotationLink link = new PDAnnotationLink();
					link.setRectangle(new PDRectangle(r.left, pdfY(r.bottom), r.right - r.left, r.bottom - r.top));
					PDBorderStyleDictionary border = new PDBorderStyleDictionary();
					border.setWidth(0);
					link.setBorderStyle(border);
					PDPageXYZDestination dest = new PDPageXYZDestination();
					dest.setPage(pdPages.get((int) l.page() - 1));
					dest.setLeft(l.left());
					dest.setTop((int) pdfY(l.top()));
					PDActionGoTo action = new PDActionGoTo();
					action.setDestination(dest);
					link.setAction(action);
					pdPages.get(i).getAnnotations().add(link);
				}
			}
			doc.save(out);
		} catch (FileNotFoundException e) {
			throw e;
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		} finally {
			store.close();
			try {
				doc.close();
			} catch (IOException e) {
				// nothing left to write
			}
		}
	}
}
