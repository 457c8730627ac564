/*
 * Turns static analysis results into a zip with two SonarQube generic-issue JSON entries. One uses
 * the older format, which puts type, engine and severity on each issue. The other uses a newer
 * format with a separate rules array that carries impacts. doExportWithSax walks each provider's
 * tree and, for every code rule hit, calls createIssue, which streams one issue object into each
 * of two temporary files. It then copies both files into zip entries wrapped in hand-written
 * braces. The static ruleIds set, reset per export, keeps one Rule per id.
 */
package com.ibm.common.components.staticanalysis.internal.core.results.exporters;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.stream.JsonWriter;
import com.ibm.common.components.staticanalysis.core.exceptions.SAExportException;
import com.ibm.common.components.staticanalysis.core.results.ISAResult;
import com.ibm.common.components.staticanalysis.core.results.ISASource;
import com.ibm.common.components.staticanalysis.core.results.ISATreeItem;
import com.ibm.common.components.staticanalysis.core.results.exporters.ISAExporterSettings;
import com.ibm.common.components.staticanalysis.core.results.exporters.SAAbstractExporterInfo;
import com.ibm.common.components.staticanalysis.core.results.rules.ISACodeRuleLineHitInfo;
import com.ibm.common.components.staticanalysis.core.results.rules.ISACodeRuleResult;
import com.ibm.common.components.staticanalysis.core.results.rules.ISARuleResult;
import com.ibm.common.components.staticanalysis.core.rules.ISARuleProvider;
import com.ibm.common.components.staticanalysis.internal.core.results.models.Impacts;
import com.ibm.common.components.staticanalysis.internal.core.results.models.Issue;
import com.ibm.common.components.staticanalysis.internal.core.results.models.PrimaryLocation;
import com.ibm.common.components.staticanalysis.internal.core.results.models.Rule;
import com.ibm.common.components.staticanalysis.internal.core.results.models.TextRange;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Stack;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Exports the analysis results to a JSON file, importable by Sonarqube/cloud
 *
 * @see SAAbstractSourceExporter
 */
public class SAResultSonarQubeExporter extends SAAbstractSourceExporter {
	protected String fExtension;
	/**
	 * SonarQube exporter type id
	 */
	public final static String SAEXPORTERTYPE = "SASONAR";
	public static final String SQRESULT_PREFIX = "sqdata";
	public static final String SQRESULT_SUFFIX = "sqresult";
	public static final String SQRESULT_EXT = ".json";
	public static final String SQRESULT_VERSION = ".untilv10.2";
	public static final String SQRESULT_EXTENSION = '.' + SQRESULT_SUFFIX;
	public static final String SQZIP_SUFFIX = "json.sqzip";
	/**
	 * Returned by getExtension and getSettings, so the exported archive ends in .json.sqzip.
	 */
	public static final String SQZIP_EXTENSION = '.' + SQZIP_SUFFIX;
	public static final String ISSUE_TYPE_CODE_SMELL = "CODE_SMELL";
	public static final String ENGINE_ID = "IDz Code Review";
	public static final String SOFTWARE_QUALITY_MAINTAINABILITY = "MAINTAINABILITY";
	public static final String CLEAN_CODE_ATTRIBUTE_CONVENTIONAL = "CONVENTIONAL";
	public static final String SEVERITY_LOW = "LOW";
	public static final String SEVERITY_MEDIUM = "MEDIUM";
	public static final String SEVERITY_HIGH = "HIGH";
	public static final String SEVERITY_INFO = "INFO";
	public static final String SEVERITY_MINOR = "MINOR";
	public static final String SEVERITY_MAJOR = "MAJOR";
	public static final String SEVERITY_CRITICAL = "CRITICAL";
	public static final String SEVERITY_BLOCKER = "BLOCKER";
	/**
	 * Being static, this set is shared by all instances; doExportWithSax replaces it at the start
	 * of each export.
	 */
	public static Set<String> ruleIds = null;
	

	/**
	 * Creates an exporter with specific file format options and settings.
	 */
	public SAResultSonarQubeExporter() {
		super("Result JSON Exporter");
		fFileNameFormatString = "sqresult_%s%s";
		fExtension = SQRESULT_EXTENSION;
	}


	/**
	 * Returns SonarQube file extension
	 * 
	 * @return {@link String}
	 */
	public static String getExtension() {
		return SQZIP_EXTENSION;
	}

	/**
	 * Returns SonarQube file suffix
	 * 
	 * @return {@link String}
	 */
	public static String getSuffix() {
		return SQZIP_SUFFIX;
	}

	/**
	 * Returns the internal type id
	 * 
	 * @return Not {@code null}.
	 */
	@Override
	public String getType() {
		return SAEXPORTERTYPE;
	}

