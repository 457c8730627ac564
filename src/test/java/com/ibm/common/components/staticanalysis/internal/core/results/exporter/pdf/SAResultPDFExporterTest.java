/*
 * Builds small results from hand-written XML reports, or from a .sazip for the diagram cases, and
 * asks SAPdfReportTypeByProvider which report types each provider gets. Each PDF is then written
 * through the type's own exporter and read back with PDFBox. The checks cover text order, image
 * widths, page count, footer text and the link back to the first page. Each import rewrites the
 * same demo.saresult.xml in the temp folder, and each report type writes its own file there. The
 * language is reset to English before every test, because the Czech test changes it.
 */
package com.ibm.common.components.staticanalysis.internal.core.results.exporter.pdf;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.common.components.staticanalysis.core.results.ISAResult;
import com.ibm.common.components.staticanalysis.core.results.SAResultsFactory;
import com.ibm.common.components.staticanalysis.core.results.exporter.pdf.ISAReportType;
import com.ibm.common.components.staticanalysis.core.results.exporter.pdf.SAPdfReportTypeByProvider;
import com.ibm.common.components.staticanalysis.core.rules.ISARuleProvider;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.cos.COSName;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.graphics.image.PDImageXObject;
import org.apache.pdfbox.pdmodel.interactive.action.PDActionGoTo;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationLink;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.destination.PDPageDestination;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Writes each family of PDF reports from a hand-made result, reached as the exporter's code says: the
 * report types from SAPdfReportTypeByProvider, then type.getExporter().generateSAPDF(result, file, type).
 */
class SAResultPDFExporterTest {

	/**
	 * Three files. The png's path matches the structural result's image attribute, and the
	 * resource history report lists it with the Java files.
	 */
	private static final String FILES = "<files><file id=\"1\" path=\"com/acme/Order.java\" name=\"Order.java\" pgmLang=\"10\"/>"
			+ "<file id=\"2\" path=\"com/acme/Customer.java\" name=\"Customer.java\" pgmLang=\"10\"/>"
			+ "<file id=\"4\" path=\"images/graph1.png\" name=\"graph1.png\"/></files>";

	/**
	 * Four hits: two of severity 0, one of which is hidden (Customer.java:7, the only entry in the
	 * ignored-results report), one of severity 2 and one of severity 1.
	 */
	private static final String CODE = """
			<provider id="p.code" name="Java code review" type="0" time="1.5">
			 <category id="c.naming" name="Naming" time="0.5"><rule id="r.short" name="Avoid short names" severity="0" time="0.1">
			  <result file="1" line="12" start="2" end="7" ast_node_type="0" visible="true"/>
			  <result file="2" line="7" start="2" end="7" ast_node_type="0" visible="false"/></rule></category>
			 <category id="c.perf" name="Performance" time="0.5"><rule id="r.concat" name="Avoid string concatenation" severity="2" time="0.1">
			  <result file="1" line="88" start="2" end="7" ast_node_type="0" visible="true"/></rule>
			 <rule id="r.close" name="Close streams" severity="1" time="0.1">
			  <result file="2" line="30" start="2" end="7" ast_node_type="0" visible="true"/></rule></category></provider>""";

	/**
	 * Parent ids build the tree Demo, then com.acme, then Order, then the methods total and get.
	 * Types 1000 to 1003 set each level, and only total() has severity 3.
	 */
	private static final String METRICS = """
			<provider id="p.metrics" name="Java metrics" type="1" time="0.2"><category id="c.cx" name="Complexity" time="0.1">
			 <rule id="r.cc" name="Cyclomatic complexity" severity="-1" time="0.05">
			  <result name="demo" type="1000" metric="9" id="1" parent="-1" visible="true" severity="0" display_name="Demo" file_id="1"/>
			  <result name="com.acme" type="1001" metric="9" id="2" parent="1" visible="true" severity="0" display_name="com.acme" file_id="1"/>
			  <result name="Order" type="1002" metric="7" id="3" parent="2" visible="true" severity="1" display_name="Order" file_id="1"/>
			  <result name="total" type="1003" metric="12" id="4" parent="3" visible="true" severity="3" display_name="total()" file_id="1" methodType="3004"/>
			  <result name="get" type="1003" metric="1" id="5" parent="3" visible="true" severity="0" display_name="get()" file_id="1" methodType="3002"/>
			 </rule></category></provider>""";

