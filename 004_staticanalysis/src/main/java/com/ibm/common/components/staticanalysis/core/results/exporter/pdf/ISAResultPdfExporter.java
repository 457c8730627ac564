/*
 * Declares the contract for writing an analysis result to a PDF file in the layout chosen by a
 * report type, extending the general exporter interface.
 */
package com.ibm.common.components.staticanalysis.core.results.exporter.pdf;

import com.ibm.common.components.staticanalysis.core.exceptions.SAResultException;
import com.ibm.common.components.staticanalysis.core.results.ISAResult;
import com.ibm.common.components.staticanalysis.core.results.exporters.ISAExporter;

import java.io.File;
import java.io.FileNotFoundException;

public interface ISAResultPdfExporter extends ISAExporter{
	
	/**
	 * Callers must handle both checked exceptions declared here.
	 */
	public void generateSAPDF(ISAResult fResult, File fpdfFile, ISAReportType  fSelectedReportType) throws SAResultException, FileNotFoundException;
	
	public String getExporterType();

}
