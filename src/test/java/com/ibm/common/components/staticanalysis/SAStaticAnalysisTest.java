/*
 * Checks the static analysis core end to end through its factories: results are imported from an
 * XML report, a folder, a .sazip archive and a set of CSV files, rules come from a .dat file, and
 * each exporter's zip is unpacked and parsed. The XML, CSV and DAT fixtures all describe one
 * report with a code, a metrics and a structural provider. summary flattens any imported result
 * into sorted lines, so every importer and every round trip must give the same EXPECTED list.
 * Tests that set SA_DOM_EXPORT or the default locale restore them in finally blocks, so later
 * tests see the defaults.
 */
package com.ibm.common.components.staticanalysis;

import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ibm.common.components.staticanalysis.core.exceptions.SAExportException;
import com.ibm.common.components.staticanalysis.core.exceptions.SAImportException;
import com.ibm.common.components.staticanalysis.core.exceptions.SAResultException;
import com.ibm.common.components.staticanalysis.core.results.ISAFile;
import com.ibm.common.components.staticanalysis.core.results.ISAResult;
import com.ibm.common.components.staticanalysis.core.results.ISASource;
import com.ibm.common.components.staticanalysis.core.results.ISATreeItem;
import com.ibm.common.components.staticanalysis.core.results.SAAbstractTreeItem;
import com.ibm.common.components.staticanalysis.core.results.SARulesFactory;
import com.ibm.common.components.staticanalysis.core.results.SAResultsFactory;
import com.ibm.common.components.staticanalysis.core.results.exporters.ISAExporterInfo;
import com.ibm.common.components.staticanalysis.core.results.exporters.SAExporterFactory;
import com.ibm.common.components.staticanalysis.core.results.messages.SAMessageUtilities;
import com.ibm.common.components.staticanalysis.core.results.rules.ISACodeRuleLineHitInfo;
import com.ibm.common.components.staticanalysis.core.results.rules.ISACodeRuleResult;
import com.ibm.common.components.staticanalysis.core.results.rules.ISAComplexityRuleResult;
import com.ibm.common.components.staticanalysis.core.results.rules.ISAStructuralRuleResult;
import com.ibm.common.components.staticanalysis.core.rules.ISARule;
import com.ibm.common.components.staticanalysis.core.rules.ISARuleParameter;
import com.ibm.common.components.staticanalysis.core.rules.ISARuleProvider;
import com.ibm.common.components.staticanalysis.internal.core.results.importers.SAImportUtilities;
import com.ibm.common.components.staticanalysis.internal.core.results.utilities.SACommonUtilities;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/** The jobs of the static analysis core, through its factories. */
class SAStaticAnalysisTest {