	/**
	 * The category id and the image path are given exactly, because the architectural report and
	 * the diagram lookup go by them.
	 */
	private static final String STRUCTURE = """
			<provider id="p.struct" name="Architecture" type="2" time="0.1">
			 <category id="architecturaldiscovery.java.structuralPatterns" name="Structural patterns" time="0.05">
			  <rule id="r.single" name="Singleton" severity="-1" time="0.01">
			   <result name="Singleton: Customer" image="images/graph1.png"><file id="2"/></result></rule></category></provider>""";

	@TempDir
	Path dir;

	@BeforeEach
	void english() {
		// the labels asserted are the English ones, whatever the machine's locale
		SAPdfPropertyUtilities.setLanguage(SAPdfPropertyUtilities.ENGLISH);
	}

	private ISAResult importResult(String providers) throws Exception {
		return importResult(providers, FILES);
	}

	/**
	 * An empty files string leaves the report with no files element, which is how the empty-result
	 * test builds a report with nothing in it.
	 */
	private ISAResult importResult(String providers, String files) throws Exception {
		Path xml = dir.resolve("demo.saresult.xml");
		Files.writeString(xml, "<report title=\"Demo\" date_created=\"20240101_120000000\">" + providers + files + "</report>");
		return SAResultsFactory.getInstance().createResult(Collections.singletonList(xml.toString()));
	}

	/**
	 * Returns the report types of the first provider with the given type. When none matches, such
	 * as with -1, it passes null, which gives the history reports. The byte 10 is passed the same
	 * way in both calls.
	 */
	private List<ISAReportType> types(ISAResult result, int providerType) {
		for (ISARuleProvider provider : result.getProviders()) {
			if (provider.getProviderType() == providerType) {
				return SAPdfReportTypeByProvider.getReportTypeByRuleProvider(provider, (byte) 10);
			}
		}
		return SAPdfReportTypeByProvider.getReportTypeByRuleProvider(null, (byte) 10);
	}

	/** Writes the report and returns its document. */
	private PDDocument write(ISAResult result, ISAReportType type) throws Exception {
		// The file name comes from the report type's base name, so each type writes its own PDF.
		// The caller must close the returned document.
		File pdf = dir.resolve(type.getReportBaseFileName() + SAResultPDFExporter.getExtension()).toFile();
		type.getExporter().generateSAPDF(result, pdf, type);
		return Loader.loadPDF(pdf);
	}

	private String text(ISAResult result, ISAReportType type) throws Exception {
		try (PDDocument doc = write(result, type)) {
			return new PDFTextStripper().getText(doc);
		}
	}

	/**
	 * Collects only image XObjects on the page and records each one's pixel width, not its drawn
	 * size.
	 */
	private static List<Integer> imageWidths(PDPage page) throws Exception {
		List<Integer> widths = new ArrayList<Integer>();
		for (COSName name : page.getResources().getXObjectNames()) {
			if (page.getResources().getXObject(name) instanceof PDImageXObject image) widths.add(image.getWidth());
		}
		return widths;
	}

	/**
	 * Each part is searched from just after the previous match's start, so the parts must appear
	 * in the given order, although one may overlap the text of the part before it. For "Page 1 of
	 * 1" after "Date:", the date must come first. The failure message is built only when the check
	 * fails.
	 */
	private static void assertInOrder(String text, String... parts) {
		int at = -1;
		for (String part : parts) {
			int next = text.indexOf(part, at + 1);
			assertTrue(next > at, () -> "'" + part + "' missing or out of order in:\n" + text);
			at = next;
		}
	}

