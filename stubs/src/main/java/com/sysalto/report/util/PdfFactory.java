// Stand-in for ReactiveReports' com.sysalto.report.util.PdfFactory (the PDF back end a report writes through).
package com.sysalto.report.util;

import com.sysalto.report.reportTypes.RFont;

import java.io.IOException;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.font.PDFont;

public interface PdfFactory {
	/** An empty PDF document for one report. */
	PDDocument newDocument();

	/** The font of doc that draws font: its external family's file, else a standard Helvetica. */
	PDFont loadFont(PDDocument doc, RFont font) throws IOException;
}
