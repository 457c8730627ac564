/*
 * Turns a static-analysis result into JUnit-style XML: a testsuites root, a testsuite per
 * provider, a testcase per rule and failure elements for rule results. exportResult first walks
 * every provider tree to count rules as tests and results as failures. It stores the counts in
 * testStat and failStat, keyed by provider name plus a "root" total, and only then hands off to
 * the base exporter. The builders it drives read those maps for their tests and failures
 * attributes. Each element kind has two builders: a DOM one that returns an Element, and a
 * streaming one that writes StAX events to an XMLEventWriter.
 */
package com.ibm.common.components.staticanalysis.internal.core.results.exporters;

import com.ibm.common.components.staticanalysis.core.exceptions.SAExportException;
import com.ibm.common.components.staticanalysis.core.results.ISABase;
import com.ibm.common.components.staticanalysis.core.results.ISAResult;
import com.ibm.common.components.staticanalysis.core.results.ISASource;
import com.ibm.common.components.staticanalysis.core.results.ISATreeItem;
import com.ibm.common.components.staticanalysis.core.results.exporters.ISAExporterInfo;
import com.ibm.common.components.staticanalysis.core.results.exporters.ISAExporterSettings;
import com.ibm.common.components.staticanalysis.core.results.exporters.SAAbstractExporterInfo;
import com.ibm.common.components.staticanalysis.core.results.rules.ISACodeRuleLineHitInfo;
import com.ibm.common.components.staticanalysis.core.results.rules.ISACodeRuleResult;
import com.ibm.common.components.staticanalysis.core.results.rules.ISAComplexityRuleResult;
import com.ibm.common.components.staticanalysis.core.results.rules.ISARuleResult;
import com.ibm.common.components.staticanalysis.core.results.rules.ISAStructuralRuleResult;
import com.ibm.common.components.staticanalysis.core.rules.ISARule;
import com.ibm.common.components.staticanalysis.core.rules.ISARuleCategory;
import com.ibm.common.components.staticanalysis.core.rules.ISARuleProvider;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Stack;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLEventFactory;
import javax.xml.stream.XMLEventWriter;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.events.Attribute;
import javax.xml.stream.events.EndElement;
import javax.xml.stream.events.StartElement;
import javax.xml.stream.events.XMLEvent;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class SAResultJUnitExporter extends SAAbstractXMLExporter {
	/**
	 * Identifier returned by getType for this exporter.
	 */
	public static final String SAEXPORTERTYPE = "SAJUNIT"; //$NON-NLS-1$
	public static final String SARESULT_SUFFIX = "junit.xml"; //$NON-NLS-1$
	public static final String SARESULT_EXTENSION = ".junit.xml"; //$NON-NLS-1$
	public static final String SAZIP_SUFFIX = "junit.sazip"; //$NON-NLS-1$
	public static final String SAZIP_EXTENSION = ".junit.sazip"; //$NON-NLS-1$

	/**
	 * Separator between key and value in the failure body text, giving lines such as "line: 12".
	 */
	private static final String COLON = ": ";
	
	/**
	 * Number of rules per provider name, plus the total under "root"; filled by createStats and
	 * read by the provider and root builders.
	 */
	private Map<String, Integer> testStat = new HashMap<>();
	/**
	 * Failure count per provider name, plus the total under "root", filled and read the same way
	 * as testStat.
	 */
	private Map<String, Integer> failStat = new HashMap<>();

	public SAResultJUnitExporter() {
		super("JUnit Result exporter"); //$NON-NLS-1$
		// Inherited naming fields; the extension set here is the plain .junit.xml form, not the
		// sazip one returned by the static accessors.
		fFileNameFormatString = "sajunit_%s%s"; //$NON-NLS-1$
		fExtension = SARESULT_EXTENSION; 
	}

	@Override
	public String getType() {
		return SAEXPORTERTYPE;
	}

	@Override
	public ISAExporterSettings getSettings() {
		return new SAJunitExporterSettings();
	}

	@Override
	public ISAExporterInfo exportResult(ISAResult result,
			ISAExporterSettings settings, String destination, boolean logging)
			throws SAExportException {
		// Counting must come first, because the builders reached through super read the maps; a
		// missing key makes String.valueOf print "null" in the tests and failures attributes.
		createStats(result);
		return super.exportResult(result, settings, destination, logging);
	}

	/**
	 * Iterative depth-first walk with an explicit stack, one pass per provider, so deep trees need
	 * no recursion.
	 */
	private void createStats(ISAResult result) {
		int totalTests = 0;
		int totalFailures = 0;
		for (ISARuleProvider prov : result.getProviders()) {
			int tests = 0;
			int failures = 0;
			Stack<ISATreeItem> stk = new Stack<>();
			stk.push(prov);
			while (!stk.empty()) {
				ISATreeItem cur = stk.pop();
				// The code-result branch comes before the general ISARuleResult branch, so an item
				// of both types is counted by hit lines rather than as one failure. For example, a
				// code result whose two sources have 3 and 1 hit lines adds 4.
				if (cur instanceof ISARule)
					tests++;
				else if (cur instanceof ISACodeRuleResult) {
					for (ISASource src : ((ISACodeRuleResult)cur).getSourceFiles()) {
						failures += ((ISACodeRuleResult)cur).getLines(src).size();
					}
				}
				else if (cur instanceof ISARuleResult) {
					failures++;
				}
				// Children are pushed whatever the node type, so results below rules are reached;
				// the order of visits does not affect the counts.
				for (ISATreeItem child : cur.getChildren()) {
					stk.push(child);
				}				
			}
			totalTests += tests;
			totalFailures += failures;
			// Two providers with the same name overwrite each other here, while both still add to
			// the totals.
			failStat.put(prov.getName(), failures);
			testStat.put(prov.getName(), tests);
		}
		// Totals are stored under "root", so a provider that is itself named "root" has its own
		// entry replaced.
		failStat.put("root", totalFailures);
		testStat.put("root", totalTests);
	}

	@Override
	protected Element createProviderElement(Document doc, ISARuleProvider provider,
			SAAbstractFileExporterSettings settings) {
		Element newElement = doc.createElement("testsuite"); //$NON-NLS-1$
		newElement.setAttribute("id", provider.getName());
		newElement.setAttribute("name", provider.getDisplayName());
		// Elapsed time is treated as milliseconds and shown as seconds with three decimals;
		// Locale.ROOT keeps a dot separator, so 1234 becomes "1.234".
		newElement.setAttribute("time", String.format(Locale.ROOT, "%.3f", (double)provider.getElapsedTime() / 1000));
		newElement.setAttribute("tests", String.valueOf(testStat.get(provider.getName())));
		newElement.setAttribute("failures", String.valueOf(failStat.get(provider.getName())));
		return newElement;
	}

	@Override
	protected Element createCategoryElement(Document doc, ISARuleCategory category,
			SAAbstractFileExporterSettings settings) {
		// The DOM path builds no element for categories, while createXmlCategoryElement writes a
		// nested testsuite for them.
		return null;
	}

	@Override
	protected Element createRuleElement(Document doc, ISARule rule,	SAAbstractFileExporterSettings settings) {
		Element newElement = doc.createElement("testcase"); //$NON-NLS-1$
		newElement.setAttribute("id", rule.getName());
		newElement.setAttribute("name", rule.getDisplayName());
		newElement.setAttribute("time", String.format(Locale.ROOT, "%.3f", (double)rule.getElapsedTime() / 1000));
		return newElement;
	}
	
	@Override
	protected Element createComplexityRuleResultElement(Document doc, ISAComplexityRuleResult ruleResult,	SAAbstractFileExporterSettings settings) {
		// Casts assume the result's parent is a rule and the rule's parent is a category; any
		// other tree shape throws ClassCastException.
		ISARule rule = (ISARule)ruleResult.getParent();
		ISARuleCategory category = (ISARuleCategory)rule.getParent();
		Element newElement = doc.createElement("failure"); //$NON-NLS-1$
		// Message is the result name followed by the rule display name; type carries the result's
		// own type.
		newElement.setAttribute("message", String.format("%s %s", ruleResult.getName(), rule.getDisplayName()));
		newElement.setAttribute("type", String.valueOf(ruleResult.getType()));
		// Body is key-value lines, each ended by the platform line separator.
		StringBuilder sb = new StringBuilder();
		sb.append("message").append(COLON).append(rule.getDisplayName()).append(System.lineSeparator());
		
		sb.append("name").append(COLON).append(ruleResult.getName()).append(System.lineSeparator());
		sb.append("category").append(COLON).append(category.getDisplayName()).append(System.lineSeparator());
		sb.append("category_id").append(COLON).append(category.getName()).append(System.lineSeparator());
		sb.append("type").append(COLON).append(ruleResult.getType()).append(System.lineSeparator());
		sb.append("metric").append(COLON).append(ruleResult.getFormattedMetrics()).append(System.lineSeparator());
		sb.append("severity").append(COLON).append(ruleResult.getSeverity()).append(System.lineSeparator());
		newElement.setTextContent(sb.toString());
		return newElement;
	}

	@Override
	protected void createCodeRuleResults(Document doc, Element parent, ISACodeRuleResult ruleResult, SAAbstractFileExporterSettings settings) {
		ISARule rule = (ISARule)ruleResult.getParent();
		ISARuleCategory category = (ISARuleCategory)rule.getParent();
		for (ISASource src : ruleResult.getSourceFiles()) {
			for (ISACodeRuleLineHitInfo hitInfo : (ruleResult.getLines(src))) {
				Element newElement = doc.createElement("failure"); //$NON-NLS-1$
				// Builds a message such as "Foo.java:12(4-9) Rule", made of base file name, line,
				// start and end symbol, then rule display name.
				newElement.setAttribute("message", String.format("%s:%d(%d-%d) %s", src.getSourceFile().getBaseName(), hitInfo.getLine(), hitInfo.getStartSymbol(),	hitInfo.getEndSymbol(), rule.getDisplayName()));
				// Type is the rule severity here, whereas complexity failures use the result type.
				newElement.setAttribute("type", String.valueOf(rule.getSeverity()));
				StringBuilder sb = new StringBuilder();
				sb.append("message").append(COLON).append(rule.getDisplayName()).append(System.lineSeparator());
				
				sb.append("severity").append(COLON).append(rule.getSeverity()).append(System.lineSeparator());
				sb.append("category").append(COLON).append(category.getDisplayName()).append(System.lineSeparator());
				sb.append("category_id").append(COLON).append(category.getName()).append(System.lineSeparator());
				sb.append("file").append(COLON).append(src.getSourceFile().getQualifiedName()).append(System.lineSeparator());
				sb.append("line").append(COLON).append(hitInfo.getLine()).append(System.lineSeparator());
				sb.append("start").append(COLON).append(hitInfo.getStartSymbol()).append(System.lineSeparator());
				sb.append("end").append(COLON).append(hitInfo.getEndSymbol()).append(System.lineSeparator());
				sb.append("ast_node_type").append(COLON).append(hitInfo.getASTNodeType()).append(System.lineSeparator());
				newElement.setTextContent(sb.toString());
				parent.appendChild(newElement);
			}
		}
	}

	@Override
	protected Element createStructuralRuleResultElement(Document doc, ISAStructuralRuleResult ruleResult,	SAAbstractFileExporterSettings settings) {
		ISARule rule = (ISARule)ruleResult.getParent();
		ISARuleCategory category = (ISARuleCategory)rule.getParent();
		Element newElement = doc.createElement("failure"); //$NON-NLS-1$
		// Message is the literal word "image" followed by the image; no type attribute is set.
		newElement.setAttribute("message", String.format("%s %s", "image", ruleResult.getImage()));
		StringBuilder sb = new StringBuilder();
		sb.append("message").append(COLON).append(rule.getDisplayName()).append(System.lineSeparator());
		sb.append("image").append(COLON).append(ruleResult.getImage()).append(System.lineSeparator());
		sb.append("category").append(COLON).append(category.getDisplayName()).append(System.lineSeparator());
		sb.append("category_id").append(COLON).append(category.getName()).append(System.lineSeparator());
		// One "file" line is written for each source file of the result.
		for ( ISASource src : ruleResult.getSourceFiles() ) {
			sb.append("file").append(COLON).append(src.getSourceFile().getQualifiedName()).append(System.lineSeparator());
		}
		newElement.setTextContent(sb.toString());
		return newElement;
	}

	@Override
	protected SAAbstractExporterInfo getExporterInfo(String destination) {
		return new SAJunitExporterInfo(destination);
	}

	/**
	 * Left empty, so the JUnit output carries no file list.
	 */
	@Override
	protected void addFiles(Document doc, Element root, ISAResult result,
			SAAbstractFileExporterSettings settings) {
	}
	
	/**
	 * Left empty, so no messages are written into the DOM output.
	 */
	@Override
	protected void addMessages(Document doc, ISABase msgSource, Element parent) {
	}

	@Override
	protected Element createRootElement(Document doc, ISAResult result, SAAbstractFileExporterSettings settings) {
		// Besides returning the root, this attaches it to the document itself.
		Element newElement = doc.createElement("testsuites"); //$NON-NLS-1$
		newElement.setAttribute("name", result.getName());
		// Root time is the sum of provider times, not a separately measured value.
		long time = 0;
		for (ISARuleProvider prov : result.getProviders()) {
			time += prov.getElapsedTime();
		}
		newElement.setAttribute("time", String.format(Locale.ROOT, "%.3f", (double)time / 1000));
		newElement.setAttribute("tests", String.valueOf(testStat.get("root")));
		newElement.setAttribute("failures", String.valueOf(failStat.get("root")));
		// Id is the result timestamp formatted in the JVM default time zone, down to milliseconds.
		newElement.setAttribute("id", new SimpleDateFormat("yyyyMMdd_HHmmssSSS")
						.format(new Date(result.getTimestamp())));
		doc.appendChild(newElement);
		return newElement;
	}

	/**
	 * Static accessors return the sazip names, not the fExtension value set in the constructor.
	 */
	public static String getExtension() {
		return SAZIP_EXTENSION;
	}

	public static String getSuffix() {
		return SAZIP_SUFFIX;
	}
	
	@Override
	protected XMLEvent createXmlRootElement(XMLEventFactory eventFactory, XMLEventWriter writer, ISAResult result,
			SAAbstractFileExporterSettings settings) throws XMLStreamException {
		
		// The start event is written first and its attributes after it, which attaches them to
		// that element in the stream. The element is returned still open, with no end event
		// written here.
		StartElement startElement = eventFactory.createStartElement(new QName("testsuites"), null, null);

		Attribute nameAttribute = eventFactory.createAttribute("name", result.getName());
		// Same summed time and "root" counts as createRootElement, so the DOM and streaming
		// outputs agree.
		long time = 0;
		for (ISARuleProvider prov : result.getProviders()) {
			time += prov.getElapsedTime();
		}
		Attribute timeAttribute = eventFactory.createAttribute("time", String.format(Locale.ROOT, "%.3f", (double)time / 1000));
		Attribute testsAttribute = eventFactory.createAttribute("tests", String.valueOf(testStat.get("root")));
		Attribute failureAttribute = eventFactory.createAttribute("failures", String.valueOf(failStat.get("root")));
		Attribute createdDateAttribute = eventFactory.createAttribute("id", new SimpleDateFormat("yyyyMMdd_HHmmssSSS").format(new Date(result.getTimestamp())));
		
		writer.add(startElement);
		writer.add(nameAttribute);
		writer.add(timeAttribute);
		writer.add(testsAttribute);
		writer.add(failureAttribute);
		writer.add(createdDateAttribute);
		return startElement;
	}

	@Override
	protected XMLEvent createXmlStructuralRuleResultElement(XMLEventFactory eventFactory, XMLEventWriter writer, ISAStructuralRuleResult ruleResult, SAAbstractFileExporterSettings settings) throws XMLStreamException {
		// The streaming form writes only the message attribute, with no body text, unlike the DOM
		// structural builder.
		StartElement startElement = eventFactory.createStartElement(new QName("failure"), null, null);
		
		Attribute imageAttribute = eventFactory.createAttribute("message", String.format("%s %s", "image", ruleResult.getImage()));
		
		writer.add(startElement);
		writer.add(imageAttribute);
		
		return startElement;
	}
	
	@Override
	protected XMLEvent createXmlComplexityRuleResultElement(XMLEventFactory eventFactory, XMLEventWriter writer, ISAComplexityRuleResult ruleResult, SAAbstractFileExporterSettings settings) throws XMLStreamException {
		ISARule rule = (ISARule)ruleResult.getParent();
		// As in the DOM version, the parent is cast to a rule; only message and type are written,
		// with no body text.
		StartElement startResultElement = eventFactory.createStartElement(new QName("failure"), null, null);
		Attribute messageAttribute = eventFactory.createAttribute("message", String.format("%s %s", ruleResult.getName(), rule.getDisplayName()));
		Attribute typeAttribute = eventFactory.createAttribute("type", String.valueOf(ruleResult.getType()));

		writer.add(startResultElement);
		writer.add(messageAttribute);
		writer.add(typeAttribute);
		return startResultElement;
	}
	
	@Override
	protected void createXmlCodeRuleResults(XMLEventFactory eventFactory, XMLEventWriter writer, XMLEvent element, ISACodeRuleResult ruleResult, SAAbstractFileExporterSettings settings) throws XMLStreamException {
		
		ISARule rule = (ISARule)ruleResult.getParent();
		
		// Each hit line gets a failure element that is opened and closed within this loop, unlike
		// the other streaming builders, which return an open start event.
		for (ISASource src : ruleResult.getSourceFiles()) {
			for (ISACodeRuleLineHitInfo hitInfo : (ruleResult.getLines(src))) {
				StartElement startResultElement = eventFactory.createStartElement(new QName("failure"), null, null);
				Attribute msgAttribute = eventFactory.createAttribute("message", String.format("%s:%d(%d-%d) %s", src.getSourceFile().getBaseName(), hitInfo.getLine(), hitInfo.getStartSymbol(),	hitInfo.getEndSymbol(), rule.getDisplayName()));
				// Type is the rule severity, matching the DOM code-rule path.
				Attribute typeAttribute = eventFactory.createAttribute("type", String.valueOf(rule.getSeverity()));

				writer.add(startResultElement);
				writer.add(msgAttribute);
				writer.add(typeAttribute);
				// The end event closes this failure immediately, so consecutive hits become
				// sibling elements.
				EndElement endResultElement = eventFactory.createEndElement(new QName("failure"), null);
				writer.add(endResultElement);
			}
		}
	}
	
	@Override
	protected XMLEvent createXmlRuleElement(XMLEventFactory eventFactory, XMLEventWriter writer, ISARule rule, SAAbstractFileExporterSettings settings) throws XMLStreamException {
		
		// Writes a testcase with id, name and time, mirroring createRuleElement.
		StartElement startRuleElement = eventFactory.createStartElement(new QName("testcase"), null, null);
		Attribute idAttribute = eventFactory.createAttribute("id", rule.getName());
		Attribute nameAttribute = eventFactory.createAttribute("name", rule.getDisplayName());
		Attribute timeAttribute = eventFactory.createAttribute("time", String.format(Locale.ROOT, "%.3f", (double)rule.getElapsedTime() / 1000));
		
		writer.add(startRuleElement);
		writer.add(idAttribute);
		writer.add(nameAttribute);
		writer.add(timeAttribute);
		
		return startRuleElement;
	}

	@Override
	protected XMLEvent createXmlCategoryElement(XMLEventFactory eventFactory, XMLEventWriter writer, ISARuleCategory category, SAAbstractFileExporterSettings settings) throws XMLStreamException {
		
		// Category testsuites get no tests or failures attributes, since createStats counts only
		// per provider.
		StartElement startElement = eventFactory.createStartElement(new QName("testsuite"), null, null);
		
		Attribute idAttribute = eventFactory.createAttribute("id", category.getName());
		Attribute nameAttribute = eventFactory.createAttribute("name", category.getDisplayName());
		Attribute timeAttribute = eventFactory.createAttribute("time", String.format(Locale.ROOT, "%.3f", (double)category.getElapsedTime() / 1000));

		writer.add(startElement);
		writer.add(idAttribute);
		writer.add(nameAttribute);
		writer.add(timeAttribute);
		
		return startElement;
	}

	@Override
	protected XMLEvent createXmlProviderElement(XMLEventFactory eventFactory, XMLEventWriter writer, ISARuleProvider provider, SAAbstractFileExporterSettings settings) throws XMLStreamException {
		// Attributes match the DOM provider element, including the counts looked up by provider
		// name.
		StartElement startElement = eventFactory.createStartElement(new QName("testsuite"), null, null);
		Attribute idAttribute = eventFactory.createAttribute("id", provider.getName());
		Attribute nameAttribute = eventFactory.createAttribute("name", provider.getDisplayName());
		Attribute timeAttribute = eventFactory.createAttribute("time", String.format(Locale.ROOT, "%.3f", (double)provider.getElapsedTime() / 1000));
		Attribute testsAttribute = eventFactory.createAttribute("tests", String.valueOf(testStat.get(provider.getName())));
		Attribute failureAttribute = eventFactory.createAttribute("failures", String.valueOf(failStat.get(provider.getName())));
		
		writer.add(startElement);
		writer.add(idAttribute);
		writer.add(nameAttribute);
		writer.add(timeAttribute);
		writer.add(testsAttribute);
		writer.add(failureAttribute);
		
		return startElement;
	}
	
	@Override
	protected void addXmlMessage(XMLEventFactory eventFactory, XMLEventWriter writer, ISABase base, XMLEvent root) {
	}

	@Override
	protected void addXmlFiles(XMLEventFactory eventFactory, XMLEventWriter writer, ISAResult result, SAAbstractFileExporterSettings settings) throws XMLStreamException {
	}
}
