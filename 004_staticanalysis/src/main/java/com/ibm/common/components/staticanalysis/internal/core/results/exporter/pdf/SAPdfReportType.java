/*
 * Lists the report kinds, each pairing a message key for its title with the base file name used
 * for its output. Title and description are looked up through SAPdfPropertyUtilities.getLabel each
 * time they are requested, so they follow the calling thread's current report language. Every
 * constant hands out the same exporter instance.
 */
package com.ibm.common.components.staticanalysis.internal.core.results.exporter.pdf;

import com.ibm.common.components.staticanalysis.core.results.exporter.pdf.ISAReportType;
import com.ibm.common.components.staticanalysis.core.results.exporter.pdf.ISAResultPdfExporter;

/**
 * Defines the type/mapping of the CRA PDF Report with corresponding methods like
 * <ul>
 *     <li>The report type/title</li>
 *     <li>The report description</li>
 *     <li>The report base file name</li>
 * </ul>
 */
@SuppressWarnings("nls")
public enum SAPdfReportType implements ISAReportType {
    /**
     * The first argument is the label key resolved by getReportTitle and getLabel; the second is
     * returned unchanged by getReportBaseFileName.
     */
    METRICS_ALL  ("lblAllMetricsByCategory",               "metrics_java_all_by_category"),
    METRICS_EXCL_METHOD  ("lblAllMetricsByCategoryExclMethod",               "metrics_java_all_by_category_no_methods"),
    METRICS_EXCL_CLASS  ("lblAllMetricsByCategoryExclClass",               "metrics_java_all_by_category_no_classes"),
    METRICS_OUT_THRESHOLD  ("lblAllMetricsByCategoryExclThreshold",               "metrics_java_severe_by_category"),
    CODE_RESULT    ("lblCodeReviewResults",                 "codereview_result_report"),
    CODE_IGNORED_RESULT    ("lblCodeReviewIgnoredResults",                 "codereview_ignored_result_report"),
    CODE_SEVERITY_SUMMARY    ("lblCodeReviewSeveritySummary",                 "codereview_severity_summary"),
    CODE_SEVERITY_CATEGORY    ("lblCodeReviewSeverityCategory",                 "codereview_severity_by_category"),
    HISTORY_ANALYSIS ("lblAnalysisSummary",                 "history_data"),
    HISTORY_RULE ("lblExecutedRules",                 "executed_rules"),
    HISTORY_RESOURCE ("lblScannedResources",                 "scanned_resources"),
    XML_FILE_RESULT ("lblXMLFileReviewResults",                 "codereview_result_report_xml"),
    XML_FILE_IGNORED_RESULT ("lblXMLFileReviewIgnoredResults",                 "codereview_ignored_result_report_xml"),
    XML_FILE_SEVERITY_SUMMARY ("lblXMLFileReviewSeveritySummary",                 "codereview_severity_summary_xml"),
    XML_FILE_SEVERITY_CATEGORY ("lblXMLFileReviewSeverityCategory",                 "codereview_severity_by_category_xml"),
    ARCHITECTUAL_DISCOVERY ("lblArchitecturalDiscoveryComplete",  "architecturaldiscovery_result_report")
    ;

  private final String reportLabel;
  private final String reportBaseFileName;

  /**
   * Appended to the label key to find the description, so lblCodeReviewResults becomes
   * lblCodeReviewResultsDescription. A key absent from the messages yields "!NULL!".
   */
  private static final String DESCRIPTION = "Description"; // Label
  private static final String LBL_PREFIX = "com.ibm.common.components.staticanalysis.core.results.exporter.pdf.";
  
   private static final ISAResultPdfExporter EXPORTER;
  static {
   
    // Created once when the enum is initialized and shared by all sixteen constants.
    EXPORTER = new SAResultPDFExporter();
  }
  
  
  /**
   * Private Constructor
   * @param reportLabel
   * @param reportBaseFileName
   */
  private SAPdfReportType(final String reportLabel, final String reportBaseFileName
      ){
    this.reportLabel = reportLabel;
    this.reportBaseFileName = reportBaseFileName;
  }
  
  @Override
  public String toString() {
    // Returns the localized title, so anything that prints a constant shows the text for the
    // thread's language rather than the constant name.
    return getReportTitle();
  }
  
  /**
   * @return the reportTitle
   */
  @Override
  public String getReportTitle() {
    // getLabel passes no substitution parameters, so the message text comes back with any {n}
    // placeholders left unfilled.
    return SAPdfPropertyUtilities.getLabel(reportLabel);
  }
  
  /**
   * @return the reportDescription
   */
  @Override
  public String getReportDescription() {
    return SAPdfPropertyUtilities.getLabel(reportLabel + DESCRIPTION);
  }
  
  /**
   * @return the reportBaseFileName
   */
  @Override
  public String getReportBaseFileName() {
    return reportBaseFileName;
  }
  
  /**
   * Gets Report Type label with defined prefix
   * @return label
   */
  @Override
  public String getLabel() {
    // Unlike getReportTitle, this returns the prefixed key itself rather than translated text.
    return LBL_PREFIX + reportLabel;
  }
  
  /**
   * Gets the shared CRA PDF Report Generator
   */
  @Override
  public ISAResultPdfExporter getExporter() {
    return EXPORTER;
  }
}