	/**
	 * Returns the exporter settings.
	 * 
	 * @return Not {@code null}.
	 */
	@Override
	public ISAExporterSettings getSettings() {
		// A new settings object is built on every call, with its extension fixed to .json.sqzip.
		SAResultExporterSettings settings = new SAResultExporterSettings();
		settings.setExtension(SQZIP_EXTENSION);
		return settings;
	}

	@Override
	protected SAAbstractExporterInfo getExporterInfo(String destination) {
		return new SAResultExporterInfo(destination);
	}

	@Override
	protected SAAbstractExporterInfo doExportWithSax(ZipOutputStream target, ISAResult result,
			SAAbstractExporterInfo abstractInfo, SAAbstractFileExporterSettings settings, boolean logging)
			throws SAExportException {

		try {
			List<Rule> ruleList = new ArrayList<>();
			// Fresh per export, so rule de-duplication in setDetailsForJson covers only this
			// result.
			ruleIds = new HashSet<>();
			// Create an issue.json file to store the generated JSON issue until 10.2
			String destinationFolder = new File(abstractInfo.getDestination()).getAbsoluteFile().getParent();
			// The temp files sit in the parent folder of the absolute destination; this one,
			// issue.json, receives the older-format issues.
			String issueUntil10Dot2TmpFile = destinationFolder + "/issue.json";
			// Create an issueUntil10Dot2Writer.json file to store the generated JSON issue
			String issueTmpFile = destinationFolder + "/issueUntil10Dot2Writer.json";
			JsonWriter issueUntil10Dot2Writer = new JsonWriter(new FileWriter(issueUntil10Dot2TmpFile));
			// issueTmpFile receives the newer-format issues, which are later copied into the
			// sqdata.sqresult.json entry.
			JsonWriter issueWriter = new JsonWriter(new FileWriter(issueTmpFile));
			issueUntil10Dot2Writer.setIndent("  ");
			issueWriter.setIndent("  ");
			Gson gsonUntil10Dot2 = new GsonBuilder().setPrettyPrinting().create();
			// Pretty printing affects gson.toJson(ruleList) below; for issues streamed into the
			// JsonWriters, the layout comes from setIndent.
			Gson gson = new GsonBuilder().setPrettyPrinting().create();

			// Both arrays are opened before the walk so each streamed issue becomes one element;
			// with no hits, both entries get an empty issues array and rules is empty.
			issueUntil10Dot2Writer.beginArray();
			issueWriter.beginArray();
			for (ISARuleProvider prov : result.getProviders()) {
				// Depth-first with a stack, so children are visited in reverse order of
				// getChildren, and that order is the issue order in the output.
				Stack<ISATreeItem> stk = new Stack<ISATreeItem>();
				stk.push(prov);
				while (!stk.empty()) {
					ISATreeItem cur = stk.pop();
					if (cur instanceof ISARuleResult) {
						// Only code rule results produce issues; other items, rule results
						// included, just have their children pushed.
						if (cur instanceof ISACodeRuleResult) {
							ISACodeRuleResult codeResult = (ISACodeRuleResult) cur;
							for (ISASource src : codeResult.getSourceFiles()) {
								for (ISACodeRuleLineHitInfo hitInfo : codeResult.getLines(src)) {
									// One issue per source and line hit in each file: a rule with
									// 2 sources of 3 hits each yields 6 issues per file but one
									// rule entry.
									createIssue(codeResult, hitInfo, gsonUntil10Dot2, issueUntil10Dot2Writer, src,
											ruleList, gson, issueWriter);
								}
							}
						}
					}
					// Children of rule results are pushed too, so nested results are also reached.
					for (ISATreeItem child : cur.getChildren()) {
						stk.push(child);
					}
				}
			}
			try {

				// Arrays must be ended and the writers flushed and closed before the files are
				// read back; otherwise buffered output would be missing from the entries.
				issueUntil10Dot2Writer.endArray();
				issueWriter.endArray();

				issueUntil10Dot2Writer.flush();
				issueWriter.flush();

				issueUntil10Dot2Writer.close();
				issueWriter.close();

				// Gives the entry name sqdata.sqresult.untilv10.2.json.
				ZipEntry zeSonarJsonUntil10Dot2 = new ZipEntry(SQRESULT_PREFIX + SQRESULT_EXTENSION + SQRESULT_VERSION + SQRESULT_EXT);
				target.putNextEntry(zeSonarJsonUntil10Dot2);
				// The older format has only an issues key, so the raw array is wrapped as
				// {"issues": [...]}.
				target.write("{\n \"issues\": ".getBytes());
				FileInputStream inputStream = new FileInputStream(issueUntil10Dot2TmpFile);
				// A 16 KiB buffer, reused for the second copy.
				byte[] readBuffer = new byte[1024 * 16];
				int amountRead;

				while ((amountRead = inputStream.read(readBuffer)) > 0) {
					target.write(readBuffer, 0, amountRead);
				}
				inputStream.close();
				target.write("\n}".getBytes());

				// Gives sqdata.sqresult.json; putNextEntry closes the previous entry first.
				ZipEntry zeSonarJson = new ZipEntry(SQRESULT_PREFIX + SQRESULT_EXTENSION + SQRESULT_EXT);
				target.putNextEntry(zeSonarJson);
				target.write("{\n \"rules\": ".getBytes());
				// ruleList is complete only after the walk, so the rules array is serialized whole
				// here, ahead of the streamed issues.
				target.write(gson.toJson(ruleList).getBytes());
				target.write(",\n \"issues\": ".getBytes());
				inputStream = new FileInputStream(issueTmpFile);
				while ((amountRead = inputStream.read(readBuffer)) > 0) {
					target.write(readBuffer, 0, amountRead);
				}
				inputStream.close();
				target.write("\n}".getBytes());
				// Temp files are removed only after both entries are written; an exception before
				// this point leaves them on disk.
				new File(issueTmpFile).delete();
				new File(issueUntil10Dot2TmpFile).delete();
			} catch (Exception e) {
				throw new SAExportException(e);
			}
			// Marked successful only once both entries are fully written.
			abstractInfo.setSuccessful();
			return abstractInfo;
		} catch (IOException e1) {
			// Catches I/O failures from opening the writers or from createIssue during the walk.
			throw new SAExportException(e1);

		}
	}

