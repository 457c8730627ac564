package com.ibm.common.components.staticanalysis.core.results.exporter.pdf;

import com.ibm.common.components.staticanalysis.core.rules.ISARuleProvider;
import com.ibm.common.components.staticanalysis.internal.core.results.exporter.pdf.SAPdfReportType;

import java.util.ArrayList;
import java.util.List;

/**
 * This class is a helper class that returns a list of supported pdf report types for a specified provider type.
 * If there are any new pdf report types, it should be added in here to make it able to be generated from the provider.
 *
 */
public class SAPdfReportTypeByProvider {
	/**
	 * get report type by provider type
	 */
	public static List<ISAReportType> getReportTypeByRuleProvider(int providerType, byte language){
		List<ISAReportType> returnType = new ArrayList<ISAReportType>();
		// 0: code analysis, 2: architectural discovery, 1: metrics
		if(providerType == 0){
			// Only language codes 10 and 19 have code analysis reports; any other language returns
			// an empty list.
			switch(language){
			case 10:
				returnType.add(SAPdfReportType.CODE_RESULT);
				returnType.add(SAPdfReportType.CODE_IGNORED_RESULT);
				returnType.add(SAPdfReportType.CODE_SEVERITY_CATEGORY);
				returnType.add(SAPdfReportType.CODE_SEVERITY_SUMMARY);
				break;
			case 19:
				returnType.add(SAPdfReportType.XML_FILE_RESULT);
				returnType.add(SAPdfReportType.XML_FILE_IGNORED_RESULT);
				returnType.add(SAPdfReportType.XML_FILE_SEVERITY_SUMMARY);
				returnType.add(SAPdfReportType.XML_FILE_SEVERITY_CATEGORY);
				break;
				default:
			}
		}
		else if(providerType == 2){
			returnType.add(SAPdfReportType.ARCHITECTUAL_DISCOVERY);
		}
		else if(providerType == 1){
			returnType.add(SAPdfReportType.METRICS_ALL);
			returnType.add(SAPdfReportType.METRICS_EXCL_CLASS);
			returnType.add(SAPdfReportType.METRICS_EXCL_METHOD);
			returnType.add(SAPdfReportType.METRICS_OUT_THRESHOLD);
		}
		// An unknown provider type also returns an empty list, never null. Each call builds a new
		// list, so the caller may change it.
		return returnType;
	}
	/**
	 * get report type by rule provider
	 */
	public static List<ISAReportType> getReportTypeByRuleProvider(ISARuleProvider provider, byte language){
		// Without a provider only the history reports are offered, whatever the language.
		if(provider == null)
			return getHistoryReports();
		return getReportTypeByRuleProvider(provider.getProviderType(), language);
	}
	/**
	 * Add the History report summary types
	 */
	public static List<ISAReportType> getHistoryReports() {
		List<ISAReportType> returnType = new ArrayList<ISAReportType>();
		returnType.add(SAPdfReportType.HISTORY_ANALYSIS);
		returnType.add(SAPdfReportType.HISTORY_RESOURCE);
		returnType.add(SAPdfReportType.HISTORY_RULE);
		return returnType;
	}
}
