// Stand-in for ReactiveReports' com.sysalto.render.PdfNativeFactory (the "render pdf" module), on Apache PDFBox.
package com.sysalto.render;

import com.sysalto.report.RFontAttribute;
import com.sysalto.report.reportTypes.RFont;
import com.sysalto.report.reportTypes.RFontFamily;
import com.sysalto.report.util.PdfFactory;

import java.io.File;
import java.io.IOException;

import org.apache.fontbox.ttf.TrueTypeCollection;
import org.apache.fontbox.ttf.TrueTypeFont;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.font.PDFont;
import org.apache.pdfbox.pdmodel.font.PDType0Font;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.font.Standard14Fonts.FontName;

import scala.Enumeration;
import scala.Option;

public class PdfNativeFactory implements PdfFactory {

	public PDDocument newDocument() {
		return new PDDocument();
	}

	public PDFont loadFont(PDDocument doc, RFont font) throws IOException {
		Enumeration.Value a = font.attribute();
		boolean bold = a == RFontAttribute.BOLD() || a == RFontAttribute.BOLD_ITALIC();
		boolean italic = a == RFontAttribute.ITALIC() || a == RFontAttribute.BOLD_ITALIC();
		RFontFamily family = font.externalFont().isDefined() ? font.externalFont().get() : null;
		if (family != null) {
			try {
				return loadFile(doc, family, bold, italic);
			} catch (IOException e) {
				// a file PDFBox cannot embed (an OpenType font with CFF outlines): Helvetica instead
				System.err.println("Font " + family.name() + " not usable, Helvetica instead: " + e.getMessage());
			}
		}
		// The font name is never read here: a font without a usable file always draws as one of
		// the four Helvetica styles, whereas ReactiveReports' own renderer draws the standard PDF
		// font the name gives, such as Courier.
		return new PDType1Font(bold ? (italic ? FontName.HELVETICA_BOLD_OBLIQUE : FontName.HELVETICA_BOLD)
				: (italic ? FontName.HELVETICA_OBLIQUE : FontName.HELVETICA));
	}

	private static PDFont loadFile(PDDocument doc, RFontFamily family, boolean bold, boolean italic) throws IOException {
		Option<String> styled = bold ? (italic ? family.boldItalic() : family.bold()) : (italic ? family.italic() : Option.empty());
		String file = styled.isDefined() && styled.get() != null ? styled.get() : family.regular();
		String lower = file.toLowerCase();
		if (lower.endsWith(".ttc") || lower.endsWith(".otc")) {
			// a collection: the first font whose position is not excluded (kept open until the document is saved)
			TrueTypeCollection ttc = new TrueTypeCollection(new File(file));
			TrueTypeFont[] pick = new TrueTypeFont[1];
			int[] index = { 0 };
			ttc.processAllFonts(ttf -> {
				if (pick[0] == null && !family.ttcExcludePositions().contains(index[0])) pick[0] = ttf;
				index[0]++;
			});
			if (pick[0] == null) throw new IOException("No usable font in " + file);
			return PDType0Font.load(doc, pick[0], true);
		}
		return PDType0Font.load(doc, new File(file));
	}
}