	@Override
	protected SAAbstractExporterInfo doExport(ZipOutputStream target, ISAResult result,
			SAAbstractExporterInfo abstractInfo, SAAbstractFileExporterSettings settings, boolean logging)
			throws SAExportException {
		// no DOM form of the JSON files, so the streaming export writes them
		return doExportWithSax(target, result, abstractInfo, settings, logging);
	}

	/**
	 * location and textRange are shared by both issues; the older issue is serialized before the
	 * second call refills them, and both calls set the same values.
	 */
	private void createIssue(ISACodeRuleResult codeResult, ISACodeRuleLineHitInfo hitInfo,
			Gson gsonUntil10Dot2, JsonWriter issueUntil10Dot2Writer, ISASource src, List<Rule> ruleList, Gson gson,
			JsonWriter issueWriter) throws IOException {

		TextRange textRange = new TextRange();
		PrimaryLocation location = new PrimaryLocation();
		// Prefixes the qualified name with src, adding a slash only when missing: /a/b.cbl and
		// a/b.cbl both become src/a/b.cbl.
		String filePathJson = src.getSourceFile().getQualifiedName().startsWith("/")
				? String.format("%s%s", "src", src.getSourceFile().getQualifiedName())
				: String.format("%s%c%s", "src", '/', src.getSourceFile().getQualifiedName());

		setDetailsForJsonUntil10Dot2(codeResult, location, textRange, filePathJson, hitInfo, gsonUntil10Dot2,
				issueUntil10Dot2Writer);
		setDetailsForJson(codeResult, location, textRange, filePathJson, hitInfo, gson, issueWriter, ruleList);
	}

	private void setDetailsForJsonUntil10Dot2(ISACodeRuleResult codeResult, PrimaryLocation location,
			TextRange textRange, String filePathJson, ISACodeRuleLineHitInfo hitInfo, Gson gsonUntil10Dot2,
			JsonWriter issueUntil10Dot2Writer) throws IOException {
		// The older-format issue carries its own type, engine id and severity, with the rule
		// display name as the location message.
		Issue issueUntil10Dot2 = new Issue();

		String ruleName = codeResult.getRule().getDisplayName();
		String ruleId = codeResult.getRule().getName();
		setIssueDetailsUntil10Dot2(issueUntil10Dot2, ruleId, location);
		// Maps -1 and 0 to INFO, 1 MINOR, 2 MAJOR, 3 CRITICAL, 4 BLOCKER; any other value sets no
		// severity.
		setSeverityUntil10Dot2(codeResult.getRule().getSeverity(), issueUntil10Dot2);
		setTextRange(textRange, hitInfo);
		setPrimaryLocation(location, textRange, filePathJson, ruleName);

		// Streams one object into the open array without buffering the whole list.
		gsonUntil10Dot2.toJson(issueUntil10Dot2, Issue.class, issueUntil10Dot2Writer);
	}