	/**
	 * Results point at files by id, and file id 1 maps to pkg/A.java with pgmLang 10, which the
	 * first test reads back through getLanguage. Provider types 0, 1 and 2 pick code, complexity
	 * and structural results, and r.avoidx carries a parameter limit of type 1 with value 42.
	 */
	static final String XML = "<report title=\"Demo\" date_created=\"20240101_120000000\">\n"
			+ "<provider id=\"p.code\" name=\"Code review\" type=\"0\" time=\"1.500\"><category id=\"c.naming\" name=\"Naming\" time=\"0.500\">\n"
			+ " <rule id=\"r.avoidx\" name=\"Avoid X\" severity=\"2\" time=\"0.100\"><parameter name=\"limit\" type=\"1\" value=\"42\"/>\n"
			+ "  <result file=\"1\" line=\"2\" start=\"2\" end=\"7\" ast_node_type=\"0\" visible=\"true\"/>\n"
			+ "  <result file=\"1\" line=\"3\" start=\"1\" end=\"4\" ast_node_type=\"0\" visible=\"true\"/></rule>\n"
			+ " <rule id=\"r.short\" name=\"Short names\" severity=\"1\" time=\"0.050\">\n"
			+ "  <result file=\"1\" line=\"1\" start=\"0\" end=\"5\" ast_node_type=\"3\" visible=\"false\"/></rule></category></provider>\n"
			+ "<provider id=\"p.metrics\" name=\"Metrics\" type=\"1\" time=\"0.200\"><category id=\"c.size\" name=\"Size\" time=\"0.100\">\n"
			+ " <rule id=\"r.loc\" name=\"Lines of code\" severity=\"-1\" time=\"0.050\">\n"
			+ "  <result name=\"A\" type=\"1002\" metric=\"3 lines\" id=\"100\" parent=\"-1\" visible=\"true\" severity=\"0\" display_name=\"A\" file_id=\"1\" classType=\"0\"/>\n"
			+ "  <result name=\"A.m\" type=\"1003\" metric=\"2.5 lines\" id=\"101\" parent=\"100\" visible=\"true\" severity=\"0\" display_name=\"A.m()\" file_id=\"1\" methodType=\"1\"/>\n"
			+ " </rule></category></provider>\n"
			+ "<provider id=\"p.struct\" name=\"Structure\" type=\"2\" time=\"0.100\"><category id=\"c.deps\" name=\"Dependencies\" time=\"0.050\">\n"
			+ " <rule id=\"r.deps\" name=\"Dependency graph\" severity=\"-1\" time=\"0.010\">\n"
			+ "  <result name=\"graph1\" image=\"images/graph1.png\"><file id=\"1\"/></result></rule></category></provider>\n"
			+ "<files><file id=\"1\" path=\"pkg/A.java\" name=\"A.java\" pgmLang=\"10\"/></files></report>\n";
	/**
	 * Written under src/pkg/A.java beside a report, so the importer can attach the source; its
	 * signature and its bytes read back from an archive are both checked against this text.
	 */
	static final String SOURCE = "package pkg;\nclass A { int x;\n  void m() { x = 1; }\n}\n";
	/**
	 * Formats the nine leading columns that all three CSV kinds share, from the provider id
	 * suffix, provider name, rule id suffix and rule name; for example format(Q, "code", "Code",
	 * "avoidx", "Avoid X") starts with "p.code","Code","0.100" and ends with "r.avoidx","Avoid
	 * X","0.010", followed by a trailing comma. The display names differ from the XML ones, but
	 * summary prints ids such as p.code, so the CSV import still matches EXPECTED.
	 */
	static final String Q = "\"p.%s\",\"%s\",\"0.100\",\"c.x\",\"X\",\"0.050\",\"r.%s\",\"%s\",\"0.010\",";
	static final String CODE_CSV = "provider_id,provider,provider_time,category_id,category,category_time,rule_id,rule,rule_time,severity,file_id,file,line,start,end,ast_node_type,visible\n"
			+ String.format(Q, "code", "Code", "avoidx", "Avoid X") + "\"2\",\"1\",\"pkg/A.java\",\"2\",\"2\",\"7\",\"0\",\"true\"\n"
			+ String.format(Q, "code", "Code", "avoidx", "Avoid X") + "\"2\",\"1\",\"pkg/A.java\",\"3\",\"1\",\"4\",\"0\",\"true\"\n"
			+ String.format(Q, "code", "Code", "short", "Short") + "\"1\",\"1\",\"pkg/A.java\",\"1\",\"0\",\"5\",\"3\",\"false\"\n";
	/**
	 * The parent column links results by id, so A.m (id 101, parent 100) hangs under A, and -1
	 * marks a result with no parent.
	 */
	static final String METRICS_CSV = "provider_id,provider,provider_time,category_id,category,category_time,rule_id,rule,rule_time,type,name,display_name,metric,severity,id,parent,file_id,file,visible,ast_node_start,ast_node_end,classType,methodType\n"
			+ String.format(Q, "metrics", "Metrics", "loc", "LOC") + "\"1002\",\"A\",\"A\",\"3 lines\",\"0\",\"100\",\"-1\",\"1\",\"pkg/A.java\",\"true\",\"-1\",\"-1\",\"0\",\"-1\"\n"
			+ String.format(Q, "metrics", "Metrics", "loc", "LOC") + "\"1003\",\"A.m\",\"A.m()\",\"2.5 lines\",\"0\",\"101\",\"100\",\"1\",\"pkg/A.java\",\"true\",\"-1\",\"-1\",\"-1\",\"1\"\n";
	/**
	 * numAssociations gives how many file ids and paths follow in the last two columns; here it is
	 * one file.
	 */
	static final String STRUCT_CSV = "provider_id,provider,provider_time,category_id,category,category_time,rule_id,rule,rule_time,name,image,numAssociations,file_id,files\n"
			+ String.format(Q, "struct", "Structure", "deps", "Deps") + "\"graph1\",\"images/graph1.png\",\"1\",\"1\",\"pkg/A.java\"\n";
	/**
	 * A bare line starts a rule, and rule.variable.NAME,VALUE lines set its parameters. A .TYPE
	 * line gives the parameter's type, read by importsRulesDat as 1 for int, 2 for double and
	 * anything else for string. SEVERITY sets the severity, and r.other has none, so it keeps -1.
	 */
	static final String DAT = "r.avoidx\nr.avoidx.variable.SEVERITY,2\nr.avoidx.variable.limit,42\nr.avoidx.variable.limit.TYPE,1\n"
			+ "r.avoidx.variable.label,hello world\nr.avoidx.variable.label.TYPE,3\nr.other\nr.other.variable.ratio,0.5\nr.other.variable.ratio.TYPE,2\n";