	@Test
	void metricsTablesListResultsByCategoryAndRuleInTreeOrder() throws Exception {
		ISAResult result = importResult(METRICS);
		List<ISAReportType> types = types(result, 1);
		assertEquals(List.of(SAPdfReportType.METRICS_ALL, SAPdfReportType.METRICS_EXCL_CLASS, SAPdfReportType.METRICS_EXCL_METHOD,
				SAPdfReportType.METRICS_OUT_THRESHOLD), types);

		// get() is expected before total() even though the XML lists total first.
		String all = text(result, SAPdfReportType.METRICS_ALL);
		assertInOrder(all, "All Metrics by Category", "Complexity", "Cyclomatic complexity", "Demo 9", "com.acme 9", "Order 7",
				"get() 1", "total() 12", "Date:", "Page 1 of 1");
		String noMethods = text(result, SAPdfReportType.METRICS_EXCL_METHOD);
		// Excluding methods also drops the Demo root, while the package and the class stay.
		assertInOrder(noMethods, "com.acme 9", "Order 7");
		assertFalse(noMethods.contains("total()") || noMethods.contains("Demo 9"), noMethods);
		String noClasses = text(result, SAPdfReportType.METRICS_EXCL_CLASS);
		assertTrue(noClasses.contains("com.acme 9") && !noClasses.contains("Order 7"), noClasses);
		String severe = text(result, SAPdfReportType.METRICS_OUT_THRESHOLD);
		// The out-of-threshold row gives the method with its ancestors' display names joined by
		// dots in brackets, and get(), with severity 0, is left out.
		assertInOrder(severe, "Cyclomatic complexity", "total() [Demo.com.acme.Order] 12");
		assertFalse(severe.contains("get()"), severe);
	}

	@Test
	void codeReviewListsHitsAndChartsTheSeverities() throws Exception {
		ISAResult result = importResult(CODE);
		List<ISAReportType> types = types(result, 0);
		assertEquals(List.of(SAPdfReportType.CODE_RESULT, SAPdfReportType.CODE_IGNORED_RESULT, SAPdfReportType.CODE_SEVERITY_CATEGORY,
				SAPdfReportType.CODE_SEVERITY_SUMMARY), types);

		// Hits are grouped by category, then rule, each hit shown as path:line. Hidden hits are
		// listed as well.
		assertInOrder(text(result, SAPdfReportType.CODE_RESULT), "Code Review Results", "Naming", "Avoid short names",
				"com/acme/Order.java:12", "com/acme/Customer.java:7", "Performance", "Avoid string concatenation",
				"com/acme/Order.java:88", "Close streams", "com/acme/Customer.java:30");
		String ignored = text(result, SAPdfReportType.CODE_IGNORED_RESULT);
		assertInOrder(ignored, "Naming", "Avoid short names", "com/acme/Customer.java:7");
		assertFalse(ignored.contains("Performance") || ignored.contains("Order.java:12"), ignored);
		// 2 recommendation hits, 1 warning, 1 severe of 4
		assertInOrder(text(result, SAPdfReportType.CODE_SEVERITY_SUMMARY), "Code Review Severity Summary",
				"Recommendation: 50.0%", "Warning: 25.0%", "Severe: 25.0%");
		try (PDDocument doc = write(result, SAPdfReportType.CODE_SEVERITY_CATEGORY)) {
			assertInOrder(new PDFTextStripper().getText(doc), "Code Review Severity by Category", "Recommendation", "Warning", "Severe");
			// The severity-by-category chart is embedded as a single image on the first page.
			assertEquals(List.of(1329), imageWidths(doc.getPage(0)), "the bar chart image");
		}
	}