	private void setDetailsForJson(ISACodeRuleResult codeResult, PrimaryLocation location, TextRange textRange,
			String filePathJson, ISACodeRuleLineHitInfo hitInfo, Gson gson, JsonWriter issueWriter, List<Rule> ruleList)
			throws IOException {

		Rule rule = new Rule();
		List<Impacts> impacts = new ArrayList<>();
		Impacts impact = new Impacts();
		// The newer issue holds only rule id and location; severity and engine move to the Rule
		// and its impact.
		Issue issue = new Issue();

		String ruleName = codeResult.getRule().getDisplayName();
		String ruleId = codeResult.getRule().getName();
		setIssueDetails(issue, ruleId, location);
		// Severity 2, for example, becomes MEDIUM here but MAJOR in the older format.
		setSeverity(codeResult.getRule().getSeverity(), impact);
		setRuleDetails(rule, impact, impacts, ruleName, ruleId);
		setTextRange(textRange, hitInfo);
		setPrimaryLocation(location, textRange, filePathJson, ruleName);
		// Set after setRuleDetails, yet still seen at serialization because the impacts list holds
		// this same object.
		impact.setSoftwareQuality(SOFTWARE_QUALITY_MAINTAINABILITY);

		gson.toJson(issue, Issue.class, issueWriter);
		// Only the first Rule built for an id is kept; later hits of that id, even with a
		// different display name, add nothing.
		if (ruleIds.add(rule.getId())) {
			ruleList.add(rule);
		}
	}

	private void setSeverityUntil10Dot2(int severity, Issue issueUntil10Dot2) {
		switch (severity) {
		case -1:
		case 0:
			issueUntil10Dot2.setSeverity(SEVERITY_INFO);
			break;
		case 1:
			issueUntil10Dot2.setSeverity(SEVERITY_MINOR);
			break;
		case 2:
			issueUntil10Dot2.setSeverity(SEVERITY_MAJOR);
			break;
		case 3:
			issueUntil10Dot2.setSeverity(SEVERITY_CRITICAL);
			break;
		case 4:
			issueUntil10Dot2.setSeverity(SEVERITY_BLOCKER);
			break;
		}
	}

	private void setIssueDetailsUntil10Dot2(Issue issueUntil10Dot2, String ruleId, PrimaryLocation location) {
		issueUntil10Dot2.setRuleId(ruleId);
		issueUntil10Dot2.setPrimaryLocation(location);
		issueUntil10Dot2.setType(ISSUE_TYPE_CODE_SMELL);
		issueUntil10Dot2.setEngineId(ENGINE_ID);
	}

	private void setIssueDetails(Issue issue, String ruleId, PrimaryLocation location) {
		issue.setRuleId(ruleId);
		issue.setPrimaryLocation(location);
	}

	private void setPrimaryLocation(PrimaryLocation location, TextRange textRange, String filePathJson,
			String ruleName) {
		location.setFilePath(filePathJson);
		location.setMessage(ruleName);
		location.setTextRange(textRange);
	}

	/**
	 * Lines come from getLine/getEndLine and columns from the start and end line offsets of the
	 * hit.
	 */
	private void setTextRange(TextRange textRange, ISACodeRuleLineHitInfo hitInfo) {
		textRange.setStartLine(hitInfo.getLine());
		textRange.setEndLine(hitInfo.getEndLine());
		textRange.setStartColumn(hitInfo.getStartLineOffset());
		textRange.setEndColumn(hitInfo.getEndLineOffset());
	}

	/**
	 * The description repeats the display name, and the impacts list ends with exactly one impact.
	 */
	private void setRuleDetails(Rule rule, Impacts impact, List<Impacts> impacts, String ruleName, String ruleId) {
		rule.setId(ruleId);
		rule.setName(ruleName);
		rule.setDescription(ruleName);
		rule.setEngineId(ENGINE_ID);
		rule.setImpacts(impacts);
		rule.setCleanCodeAttribute(CLEAN_CODE_ATTRIBUTE_CONVENTIONAL);
		impacts.add(impact);
	}

	/**
	 * Maps -1 and 0 to LOW, 1 and 2 to MEDIUM, 3 and 4 to HIGH; any other value leaves the impact
	 * without a severity.
	 */
	private void setSeverity(int severity, Impacts impact) {
		switch (severity) {
		case -1:
		case 0:
			impact.setSeverity(SEVERITY_LOW);
			break;
		case 1:
		case 2:
			impact.setSeverity(SEVERITY_MEDIUM);
			break;
		case 3:
			impact.setSeverity(SEVERITY_HIGH);
			break;
		case 4:
			impact.setSeverity(SEVERITY_HIGH);
			break;
		}
	}
}