	/** What an import gives: providers, rules, hits, complexity and structural results. */
	static final List<String> EXPECTED = List.of("complexity A 3 lines type=1002 class=0 parent=none file=pkg/A.java",
			"complexity A.m 2.5 lines type=1003 method=1 parent=A file=pkg/A.java",
			"hit r.avoidx pkg/A.java:2(2-7) ast=0 visible=true", "hit r.avoidx pkg/A.java:3(1-4) ast=0 visible=true",
			"hit r.short pkg/A.java:1(0-5) ast=3 visible=false", "provider p.code type=0", "provider p.metrics type=1",
			"provider p.struct type=2", "rule r.avoidx severity=2", "rule r.deps severity=-1", "rule r.loc severity=-1",
			"rule r.short severity=1", "structural graph1 image=images/graph1.png files=[pkg/A.java]");

	/**
	 * JUnit injects a fresh directory for each test, so files written by one test never reach
	 * another.
	 */
	@TempDir
	Path tmp;

	/**
	 * Walks the whole tree breadth first from the providers, then renders each provider, rule,
	 * code hit, complexity result and structural result as one line. Items of any other kind add
	 * no line. names maps every item's ID to its name, so a complexity result's parent ID can be
	 * printed as a name.
	 */
	static List<String> summary(ISAResult result) {
		List<String> out = new ArrayList<String>();
		Map<Integer, String> names = new TreeMap<Integer, String>();
		List<ISATreeItem> items = new ArrayList<ISATreeItem>(result.getProviders());
		// An index loop rather than a for-each, because addAll grows the list while it is walked,
		// and an iterator would throw ConcurrentModificationException.
		for (int i = 0; i < items.size(); i++) {
			items.addAll(items.get(i).getChildren());
			names.put(items.get(i).getID(), items.get(i).getName());
		}
		for (ISATreeItem item : items) {
			if (item instanceof ISARuleProvider) {
				out.add("provider " + item.getName() + " type=" + ((ISARuleProvider) item).getProviderType());
			} else if (item instanceof ISARule) {
				out.add("rule " + item.getName() + " severity=" + ((ISARule) item).getSeverity());
			} else if (item instanceof ISACodeRuleResult) {
				ISACodeRuleResult code = (ISACodeRuleResult) item;
				for (ISASource src : code.getSourceFiles()) {
					for (ISACodeRuleLineHitInfo hit : code.getLines(src)) {
						out.add(String.format("hit %s %s:%d(%d-%d) ast=%d visible=%b", code.getRule().getName(),
								src.getSourceFile().getQualifiedName(), hit.getLine(), hit.getStartSymbol(),
								hit.getEndSymbol(), hit.getASTNodeType(), hit.isVisible()));
					}
				}
			} else if (item instanceof ISAComplexityRuleResult) {
				ISAComplexityRuleResult c = (ISAComplexityRuleResult) item;
				// For example, A.m has type 1003, so its method type 1 is printed, and its parent
				// ID 100 resolves to A through names. A's parent is -1, which is not in the map,
				// so it prints none. Only the first source file is shown.
				out.add("complexity " + c.getName() + " " + c.getFormattedMetrics() + " type=" + c.getType()
						+ (c.getType() == 1002 ? " class=" + c.getClassType() : " method=" + c.getMethodType())
						+ " parent=" + names.getOrDefault(c.getParentResultID(), "none") + " file="
						+ c.getSourceFiles().iterator().next().getSourceFile().getQualifiedName());
			} else if (item instanceof ISAStructuralRuleResult) {
				ISAStructuralRuleResult s = (ISAStructuralRuleResult) item;
				List<String> files = new ArrayList<String>();
				s.getSourceFiles().forEach(f -> files.add(f.getSourceFile().getQualifiedName()));
				out.add("structural " + s.getName() + " image=" + s.getImage().getQualifiedName() + " files=" + files);
			}
		}
		// Sorting makes the comparison independent of the order in which importers and exporters
		// build the tree.
		Collections.sort(out);
		return out;
	}