	@Test
	void longReportsBreakPagesWithFooterAndALinkBackToTheSummary() throws Exception {
		StringBuilder hits = new StringBuilder();
		// Sixty hits are more than one page holds, so the report runs to exactly two pages.
		for (int line = 1; line <= 60; line++) {
			hits.append("<result file=\"1\" line=\"" + line + "\" start=\"1\" end=\"2\" ast_node_type=\"0\" visible=\"true\"/>");
		}
		ISAResult result = importResult("<provider id=\"p\" name=\"Code\" type=\"0\" time=\"1\"><category id=\"c\" name=\"Cat\" time=\"1\">"
				+ "<rule id=\"r\" name=\"Rule\" severity=\"1\" time=\"1\">" + hits + "</rule></category></provider>");
		try (PDDocument doc = write(result, SAPdfReportType.CODE_RESULT)) {
			assertEquals(2, doc.getNumberOfPages());
			PDFTextStripper stripper = new PDFTextStripper();
			stripper.setStartPage(2);
			// Sorting by position makes the stripped text follow the page layout, so the link text
			// comes before the hits and the footer.
			stripper.setSortByPosition(true);
			String second = stripper.getText(doc);
			assertInOrder(second, "Back to summary", "com/acme/Order.java:60", "Page 2 of 2");
			// The second page's first annotation must link back to page index 0, and the first
			// page carries no link.
			PDAnnotationLink link = (PDAnnotationLink) doc.getPage(1).getAnnotations().get(0);
			PDPageDestination target = (PDPageDestination) ((PDActionGoTo) link.getAction()).getDestination();
			assertEquals(0, doc.getPages().indexOf(target.getPage()));
			assertTrue(doc.getPage(0).getAnnotations().isEmpty());
		}
	}

	@Test
	void historyReportsScoreProvidersAndListRulesAndFiles() throws Exception {
		ISAResult result = importResult(CODE + METRICS);
		// No provider has type -1, so types falls back to the null provider, which yields the
		// three history reports.
		assertEquals(List.of(SAPdfReportType.HISTORY_ANALYSIS, SAPdfReportType.HISTORY_RESOURCE, SAPdfReportType.HISTORY_RULE),
				types(result, -1));

		String analysis = text(result, SAPdfReportType.HISTORY_ANALYSIS);
		for (String bar : new String[] { "Quality", "Complexity", "Structure" }) assertTrue(analysis.contains(bar), analysis);
		// no structural provider: its bar is 0; code (4 sources / 0.14 weighted visible hits) and metrics are capped at 100
		assertTrue(analysis.contains("0.0") && analysis.contains("100.0"), analysis);
		// The title shows the report's date_created cut to seconds: 20240101_120000000 becomes
		// 20240101_120000.
		assertInOrder(text(result, SAPdfReportType.HISTORY_RULE), "Executed rules of Demo 20240101_120000", "Java code review",
				"Avoid short names", "Avoid string concatenation", "Close streams", "Java metrics", "Cyclomatic complexity");
		// Customer.java is expected before Order.java, although FILES lists Order first.
		assertInOrder(text(result, SAPdfReportType.HISTORY_RESOURCE), "Scanned resources of Demo", "com/acme/Customer.java",
				"com/acme/Order.java", "images/graph1.png");
	}

