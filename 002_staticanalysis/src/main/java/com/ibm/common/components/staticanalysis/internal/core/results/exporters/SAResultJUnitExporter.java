/*
 * Exports an analysis result as a JUnit-style XML report. Rule providers become testsuite
 * elements, rules become testcase elements, and rule hits become failure elements. exportResult
 * first calls createStats, which walks each provider's tree and counts rules as tests and hits as
 * failures. It stores these counts in testStat and failStat, keyed by provider name and by "root"
 * for the totals. The inherited export then runs, and the provider and root element builders read
 * those maps, so the counts must exist before the document is built. Categories, files and
 * messages add nothing of their own to this format.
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

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class SAResultJUnitExporter extends SAAbstractXMLExporter {
	public static final String SAEXPORTERTYPE = "SAJUNIT";
	public static final String SARESULT_SUFFIX = "junit.xml"; //$NON-NLS-1$
	public static final String SARESULT_EXTENSION = ".junit.xml"; //$NON-NLS-1$
	public static final String SAZIP_SUFFIX = "junit.sazip"; //$NON-NLS-1$
	public static final String SAZIP_EXTENSION = ".junit.sazip"; //$NON-NLS-1$
	/**
	 * Test counts keyed by provider name, plus "root" for the total over all providers. Entries
	 * stay between exports on the same instance and are overwritten by name. If a name has no
	 * entry, String.valueOf yields the text "null".
	 */
	private Map<String, Integer> testStat = new HashMap<String, Integer>();
	/**
	 * Failure counts with the same keys and lifetime as testStat.
	 */
	private Map<String, Integer> failStat = new HashMap<String, Integer>();
	/**
	 * Separator between key and value in the "key: value" lines of each failure body.
	 */
	private static final String COLON = ": "; //$NON-NLS-1$

	/**
	 * Constructor for SAResultJUnitExporter.
	 */
	public SAResultJUnitExporter() {
		super("JUnit Result exporter"); //$NON-NLS-1$
		fFileNameFormatString = "sajunit_%s%s"; //$NON-NLS-1$
		fExtension = SARESULT_EXTENSION;
	}

	/**
	 * Returns "SAJUNIT".
	 * @see com.ibm.common.components.staticanalysis.core.results.exporters.ISAExporter#getType()
	 */
	public String getType() {
		return SAEXPORTERTYPE;
	}

	/**
	 * Gets the default settings for the JUnit exporter.
	 * @see com.ibm.common.components.staticanalysis.core.results.exporters.ISAExporter#getSettings()
	 */
	public ISAExporterSettings getSettings() {
		return new SAJunitExporterSettings();
	}

	/**
	 * @see com.ibm.common.components.staticanalysis.core.results.exporters.ISAExporter#exportResult(com.ibm.common.components.staticanalysis.core.results.ISAResult, com.ibm.common.components.staticanalysis.core.results.exporters.ISAExporterSettings, java.lang.String, boolean)
	 */
	public ISAExporterInfo exportResult(ISAResult result, ISAExporterSettings settings, String destination, boolean logging) throws SAExportException {
		// The stats must be computed before super.exportResult, because createProviderElement and
		// createRootElement read the counts from the maps.
		createStats(result);
		return super.exportResult(result, settings, destination, logging);
	}

	/*
	 * Counts rules as tests and rule hits as failures, per provider and in total ("root").
	 */
	private void createStats(ISAResult result) {
    	// Sums over all providers, stored under "root" at the end.
    	int totalTests = 0;
    	int totalFailures = 0;
		
		for(ISARuleProvider prov : result.getProviders()) {
			int tests = 0;
			int failures = 0;

			// Depth-first walk with an explicit stack. Children are pushed in order and popped in
			// reverse, which does not affect the counts.
			Stack<ISATreeItem> stk = new Stack<ISATreeItem>();
			stk.push(prov);
			while(!stk.empty()) {
				ISATreeItem cur = stk.pop();
				// Each ISARule node counts as one test, whether or not it has results.
				if(cur instanceof ISARule) {
					tests++;
				} else if(cur instanceof ISACodeRuleResult) {
					for(ISASource src : ((ISACodeRuleResult)cur).getSourceFiles()) {
						failures += ((ISACodeRuleResult)cur).getLines(src).size();
					}
				} else if(cur instanceof ISARuleResult) {
					// Any other rule result counts once, matching the single failure element
					// returned by the complexity and structural builders.
					failures++;
				}
				// Children are pushed for every node, including rules and results, so nested items
				// are reached too.
				for(ISATreeItem child : cur.getChildren()) {
					stk.push(child);
				}	        					
			}
			
			totalTests += tests;
			totalFailures += failures;
	    	// Keyed by the provider's name, so two providers with the same name share one entry,
	    	// while the root totals still include both.
	    	failStat.put(prov.getName(), failures);
	    	testStat.put(prov.getName(), tests);
		}
					
    	failStat.put("root", totalFailures); //$NON-NLS-1$
    	testStat.put("root", totalTests); //$NON-NLS-1$
	}
	
	protected Element createProviderElement(Document doc, ISARuleProvider provider, SAAbstractFileExporterSettings settings) {
		Element newElement = doc.createElement("testsuite"); //$NON-NLS-1$
		newElement.setAttribute("id", provider.getName()); //$NON-NLS-1$
		newElement.setAttribute("name", provider.getDisplayName()); //$NON-NLS-1$
		// Elapsed time is divided by 1000 and printed with three decimals. Locale.ROOT keeps "."
		// as the decimal separator. For example, 1234 becomes "1.234".
		newElement.setAttribute("time", String.format(Locale.ROOT, "%.3f", provider.getElapsedTime()/1000.0)); //$NON-NLS-1$ //$NON-NLS-2$
		newElement.setAttribute("tests", String.valueOf(testStat.get(provider.getName()))); //$NON-NLS-1$
		newElement.setAttribute("failures", String.valueOf(failStat.get(provider.getName()))); //$NON-NLS-1$
		return newElement;
	}
	
	protected Element createCategoryElement(Document doc, ISARuleCategory category, SAAbstractFileExporterSettings settings) {
		// Categories get no element in this format.
		return null;
	}
	
	protected Element createRuleElement(Document doc, ISARule rule, SAAbstractFileExporterSettings settings) {
		Element newElement = doc.createElement("testcase"); //$NON-NLS-1$
		newElement.setAttribute("id", rule.getName()); //$NON-NLS-1$
		newElement.setAttribute("name", rule.getDisplayName()); //$NON-NLS-1$
		newElement.setAttribute("time", String.format(Locale.ROOT, "%.3f", rule.getElapsedTime()/1000.0)); //$NON-NLS-1$ //$NON-NLS-2$
		return newElement;
	}

	protected Element createComplexityRuleResultElement(Document doc, ISAComplexityRuleResult ruleResult, SAAbstractFileExporterSettings settings) {
		// The casts require the result's parent to be an ISARule and that rule's parent an
		// ISARuleCategory; otherwise a ClassCastException is thrown.
		ISARule rule = (ISARule) ruleResult.getParent();
		ISARuleCategory category = (ISARuleCategory) rule.getParent();
		
		Element newElement = doc.createElement("failure"); //$NON-NLS-1$
		// The message is the result name followed by the rule display name, and the type attribute
		// holds the result's type.
		newElement.setAttribute("message", String.format("%s %s", ruleResult.getName(), rule.getDisplayName())); //$NON-NLS-1$ //$NON-NLS-2$
		newElement.setAttribute("type", String.valueOf(ruleResult.getType())); //$NON-NLS-1$
		
		// The body is a sequence of "key: value" lines, each ending in the platform line
		// separator.
		StringBuilder sb = new StringBuilder();
		sb.append("message").append(COLON).append(rule.getDisplayName()).append(System.lineSeparator()); //$NON-NLS-1$
		sb.append("name").append(COLON).append(ruleResult.getName()).append(System.lineSeparator()); //$NON-NLS-1$
		sb.append("category").append(COLON).append(category.getDisplayName()).append(System.lineSeparator()); //$NON-NLS-1$
		sb.append("category_id").append(COLON).append(category.getName()).append(System.lineSeparator()); //$NON-NLS-1$
		sb.append("type").append(COLON).append(ruleResult.getType()).append(System.lineSeparator()); //$NON-NLS-1$
		sb.append("metric").append(COLON).append(ruleResult.getFormattedMetrics()).append(System.lineSeparator()); //$NON-NLS-1$
		sb.append("severity").append(COLON).append(ruleResult.getSeverity()).append(System.lineSeparator()); //$NON-NLS-1$
		
		newElement.setTextContent(sb.toString());		
		return newElement;		
	}
		
	/**
	 * Unlike the other builders, this appends straight to parent, because one code result can
	 * produce many failure elements.
	 */
	protected void createCodeRuleResults(Document doc, Element parent, ISACodeRuleResult ruleResult, SAAbstractFileExporterSettings settings) {
		ISARule rule = (ISARule) ruleResult.getParent();
		ISARuleCategory category = (ISARuleCategory) rule.getParent();
		
		for (ISASource src: ruleResult.getSourceFiles()) {
			for (ISACodeRuleLineHitInfo hitInfo: ruleResult.getLines(src)) {
				Element newElement = doc.createElement("failure"); //$NON-NLS-1$
				newElement.setAttribute("message", String.format("%s:%d(%d-%d) %s", src.getSourceFile().getBaseName(), hitInfo.getLine(), hitInfo.getStartSymbol(), hitInfo.getEndSymbol(), rule.getDisplayName())); //$NON-NLS-1$ //$NON-NLS-2$
				// Here type holds the rule's severity, while the complexity builder uses the
				// result's type.
				newElement.setAttribute("type", String.valueOf(rule.getSeverity())); //$NON-NLS-1$
				
				StringBuilder sb = new StringBuilder();
				sb.append("message").append(COLON).append(rule.getDisplayName()).append(System.lineSeparator()); //$NON-NLS-1$
				sb.append("severity").append(COLON).append(rule.getSeverity()).append(System.lineSeparator()); //$NON-NLS-1$
				sb.append("category").append(COLON).append(category.getDisplayName()).append(System.lineSeparator()); //$NON-NLS-1$
				sb.append("category_id").append(COLON).append(category.getName()).append(System.lineSeparator()); //$NON-NLS-1$
				sb.append("file").append(COLON).append(src.getSourceFile().getQualifiedName()).append(System.lineSeparator()); //$NON-NLS-1$
				sb.append("line").append(COLON).append(hitInfo.getLine()).append(System.lineSeparator()); //$NON-NLS-1$
				sb.append("start").append(COLON).append(hitInfo.getStartSymbol()).append(System.lineSeparator()); //$NON-NLS-1$
				sb.append("end").append(COLON).append(hitInfo.getEndSymbol()).append(System.lineSeparator()); //$NON-NLS-1$
				sb.append("ast_node_type").append(COLON).append(hitInfo.getASTNodeType()).append(System.lineSeparator()); //$NON-NLS-1$
				
				newElement.setTextContent(sb.toString());
				parent.appendChild(newElement);
			}
		}		
	}

	protected Element createStructuralRuleResultElement(Document doc, ISAStructuralRuleResult ruleResult, SAAbstractFileExporterSettings settings) {
		ISARule rule = (ISARule) ruleResult.getParent();
		ISARuleCategory category = (ISARuleCategory) rule.getParent();
		
		Element newElement = doc.createElement("failure"); //$NON-NLS-1$
		// The message is the literal "image " plus the result's image. No type attribute is set on
		// this element.
		newElement.setAttribute("message", String.format("%s %s", "image", ruleResult.getImage())); //$NON-NLS-1$ //$NON-NLS-2$
		
		StringBuilder sb = new StringBuilder();
		sb.append("message").append(COLON).append(rule.getDisplayName()).append(System.lineSeparator()); //$NON-NLS-1$
		sb.append("image").append(COLON).append(ruleResult.getImage()).append(System.lineSeparator()); //$NON-NLS-1$
		sb.append("category").append(COLON).append(category.getDisplayName()).append(System.lineSeparator()); //$NON-NLS-1$
		sb.append("category_id").append(COLON).append(category.getName()).append(System.lineSeparator()); //$NON-NLS-1$
		// One "file" line for each source file attached to the result.
		for(ISASource src: ruleResult.getSourceFiles()) {
			sb.append("file").append(COLON).append(src.getSourceFile().getQualifiedName()).append(System.lineSeparator()); //$NON-NLS-1$
		}
		
		newElement.setTextContent(sb.toString());		
		return newElement;		
	}

	@Override
	protected SAAbstractExporterInfo getExporterInfo(String destination) {
		return new SAJunitExporterInfo(destination);
	}

	/**
	 * Left empty, so no file list is added to the JUnit output.
	 */
	protected void addFiles(Document doc, Element root, ISAResult result, SAAbstractFileExporterSettings settings) {
	}


	/**
	 * Left empty, so no messages are written.
	 */
	protected void addMessages(Document doc, ISABase msgSource, Element parent) {
	}

	protected Element createRootElement(Document doc, ISAResult result, SAAbstractFileExporterSettings settings) {
		Element newElement = doc.createElement("testsuites"); //$NON-NLS-1$
		newElement.setAttribute("name", result.getName()); //$NON-NLS-1$

		// The suite time is the sum of provider times, converted as in createProviderElement. For
		// example, 1500 + 2500 gives "4.000".
		long time = 0L;
		for(ISARuleProvider prov : result.getProviders()) {
			time += prov.getElapsedTime();
		}

		newElement.setAttribute("time", String.format(Locale.ROOT, "%.3f", time/1000.0) ); //$NON-NLS-1$ //$NON-NLS-2$
		newElement.setAttribute("tests", String.valueOf(testStat.get("root"))); //$NON-NLS-1$ //$NON-NLS-2$
		newElement.setAttribute("failures", String.valueOf(failStat.get("root"))); //$NON-NLS-1$ //$NON-NLS-2$
		// The id is the result's timestamp formatted as yyyyMMdd_HHmmssSSS in the default time
		// zone, using a new SimpleDateFormat on each call.
		newElement.setAttribute("id", new SimpleDateFormat("yyyyMMdd_HHmmssSSS").format(new Date(result.getTimestamp())) ); //$NON-NLS-1$ //$NON-NLS-2$
		// This builder attaches the root element to the document itself, while the other builders
		// only return their element.
		doc.appendChild(newElement);

		return newElement;
	}
	
	/**
	 * gets the JUnit zip specific extension
	 * 
	 * @return <code>String</code> The exporter specific extension
	 */
	public static String getExtension() {
		// The zip extension, distinct from the ".junit.xml" report extension set in the
		// constructor.
		return SAZIP_EXTENSION;
	}
	
	/**
	 * gets the JUnit zip specific suffix
	 * 
	 * @return <Code>String</code> the exporter suffix
	 */
	public static String getSuffix() {
		return SAZIP_SUFFIX;
	}
}
