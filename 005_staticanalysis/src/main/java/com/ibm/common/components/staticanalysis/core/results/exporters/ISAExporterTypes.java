package com.ibm.common.components.staticanalysis.core.results.exporters;

/**
 * A utility interface for defining internal exporter
 * types as string constants.
 * 
 */
public interface ISAExporterTypes {

	/** the standard SA result exporter  */
	public static final String SARESULT = "SARESULT";
  
	/** the standard SA result JUnit exporter */
  public static final String SARESULT_JUNIT = "SAJUNIT";

  /** the standard SA result CSV exporter  */
  public static final String SARESULT_CSV = "SACSVRESULT";
  
  /** the standard SA result exporter to Sonar ACRs Importer */
  public static final String SARULES_DAT = "SARULESDAT";
  
  /** the standard SA result exporter to Sonar */
  public static final String SASONAR = "SASONAR";
  
}