	/**
	 * Uses the same growing-list breadth-first walk as summary, returning the shallowest item
	 * whose name matches, or null when none does.
	 */
	static ISATreeItem find(ISAResult result, String name) {
		List<ISATreeItem> items = new ArrayList<ISATreeItem>(result.getProviders());
		for (int i = 0; i < items.size(); i++) {
			if (items.get(i).getName().equals(name)) return items.get(i);
			items.addAll(items.get(i).getChildren());
		}
		return null;
	}

	Path write(String name, String text) throws Exception {
		Path p = tmp.resolve(name);
		Files.createDirectories(p.getParent());
		// Files.writeString returns the path it wrote, so callers can pass the result straight to
		// an import.
		return Files.writeString(p, text);
	}

	/**
	 * All the paths go into one createResult call, so several reports or folders are merged into a
	 * single result.
	 */
	static ISAResult importResult(Path... paths) throws SAResultException {
		List<String> list = new ArrayList<String>();
		for (Path p : paths) list.add(p.toString());
		return SAResultsFactory.getInstance().createResult(list);
	}

	static Map<String, byte[]> unzip(String zip) throws Exception {
		// A TreeMap keeps the entry names sorted, which lets tests compare keySet with an ordered
		// list.
		Map<String, byte[]> entries = new TreeMap<String, byte[]>();
		try (ZipFile z = new ZipFile(zip)) {
			for (ZipEntry e : Collections.list(z.entries())) entries.put(e.getName(), z.getInputStream(e).readAllBytes());
		}
		return entries;
	}