	/** An architectural result in a .sazip that holds the diagram under src/, imported as the exporter's callers do. */
	private ISAResult importWithDiagram(BufferedImage diagram) throws Exception {
		File zip = dir.resolve("demo.sazip").toFile();
		try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
			out.putNextEntry(new ZipEntry("demo.saresult.xml"));
			out.write(("<report title=\"Demo\" date_created=\"20240101_120000000\">" + STRUCTURE + FILES + "</report>")
					.getBytes(StandardCharsets.UTF_8));
			// The diagram sits under src/ followed by the image path from the report, where the
			// importer finds sources.
			out.putNextEntry(new ZipEntry("src/images/graph1.png"));
			ImageIO.write(diagram, "png", out);
		}
		ISAResult result = SAResultsFactory.getInstance().createResult(Collections.singletonList(zip.getPath()));
		return result;
	}

	@Test
	void architecturalDiscoveryShowsPatternsWithDiagramFromTheSazip() throws Exception {
		BufferedImage diagram = new BufferedImage(160, 90, BufferedImage.TYPE_INT_RGB);
		ISAResult result = importWithDiagram(diagram);
		assertEquals(List.of(SAPdfReportType.ARCHITECTUAL_DISCOVERY), types(result, 2));
		try (PDDocument doc = write(result, SAPdfReportType.ARCHITECTUAL_DISCOVERY)) {
			assertInOrder(new PDFTextStripper().getText(doc), "Architectural Discovery Results", "Structural patterns", "Singleton",
					"Singleton: Customer", "com/acme/Customer.java");
			// A width of 160 shows that the diagram is embedded at its own pixel size.
			assertEquals(List.of(160), imageWidths(doc.getPage(0)), "the diagram");
		}
	}

	@Test
	void aLargeDiagramAndAnIconInAJarAreCopiedWhole() throws Exception {
		// noise does not compress: a single read of the deflated entry gives only its first part
		Random random = new Random(7);
		// Random pixels make the PNG large after deflation, so the entry is only read whole if the
		// copy loops until its end.
		BufferedImage diagram = new BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < 300; x++) {
			for (int y = 0; y < 200; y++) diagram.setRGB(x, y, random.nextInt());
		}
		ISAResult result = importWithDiagram(diagram);
		try (PDDocument doc = write(result, SAPdfReportType.ARCHITECTUAL_DISCOVERY)) {
			// All 300 columns must reach the PDF, which fails if only part of the entry was read.
			assertEquals(List.of(300), imageWidths(doc.getPage(0)), "the diagram");
		}

		// an icon as a packaged build has it: SAPdfUtilities loaded beside a jar that holds the icon
		byte[] icon = new byte[100000];
		random.nextBytes(icon);
		Path jar = dir.resolve("icons.jar");
		try (JarOutputStream out = new JarOutputStream(Files.newOutputStream(jar))) {
			out.putNextEntry(new JarEntry("images/big_obj.gif"));
			out.write(icon);
		}
		String utilities = SAPdfUtilities.class.getName();
		URL classes = SAPdfUtilities.class.getProtectionDomain().getCodeSource().getLocation();
		// The jar comes before the classes folder, and only SAPdfUtilities is defined by this
		// loader itself, not its parent. Its own resource lookups therefore find the icon in the
		// jar first, while every other class still comes from the parent.
		try (URLClassLoader loader = new URLClassLoader(new URL[] { jar.toUri().toURL(), classes }, getClass().getClassLoader()) {
			@Override
			protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
				if (!name.equals(utilities)) return super.loadClass(name, resolve);
				// The class-loading lock and the findLoadedClass check keep the class from being
				// defined twice by this loader.
				synchronized (getClassLoadingLock(name)) {
					Class<?> c = findLoadedClass(name);
					return c != null ? c : findClass(name);
				}
			}
		}) {
			// Reflection is needed because the class from this loader is a different Class from
			// the one the test was compiled against. The copied file must equal the 100000 icon
			// bytes exactly.
			File copy = (File) loader.loadClass(utilities).getMethod("getImage", String.class).invoke(null, "big_obj.gif");
			assertArrayEquals(icon, Files.readAllBytes(copy.toPath()));
		}
	}

	@Test
	void aCzechLocaleGetsTheLatinFontsForItsLettersInBoldToo() throws Exception {
		ISAResult result = importResult(CODE.replace("Avoid short names", "Vyhněte se krátkým názvům"));
		// The language is set after the import, so only the PDF writing uses the Czech locale.
		SAPdfPropertyUtilities.setLanguage(new Locale("cs", "CZ"));
		// rule names are bold; the labels have no Czech file, so they stay English
		assertInOrder(text(result, SAPdfReportType.CODE_RESULT), "Code Review Results", "Vyhněte se krátkým názvům",
				"com/acme/Order.java:12");
	}

	@Test
	void anEmptyResultGivesEveryReportATitleAndNoResults() throws Exception {
		// No providers and no files. Every report type must still fit on one page.
		ISAResult result = importResult("", "");
		for (SAPdfReportType type : SAPdfReportType.values()) {
			String text = text(result, type);
			assertTrue(text.contains("Page 1 of 1"), text);
			// Only the chart reports, HISTORY_ANALYSIS and the types whose names end in
			// SEVERITY_SUMMARY, lack the no-results sentence. Every other type must show it.
			boolean chart = type == SAPdfReportType.HISTORY_ANALYSIS || type.name().endsWith("SEVERITY_SUMMARY");
			assertEquals(!chart, text.contains("There are no results for this report."), type + ":\n" + text);
		}
	}
}
