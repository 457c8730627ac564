package com.ibm.common.components.staticanalysis.examples;

import com.ibm.common.components.staticanalysis.core.exceptions.SAImportException;
import com.ibm.common.components.staticanalysis.core.exceptions.SAResultException;
import com.ibm.common.components.staticanalysis.core.results.ISAResult;
import com.ibm.common.components.staticanalysis.core.results.SARulesFactory;
import com.ibm.common.components.staticanalysis.core.results.SAResultsFactory;
import com.ibm.common.components.staticanalysis.core.results.exporters.ISAExporter;
import com.ibm.common.components.staticanalysis.core.results.exporters.ISAExporterInfo;
import com.ibm.common.components.staticanalysis.core.results.exporters.SAAbstractRuleExporter;
import com.ibm.common.components.staticanalysis.core.results.exporters.SAExporterFactory;
import com.ibm.common.components.staticanalysis.core.rules.ISARule;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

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
			System.err.println("types: " + SAExporterFactory.getInstance().getExporterTypes());
			System.exit(2);
		}
		String type = positional.get(0);
		String destination = positional.get(1);
		List<String> inputs = positional.subList(2, positional.size());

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
			info = exporter.exportResult(result, null, destination, false);
		}
		for (String message : info.getDecodedMessages()) {
			System.out.println(message);
		}
		System.out.println((info.isSuccessful() ? "written: " : "FAILED: ") + info.getDestination());
	}
}
