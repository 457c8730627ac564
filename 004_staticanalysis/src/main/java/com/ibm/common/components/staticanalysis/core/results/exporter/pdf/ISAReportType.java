package com.ibm.common.components.staticanalysis.core.results.exporter.pdf;

/**
 * A kind of pdf report, giving its title, file base name and exporter.
 */
public interface ISAReportType {
	
	public String getReportTitle();
	
	public String getReportDescription();
	
	/*
	 * The base name for the pdf file.
	 */
	public String getReportBaseFileName();
	
	/*
	 * The label of the component
	 */
	public String getLabel();
	
	public ISAResultPdfExporter getExporter();

}
