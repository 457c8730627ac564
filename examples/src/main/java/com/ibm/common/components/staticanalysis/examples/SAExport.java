package com.ibm.common.components.staticanalysis.examples;

import com.ibm.common.components.staticanalysis.core.exceptions.SAImportException;
import com.ibm.common.components.staticanalysis.core.exceptions.SAResultException;
import com.ibm.common.components.staticanalysis.core.results.ISAFile;
import com.ibm.common.components.staticanalysis.core.results.ISAResult;
import com.ibm.common.components.staticanalysis.core.results.SARulesFactory;
import com.ibm.common.components.staticanalysis.core.results.SAResultsFactory;
import com.ibm.common.components.staticanalysis.core.results.exporter.pdf.ISAReportType;
import com.ibm.common.components.staticanalysis.core.results.exporter.pdf.SAPdfReportTypeByProvider;
import com.ibm.common.components.staticanalysis.core.results.exporters.ISAExporter;
import com.ibm.common.components.staticanalysis.core.results.exporters.ISAExporterInfo;
import com.ibm.common.components.staticanalysis.core.results.exporters.SAAbstractRuleExporter;
import com.ibm.common.components.staticanalysis.core.results.exporters.SAExporterFactory;
import com.ibm.common.components.staticanalysis.core.rules.ISARule;
import com.ibm.common.components.staticanalysis.core.rules.ISARuleProvider;
import com.ibm.common.components.staticanalysis.internal.core.results.exporter.pdf.SAResultPDFExporter;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Imports the result files (or, for a rule exporter, the rule files) named on
 * the command line and exports them with the exporter of the type named there.
 *
 * <pre>SAExport [-option value]... TYPE DESTINATION INPUT...</pre>
 *
 * TYPE is a registered exporter type (SARESULT, SAJUNIT, SACSVRESULT, SASONAR,
 * SARULESDAT), DESTINATION a directory or file name, INPUT a *saresult.xml,
 * *.saresult.csv, *.metadata, *.sazip or *sarules.dat file or a folder of them.
 * Options ("-name value", before TYPE) are kept in a map for exporters that need more.
 * TYPE SAPDF writes the PDF report of the type named by the option -report (for example
 * -report CODE_RESULT) into DESTINATION (a .pdf file name, else a folder).
 */
public class SAExport {

	public static void main(String[] args) throws Exception {
		Map<String, String> options = new HashMap<String, String>();
		List<String> positional = new ArrayList<String>();
		for (int i = 0; i < args.length; i++) {
			if (positional.isEmpty() && args[i].startsWith("-") && i + 1 < args.length) {
				options.put(args[i].substring(1), args[++i]);
			} else {
				positional.add(args[i]);
			}
		}
		if (positional.size() < 3) {
			System.err.println("usage: SAExport [-option value]... TYPE DESTINATION INPUT...");
			System.err.println("       SAExport -report REPORTTYPE SAPDF DESTINATION INPUT...");
			System.err.println("types: " + SAExporterFactory.getInstance().getExporterTypes());
			System.exit(2);
		}
		String type = positional.get(0);
		String destination = positional.get(1);
		List<String> inputs = positional.subList(2, positional.size()).stream().map(input -> new File(input).getAbsolutePath()).toList();

		if (SAResultPDFExporter.SAEXPORTERTYPE.equals(type)) {
			writePdf(options.get("report"), destination, importResult(inputs));
			return;
		}
		ISAExporter exporter = SAExporterFactory.getInstance().getExporter(type);
		if (exporter == null) {
			System.err.println("unknown exporter type " + type + "; types: " + SAExporterFactory.getInstance().getExporterTypes());
			System.exit(2);
		}

		ISAExporterInfo info;
		if (exporter instanceof SAAbstractRuleExporter) {
			Collection<? extends ISARule> rules;
			try {
				rules = SARulesFactory.getInstance().createRuleList(inputs);
			} catch (SAImportException e) {
				System.err.println(e.getMessage());
				for (SAImportException cause : e.getExceptions()) {
					System.err.println("  " + cause.getMessage());
				}
				System.exit(1);
				return;
			}
			System.out.println("imported " + rules.size() + " rules");
			info = exporter.exportRules(rules, null, destination, false);
		} else {
			info = exporter.exportResult(importResult(inputs), null, destination, false);
		}
		if (info == null) {
			System.out.println("the exporter returned no information");
			return;
		}
		for (String message : info.getDecodedMessages()) {
			System.out.println(message);
		}
		System.out.println((info.isSuccessful() ? "written: " : "FAILED: ") + info.getDestination());
	}

	private static ISAResult importResult(List<String> inputs) {
		ISAResult result;
		try {
			result = SAResultsFactory.getInstance().createResult(inputs);
		} catch (SAResultException e) {
			// some inputs failed: report them and export what was imported
			for (Exception cause : e.getExceptions()) {
				System.err.println(cause.getMessage());
			}
			result = e.getResult();
		}
		System.out.println("imported result '" + result.getName() + "': " + result.getProviders().size()
				+ " providers, " + result.getFiles().size() + " files");
		for (String message : result.getDecodedMessages()) {
			System.out.println("  " + message);
		}
		return result;
	}

	/**
	 * Writes the PDF report of the type named by -report (an SAPdfReportType name such as CODE_RESULT, or
	 * its base file name) from the report types SAPdfReportTypeByProvider offers for the result's providers
	 * (asked with the languages of the result's files) and the history reports.
	 */
	private static void writePdf(String reportName, String destination, ISAResult result) throws Exception {
		Set<ISAReportType> offered = new LinkedHashSet<ISAReportType>(SAPdfReportTypeByProvider.getHistoryReports());
		for (ISARuleProvider provider : result.getProviders()) {
			for (ISAFile file : result.getFiles()) {
				offered.addAll(SAPdfReportTypeByProvider.getReportTypeByRuleProvider(provider, (byte) file.getLanguage()));
			}
			offered.addAll(SAPdfReportTypeByProvider.getReportTypeByRuleProvider(provider, (byte) 0));
		}
		for (ISAReportType reportType : offered) {
			if (((Enum<?>) reportType).name().equals(reportName)
					|| reportType.getReportBaseFileName().equals(reportName)) {
				File pdf = new File(destination);
				if (!destination.endsWith(SAResultPDFExporter.getExtension())) {
					pdf.mkdirs();
					pdf = new File(pdf, reportType.getReportBaseFileName() + SAResultPDFExporter.getExtension());
				}
				reportType.getExporter().generateSAPDF(result, pdf, reportType);
				System.out.println("written: " + pdf + " (" + reportType + ")");
				return;
			}
		}
		System.err.println((reportName == null ? "name a report type with -report" : "report type " + reportName
				+ " is not offered for this result") + "; offered:");
		for (ISAReportType reportType : offered) {
			System.err.println("  " + ((Enum<?>) reportType).name() + " (" + reportType + ")");
		}
		System.exit(2);
	}
}