	static Document xml(byte[] bytes) throws Exception {
		return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream(bytes));
	}

	/**
	 * Fails the test with the exporter type as the message if the export did not succeed. It
	 * returns the destination path, which callers unzip or import again.
	 */
	static String export(String type, ISAResult result, Path dir) throws Exception {
		ISAExporterInfo info = SAExporterFactory.getInstance().getExporter(type).exportResult(result, null, dir.toString(), false);
		assertTrue(info.isSuccessful(), type);
		return info.getDestination();
	}

	@Test
	void importsXmlFromFileFolderAndSazip() throws Exception {
		// The report and src/pkg/A.java share the folder x, which is how the importer finds the
		// source whose language and signature are checked below.
		Path file = write("x/demo.saresult.xml", XML);
		write("x/src/pkg/A.java", SOURCE);
		ISAResult result = importResult(file);
		assertEquals("Demo", result.getName());
		assertEquals(EXPECTED, summary(result));
		ISARuleParameter limit = ((ISARule) find(result, "r.avoidx")).getRuleParameters().iterator().next();
		assertEquals("limit", limit.getName());
		assertEquals(42, limit.getIntValue());
		// The code-rule result item is found by the rule id with .result appended.
		ISAFile a = (ISAFile) ((ISACodeRuleResult) find(result, "r.avoidx.result")).getSourceFiles().iterator().next();
		assertEquals(10, a.getLanguage());
		assertArrayEquals(SACommonUtilities.generateSignature(new ByteArrayInputStream(SOURCE.getBytes())), a.getSignature());

		// Importing the folder x rather than the file must give the same tree.
		assertEquals(EXPECTED, summary(importResult(tmp.resolve("x"))));

		// The archive holds the report at its root and the source under src/, the same layout as
		// the folder import.
		Path zip = tmp.resolve("z/demo.sazip");
		Files.createDirectories(zip.getParent());
		try (ZipOutputStream zos = new ZipOutputStream(Files.newOutputStream(zip))) {
			zos.putNextEntry(new ZipEntry("demo.saresult.xml"));
			zos.write(XML.getBytes(StandardCharsets.UTF_8));
			zos.putNextEntry(new ZipEntry("src/pkg/A.java"));
			zos.write(SOURCE.getBytes(StandardCharsets.UTF_8));
		}
		ISAResult zipped = importResult(zip);
		assertEquals(EXPECTED, summary(zipped));
		// The source is read back from inside the archive, so its text must survive the round trip
		// byte for byte.
		ISAFile source = zipped.getFiles().stream().filter(f -> f.getQualifiedName().equals("pkg/A.java")).findFirst().get();
		try (InputStream in = source.getStream()) {
			assertEquals(SOURCE, new String(in.readAllBytes(), StandardCharsets.UTF_8));
		}
	}

	@Test
	void importsCsvWithMetadata() throws Exception {
		write("c/code.saresult.csv", CODE_CSV);
		write("c/metrics.saresult.csv", METRICS_CSV);
		write("c/struct.saresult.csv", STRUCT_CSV);
		// The metadata file gives the CSV set its title and date, and the merged result prefixes
		// the title with "Merged ", as the next assertion shows.
		write("c/demo.metadata", "title=Demo CSV\ndate_created=20240101_120000000\n");
		ISAResult result = importResult(tmp.resolve("c"));
		assertEquals("Merged Demo CSV", result.getName());
		assertEquals(EXPECTED, summary(result));
	}

	@Test
	void importsRulesDat() throws Exception {
		Path dat = write("demo.sarules.dat", DAT);
		Map<String, String> rules = new TreeMap<String, String>();
		for (ISARule rule : SARulesFactory.getInstance().createRuleList(List.of(dat.toString()))) {
			List<String> values = new ArrayList<String>(List.of("severity=" + rule.getSeverity()));
			for (ISARuleParameter p : rule.getRuleParameters()) {
				// Parameter type 1 is read as int and 2 as double, and any other type is read as a
				// string, so label, which has type 3, prints as hello world.
				Object value = p.getParameterType() == 1 ? p.getIntValue() : p.getParameterType() == 2 ? p.getDoubleValue() : p.getStringValue();
				values.add(p.getName() + "=" + value);
			}
			// The severity entry sits in the same list, and sorting makes the expected string
			// independent of the order of the parameters.
			Collections.sort(values);
			rules.put(rule.getName(), values.toString());
		}
		assertEquals("[label=hello world, limit=42, severity=2]", rules.get("r.avoidx"));
		assertEquals("[ratio=0.5, severity=-1]", rules.get("r.other"));
	}

	@Test
	void exportsWithEachExporter() throws Exception {
		write("src/pkg/A.java", SOURCE);
		ISAResult result = importResult(write("demo.saresult.xml", XML));
		Path out = Files.createDirectories(tmp.resolve("out"));

		// The SARESULT zip holds the report as sadata.saresult.xml and the source under src/.
		// Three providers and six results are expected: three code hits, two complexity results
		// and one structural result.
		Map<String, byte[]> sa = unzip(export("SARESULT", result, out));
		assertEquals(List.of("sadata.saresult.xml", "src/pkg/A.java"), new ArrayList<String>(sa.keySet()));
		Document doc = xml(sa.get("sadata.saresult.xml"));
		assertEquals(3, doc.getElementsByTagName("provider").getLength());
		assertEquals(6, doc.getElementsByTagName("result").getLength());
		assertEquals("pkg/A.java", ((Element) doc.getElementsByTagName("file").item(1)).getAttribute("path"));

		// The JUnit-style report's totals are read from the attributes of its root element.
		Map<String, byte[]> junit = unzip(export("SAJUNIT", result, out));
		Element suites = xml(junit.get("sadata.junit.xml")).getDocumentElement();
		assertEquals("4", suites.getAttribute("tests"));
		assertEquals("6", suites.getAttribute("failures"));

		// The CSV exporter writes one file per provider, named sadata_ plus the provider id plus
		// .saresult.csv, along with the metadata and the source.
		Map<String, byte[]> csv = unzip(export("SACSVRESULT", result, out));
		assertEquals(List.of("sadata.metadata", "sadata_p.code.saresult.csv", "sadata_p.metrics.saresult.csv",
				"sadata_p.struct.saresult.csv", "src/pkg/A.java"), new ArrayList<String>(csv.keySet()));
		List<String> rows = new String(csv.get("sadata_p.code.saresult.csv")).lines().toList();
		// Four rows: the header plus the three code hits. The checked row carries the XML's
		// display names, such as Code review and Naming.
		assertEquals(4, rows.size());
		assertTrue(rows.contains("\"p.code\",\"Code review\",\"1.500\",\"c.naming\",\"Naming\",\"0.500\",\"r.avoidx\",\"Avoid X\",\"0.100\",\"2\",\"1\",\"pkg/A.java\",\"2\",\"2\",\"7\",\"0\",\"true\""), rows.toString());
		// The metadata records each source's signature under a key made from MD5: and the file
		// path, so it is compared with the encoded signature of SOURCE.
		assertTrue(new String(csv.get("sadata.metadata")).contains("MD5:pkg/A.java=" + SACommonUtilities.encodeSignature(
				SACommonUtilities.generateSignature(new ByteArrayInputStream(SOURCE.getBytes())))));

		Map<String, byte[]> sonar = unzip(export("SASONAR", result, out));
		assertTrue(sonar.containsKey("src/pkg/A.java"));
		JsonObject json = JsonParser.parseString(new String(sonar.get("sqdata.sqresult.json"))).getAsJsonObject();
		// Two rules and three issues match the two code rules and their three hits. In the older
		// JSON, r.avoidx (severity 2) is expected as MAJOR and r.short as MINOR, and paths gain
		// the src/ prefix used in the zip.
		assertEquals(2, json.getAsJsonArray("rules").size());
		assertEquals(3, json.getAsJsonArray("issues").size());
		JsonObject old = JsonParser.parseString(new String(sonar.get("sqdata.sqresult.untilv10.2.json"))).getAsJsonObject();
		for (var issue : old.getAsJsonArray("issues")) {
			JsonObject i = issue.getAsJsonObject();
			assertEquals(i.get("ruleId").getAsString().equals("r.avoidx") ? "MAJOR" : "MINOR", i.get("severity").getAsString());
			assertEquals("src/pkg/A.java", i.getAsJsonObject("primaryLocation").get("filePath").getAsString());
		}

		Path dat = write("in.sarules.dat", DAT);
		Collection<? extends ISARule> rules = SARulesFactory.getInstance().createRuleList(List.of(dat.toString()));
		// Rules are exported with exportRules, not exportResult. containsAll ignores line order
		// and any other lines.
		ISAExporterInfo info = SAExporterFactory.getInstance().getExporter("SARULESDAT").exportRules(rules, null, out.resolve("rules").toString(), false);
		List<String> lines = Files.readAllLines(Path.of(info.getDestination()));
		assertTrue(lines.containsAll(List.of("r.other", "r.other.variable.ratio,0.5",
				"r.other.variable.ratio.TYPE,2", "r.avoidx.variable.SEVERITY,2", "r.avoidx.variable.label,hello world")), lines.toString());
	}

	@Test
	void writesEachItemsOwnMessages() throws Exception {
		ISAResult result = importResult(write("demo.saresult.xml", XML));
		// Adds a message key with the argument 9 to the Naming category. Both writers chosen by
		// SA_DOM_EXPORT must write it as one errorMessage element under that category, with the
		// key and arguments joined by a comma.
		find(result, "c.naming").addMessage("ACRRDG8770E", "9");
		for (String dom : new String[] { "False", "True" }) {
			System.setProperty("SA_DOM_EXPORT", dom);
			try {
				Document doc = xml(unzip(export("SARESULT", result, Files.createDirectories(tmp.resolve(dom)))).get("sadata.saresult.xml"));
				Node message = doc.getElementsByTagName("errorMessage").item(0);
				assertEquals(1, doc.getElementsByTagName("errorMessage").getLength(), dom);
				assertEquals("ACRRDG8770E,9", ((Element) message).getAttribute("msg"));
				assertEquals("c.naming", ((Element) message.getParentNode()).getAttribute("id"), dom);
			} finally {
				// Clearing the property in finally keeps a failed pass from leaving the DOM choice
				// set for later tests.
				System.clearProperty("SA_DOM_EXPORT");
			}
		}
	}

	@Test
	void keepsTheRulesOfAGroupingItemInBothWriters() throws Exception {
		ISAResult result = importResult(write("demo.saresult.xml", XML));
		ISATreeItem naming = find(result, "c.naming"), rule = find(result, "r.short");
		// Moves r.short out of its category into a new grouping item inside that category. Both
		// writers must still write all four rules and six results, so a rule under a grouping item
		// is not lost.
		naming.removeChild(rule);
		// The empty braces make an anonymous subclass, which is needed to create a tree item that
		// is neither provider, rule nor result.
		ISATreeItem group = new SAAbstractTreeItem("group", result) {};
		group.addChild(rule);
		naming.addChild(group);
		for (String dom : new String[] { "False", "True" }) {
			System.setProperty("SA_DOM_EXPORT", dom);
			try {
				Document doc = xml(unzip(export("SARESULT", result, Files.createDirectories(tmp.resolve(dom)))).get("sadata.saresult.xml"));
				assertEquals(4, doc.getElementsByTagName("rule").getLength(), dom);
				assertEquals(6, doc.getElementsByTagName("result").getLength(), dom);
			} finally {
				System.clearProperty("SA_DOM_EXPORT");
			}
		}
	}

	@Test
	void writesNumbersWithADotInEveryLocale() throws Exception {
		Locale locale = Locale.getDefault();
		// The German locale writes decimals with a comma, so every number below must still come
		// out with a dot. The JUnit time 1.800 is the sum of the provider times 1.500, 0.200 and
		// 0.100.
		Locale.setDefault(Locale.GERMANY);
		try {
			ISAResult result = importResult(write("demo.saresult.xml", XML));
			Path out = Files.createDirectories(tmp.resolve("out"));
			Element suites = xml(unzip(export("SAJUNIT", result, out)).get("sadata.junit.xml")).getDocumentElement();
			assertEquals("1.800", suites.getAttribute("time"));
			// Re-importing the XML and CSV exports under this locale must still read values such
			// as 2.5 lines and give EXPECTED.
			assertEquals(EXPECTED, summary(importResult(Path.of(export("SARESULT", result, out)))));
			assertEquals(EXPECTED, summary(importResult(Path.of(export("SACSVRESULT", result, out)))));

			Collection<? extends ISARule> rules = SARulesFactory.getInstance().createRuleList(List.of(write("in.sarules.dat", DAT).toString()));
			ISAExporterInfo info = SAExporterFactory.getInstance().getExporter("SARULESDAT").exportRules(rules, null, out.resolve("rules").toString(), false);
			assertTrue(Files.readAllLines(Path.of(info.getDestination())).contains("r.other.variable.ratio,0.5"));
		} finally {
			Locale.setDefault(locale);
		}
	}

	@Test
	void exportsToABareFileNameAndEachFilesOwnSource() throws Exception {
		write("x/src/pkg/A.java", SOURCE);
		// The first report is exported to a zip, so its source now lives inside the archive, not
		// in a folder.
		Path zip = Path.of(export("SARESULT", importResult(write("x/demo.saresult.xml", XML)), Files.createDirectories(tmp.resolve("z"))));
		write("y/src/pkg/B.java", SOURCE);
		// The second report points at B.java and has file id 99 in place of 1 everywhere, so its
		// files do not collide with the first report's files when both are imported together.
		ISAResult result = importResult(zip, write("y/b.saresult.xml", XML.replace("A.java", "B.java").replace("file=\"1\"", "file=\"99\"")
				.replace("file_id=\"1\"", "file_id=\"99\"").replace("file id=\"1\"", "file id=\"99\"")));
		// A bare name with no folder places the output in the working directory. The process id
		// keeps runs apart, and finally deletes both outputs by the extensions that each exporter
		// appends.
		String name = "sa-bare-" + ProcessHandle.current().pid();
		try {
			for (String type : new String[] { "SARESULT", "SASONAR" }) {
				String destination = SAExporterFactory.getInstance().getExporter(type).exportResult(result, null, name, false).getDestination();
				// Each source must come from its own report, the zip for A.java and the folder y
				// for B.java.
				assertEquals(List.of("src/pkg/A.java", "src/pkg/B.java"),
						unzip(destination).keySet().stream().filter(e -> e.startsWith("src/")).toList(), type);
			}
		} finally {
			Files.deleteIfExists(Path.of(name + ".xml.sazip"));
			Files.deleteIfExists(Path.of(name + ".json.sqzip"));
		}
	}

	@Test
	void savesAndReadsTheTagsOfAReport() throws Throwable {
		Path file = write("demo.saresult.xml", XML);
		// The tag is written into the report file itself, then read back by parsing that file
		// again.
		SAImportUtilities.setTags(file.toString(), "nightly");
		assertEquals("nightly", SAImportUtilities.getTagAttribute(SAImportUtilities.parseFile(file.toFile())));
	}

	@Test
	void roundTripsXmlAndCsv() throws Exception {
		write("src/pkg/A.java", SOURCE);
		ISAResult result = importResult(write("demo.saresult.xml", XML));
		Path out = Files.createDirectories(tmp.resolve("out"));
		assertEquals(EXPECTED, summary(importResult(Path.of(export("SARESULT", result, out)))));
		ISAResult csv = importResult(Path.of(export("SACSVRESULT", result, out)));
		assertEquals(EXPECTED, summary(csv));
		// The CSV export carries date_created in its metadata, so the timestamp survives the round
		// trip.
		assertEquals(result.getTimestamp(), csv.getTimestamp());
	}

	@Test
	void reportsErrorsAsTheLibraryMeans() throws Exception {
		Path missing = tmp.resolve("nothing-here");
		// A missing path among valid ones fails the whole import, but the exception still carries
		// the result built from the valid file, along with one exception for each failure.
		SAResultException re = assertThrows(SAResultException.class,
				() -> importResult(write("demo.saresult.xml", XML), missing));
		SAImportException ie = (SAImportException) re.getExceptions().iterator().next();
		assertEquals("ACRRDG8716E", ie.getMessageKey());
		assertEquals("No results can be imported from " + missing, ie.getMessage());
		assertEquals(EXPECTED, summary(re.getResult()));

		Files.createDirectories(tmp.resolve("empty"));
		// A folder with no rules file fails with its own message key.
		SAImportException rules = assertThrows(SAImportException.class,
				() -> SARulesFactory.getInstance().createRuleList(List.of(tmp.resolve("empty").toString())));
		assertEquals("ACRRDG8717E", rules.getExceptions().iterator().next().getMessageKey());

		// Dropping the line attribute from the second r.avoidx hit does not fail the import. Only
		// that hit is lost, and the error is kept as a decoded message on the result.
		ISAResult partial = importResult(write("bad/demo.saresult.xml", XML.replace("line=\"3\" ", "")));
		assertEquals(EXPECTED.stream().filter(s -> !s.contains(":3(")).toList(), summary(partial));
		String message = partial.getDecodedMessages().iterator().next();
		assertTrue(message.startsWith("An exception occurred: The required attribute line is missing in the element"), message);

		assertEquals("The lists differ in length: 2 IDs and 3 names", SAMessageUtilities.getMessage("ACRRDG8773W,2,3"));
		// Arguments follow the key after commas. Asking for German still gives the English text.
		assertEquals("The lists differ in length: 2 IDs and 3 names", SAMessageUtilities.getMessage("ACRRDG8773W,2,3", Locale.GERMAN));
		// The message names tmp/no/such, the parent of the given path, not the path itself.
		SAExportException ee = assertThrows(SAExportException.class, () -> export("SARESULT", partial, tmp.resolve("no/such/out")));
		assertEquals("The target directory does not exist: " + tmp.resolve("no/such"), ee.getMessage());
	}
}
