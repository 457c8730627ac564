package com.ibm.common.components.staticanalysis.core.results.exporter.pdf;

import com.ibm.common.components.staticanalysis.internal.core.results.exporter.pdf.ISAPdfConstants;
import com.ibm.common.components.staticanalysis.internal.core.results.exporter.pdf.SAPdfPropertyUtilities;
import com.ibm.common.components.staticanalysis.internal.core.results.exporter.pdf.fonts.FontHelper;
import com.sysalto.report.RFontAttribute;
import com.sysalto.report.Report;
import com.sysalto.report.WrapAlign;
import com.sysalto.report.reportTypes.Column;
import com.sysalto.report.reportTypes.RFont;
import com.sysalto.report.reportTypes.RFontFamily;
import com.sysalto.report.reportTypes.ReportCell;
import com.sysalto.report.reportTypes.ReportColor;
import com.sysalto.report.reportTypes.ReportMargin;
import com.sysalto.report.reportTypes.ReportRow;
import com.sysalto.report.reportTypes.ReportTxt;
import com.sysalto.report.util.ReportColumnUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import scala.Enumeration;
import scala.Some;

/** 
 * Helper class for SA pdf report generation.
 * 
 */
public class SAReactiveReportsHelper {
	/**
	 * Font families for languages that need fonts the report engine may lack; they are loaded
	 * once, when the class is initialized.
	 */
	private static final RFontFamily csFamily, ctFamily, koFamily, jpFamily,nl2Family;
	private static final String csFontName, ctFontName, koFontName, jpFontName,nl2FontName;
	
	private static final RFontFamily csBoldFamily, ctBoldFamily, koBoldFamily, jpBoldFamily,nl2BoldFamily;
	private static final String csBoldFontName, ctBoldFontName, koBoldFontName, jpBoldFontName,nl2BoldFontName;

	private static final RFontFamily nl2ItalicFamily;
	private static final String nl2ItalicFontName;
	private static final RFontFamily nl2BoldItalicFamily;
	private static final String nl2BoldItalicFontName;

	private static final Set<Integer> externalFontLanguages = new HashSet<Integer>();
	private static final Set<Integer> nl2Languages = new HashSet<Integer>();
	private static final Set<Integer> cjkLanguages = new HashSet<Integer>();
	static {
		cjkLanguages.addAll(Arrays.asList(new Integer[]{SAPdfPropertyUtilities.JAPANESE, SAPdfPropertyUtilities.KOREAN, SAPdfPropertyUtilities.SIMPLIFIED_CHINESE, SAPdfPropertyUtilities.TRADITIONAL_CHINESE}));
		nl2Languages.addAll(Arrays.asList(new Integer[]{SAPdfPropertyUtilities.CZECH, SAPdfPropertyUtilities.HUNGARIAN, SAPdfPropertyUtilities.POLISH, SAPdfPropertyUtilities.RUSSIAN}));
		// The external set is the union of the two groups, so the checks in createDefaultFont can
		// test it first.
		externalFontLanguages.addAll(nl2Languages);
		externalFontLanguages.addAll(cjkLanguages);
		//-- normal font family
		csFamily = FontHelper.getSimplifiedChineseFont();
		ctFamily = FontHelper.getTraditionalChineseFont();
		jpFamily = FontHelper.getJapaneseFont();
		koFamily = FontHelper.getKoreanFont();
		nl2Family = FontHelper.getNL2Font();
		// A family that could not be loaded leaves its name empty, so class initialization does
		// not fail with a NullPointerException.
		koFontName = koFamily == null ? "" : koFamily.name();
		jpFontName = jpFamily == null ? "" : jpFamily.name();
		csFontName = csFamily == null ? "" : csFamily.name();
		ctFontName = ctFamily == null ? "" : ctFamily.name();
		nl2FontName = nl2Family == null ? "" : nl2Family.name();
		//-- bold font family
		csBoldFamily = FontHelper.getSimplifiedChineseBoldFont();
		ctBoldFamily = FontHelper.getTraditionalChineseBoldFont();
		jpBoldFamily = FontHelper.getJapaneseBoldFont();
		koBoldFamily = FontHelper.getKoreanBoldFont();
		nl2BoldFamily = FontHelper.getNL2BoldFont();
		koBoldFontName = koBoldFamily == null ? "" : koBoldFamily.name();
		jpBoldFontName = jpBoldFamily == null ? "" : jpBoldFamily.name();
		csBoldFontName = csBoldFamily == null ? "" : csBoldFamily.name();
		ctBoldFontName = ctBoldFamily == null ? "" : ctBoldFamily.name();
		nl2BoldFontName = nl2BoldFamily == null ? "" : nl2BoldFamily.name();
		//-- italic font
		nl2ItalicFamily = FontHelper.getNL2ItalicFont();
		nl2ItalicFontName = nl2ItalicFamily == null ? "" : nl2ItalicFamily.name();
		nl2BoldItalicFamily = FontHelper.getNL2BoldItalicFont();
		nl2BoldItalicFontName = nl2BoldItalicFamily == null ? "" : nl2BoldItalicFamily.name();
	}
	
	/**
	 * This function will check if we need to go to the next page or not
	 * @param report
	 * @param topLineIndent
	 * @param bottomLineIndent
	 */
	public static void nextPage(Report report, int topLineIndent, int bottomLineIndent){
		// Breaks the page when fewer than bottomLineIndent lines are left, then skips
		// topLineIndent lines at the top of the new page.
		if (report.lineLeft() < (bottomLineIndent)) {
			report.nextPage();
			report.nextLine(topLineIndent);
		}
	}
	
	/**
     * This function will return the cell with required data according to the input values.
     * @param text
     * @param margin
     * @param font
     * @param align
     * @return
     */
	public static ReportCell createCell(String text, ReportMargin margin, RFont font, Enumeration.Value align){
		ReportCell cell = null;
		// A null or unrecognised alignment falls back to left alignment.
		if(align == null){
			cell = new ReportCell(new ReportTxt(text, font)).inside(margin).leftAlign();
		} else {
			if(align.equals(WrapAlign.WRAP_LEFT())){
				cell = new ReportCell(new ReportTxt(text, font)).inside(margin).leftAlign();
			} else if(align.equals(WrapAlign.WRAP_RIGHT())){
				cell = new ReportCell(new ReportTxt(text, font)).inside(margin).rightAlign();
			} else if(align.equals(WrapAlign.WRAP_CENTER())){
				cell = new ReportCell(new ReportTxt(text, font)).inside(margin).centerAlign();
			}  else {
				cell = new ReportCell(new ReportTxt(text, font)).inside(margin).leftAlign();
			}
		}
		return cell;
	}
	
	/**
	 * Column width definition with flexible values, to allow any arbitrary number of columns for our requirements
	 * @param flex
	 * @return
	 */
	@SuppressWarnings("rawtypes")
	public static ArrayList<Column> createColumns(Integer[] flex, String[] columnName){
		ArrayList<Column> fColumns = new ArrayList<Column>(flex.length);
		for(int i=0;i<flex.length; i++){
			// When names are given there must be at least flex.length of them. Otherwise the ids
			// are the indexes "0", "1" and so on.
			if(columnName != null){
				fColumns.add(Column.apply(columnName[i], new ReportColumnUtil.Flex(flex[i])));
			} else {
				fColumns.add(Column.apply(String.valueOf(i), new ReportColumnUtil.Flex(flex[i])));
			}
		}
		return fColumns;
	}
	
	/**
	 * This function will return the cell margin list for a particular row.
	 * @param report
	 * @param columns
	 * @param margin
	 * @return
	 */
	@SuppressWarnings("rawtypes")
	public static ReportMargin[] getMarginList(Report report, ArrayList<Column> columns, float margin) {
		// The row spans from margin to page width minus margin, so the same margin applies on both
		// sides.
		ReportRow row = ReportRow.apply(margin, (report.pageLayout().width()-margin), columns);
		ReportMargin[] margins = new ReportMargin[row.columns().length()];
		int i = 0;
		// margins[i] matches columns.get(i), because the array is filled in list order.
		for (@SuppressWarnings("rawtypes") Column col : columns) {
			margins[i] = row.getColumnBound(col.id());
            i++;
		}
		return margins;
	}
	
	/**
	 * This function will be used for the header contents for each table
	 * @param report
	 * @param columns
	 * @return
	 */
	@SuppressWarnings("rawtypes")
	public static String[] getHeaderContents(Report report, ArrayList<Column> columns) {
		String[] contents = new String[columns.size()];
		int i = 0;
		for (@SuppressWarnings("rawtypes") Column col : columns) {
			// The headers are the column ids: the names given to createColumns, or the indexes
			// when none were given.
			contents[i] = col.id();
            i++;
		}
		return contents;
	}
	
	/**
	 * All-time default Font generator.
	 * This needs to know about language, since the report-output-engine may lack the fonts.
	 * @param size
	 * @param value
	 * @param color
	 * @param report_pdf
	 * @return
	 */
	public static RFont createDefaultFont(int size, Enumeration.Value value, ReportColor color, Report report_pdf) {
		final int lang = SAPdfPropertyUtilities.getDefaultLanguage();
		
		// General default Font.
		String fontName = ISAPdfConstants.DEFAULT_PDF_FONT;
		// Font selection process.
		if (externalFontLanguages.contains(lang)) {
			// Only normal and bold families are loaded for CJK languages, so italic styles are
			// reduced to their non-italic form.
			if (cjkLanguages.contains(lang)) {
				if (value.equals(RFontAttribute.ITALIC()))
					value = RFontAttribute.NORMAL();
				else if (value.equals(RFontAttribute.BOLD_ITALIC()))
					value = RFontAttribute.BOLD();
			}
			// Each branch sets the report's external font as a side effect. The final fallback
			// reuses whatever font was set last.
			if (value == RFontAttribute.NORMAL()) {
				if(lang == SAPdfPropertyUtilities.KOREAN) {
					report_pdf.setExternalFont(koFamily);
					return new RFont(size, koFontName, value, color, new Some<RFontFamily>(koFamily));
				}
				else if(lang == SAPdfPropertyUtilities.JAPANESE) {
					report_pdf.setExternalFont(jpFamily);
					return new RFont(size, jpFontName, value, color, new Some<RFontFamily>(jpFamily));
				}
				else if(lang == SAPdfPropertyUtilities.TRADITIONAL_CHINESE) {
					report_pdf.setExternalFont(ctFamily);
					return new RFont(size, ctFontName, value, color, new Some<RFontFamily>(ctFamily));
				}
				else if(nl2Languages.contains(lang)) {
					report_pdf.setExternalFont(nl2Family);
					return new RFont(size, nl2FontName, value, color, new Some<RFontFamily>(nl2Family));
				}
				else {
					report_pdf.setExternalFont(csFamily);
					return new RFont(size, csFontName, value, color, new Some<RFontFamily>(csFamily));
				}
			}
			else if (value == RFontAttribute.BOLD()) {
				if(lang == SAPdfPropertyUtilities.KOREAN) {
					report_pdf.setExternalFont(koBoldFamily);
					return new RFont(size, koBoldFontName, value, color, new Some<RFontFamily>(koBoldFamily));
				}
				else if(lang == SAPdfPropertyUtilities.JAPANESE) {
					report_pdf.setExternalFont(jpBoldFamily);
					return new RFont(size, jpBoldFontName, value, color, new Some<RFontFamily>(jpBoldFamily));
				}
				else if(lang == SAPdfPropertyUtilities.TRADITIONAL_CHINESE) {
					report_pdf.setExternalFont(ctBoldFamily);
					return new RFont(size, ctBoldFontName, value, color, new Some<RFontFamily>(ctBoldFamily));
				}
				else if(nl2Languages.contains(lang)) {
					report_pdf.setExternalFont(nl2BoldFamily);
					return new RFont(size, nl2BoldFontName, value, color, new Some<RFontFamily>(nl2BoldFamily));
				}
				else {
					report_pdf.setExternalFont(csBoldFamily);
					return new RFont(size, csBoldFontName, value, color, new Some<RFontFamily>(csBoldFamily));
				}
			}
			else if (value == RFontAttribute.ITALIC()) {
				// Italic styles have their own families only for the nl2 languages. Any other case
				// drops through to the default font.
				if(nl2Languages.contains(lang)) {
					report_pdf.setExternalFont(nl2ItalicFamily);
					return new RFont(size, nl2ItalicFontName, value, color, new Some<RFontFamily>(nl2ItalicFamily));
				}
			}
			else if (value == RFontAttribute.BOLD_ITALIC()) {
				if(nl2Languages.contains(lang)) {
					report_pdf.setExternalFont(nl2BoldItalicFamily);
					return new RFont(size, nl2BoldItalicFontName, value, color, new Some<RFontFamily>(nl2BoldItalicFamily));
				}
			}
		}
		// Used for languages without their own fonts. For nl2 languages it also covers ITALIC and
		// BOLD_ITALIC when no family matched.
		return new RFont(size, fontName, value, color, report_pdf.font().externalFont());
	}
	
	/**
	 * It prints the title of the page
	 * @param report
	 * @param titleText
	 * @param fontSize
	 * @param headerTitleMargin
	 * @param titleColor
	 */
	public static void printPageTitle(Report report, String titleText, int fontSize, ReportMargin headerTitleMargin, ReportColor titleColor) {
		// Titles are always bold and centred, and are followed by a two-line gap.
		ReportCell titleCell = createCell(titleText, headerTitleMargin, createDefaultFont(fontSize, RFontAttribute.BOLD(), titleColor , report), WrapAlign.WRAP_CENTER());
		report.print(titleCell);
		report.nextLine(2);
	}
	
	/**
	 * It draws a line on the page at the specified co-ordinates
	 * @param fromX
	 * @param toX
	 * @param fromY
	 * @param toY
	 * @param color
	 * @param lineWidth
	 */
	public static void drawLine(Report report, float fromX, float toX, float fromY, float toY, ReportColor color, float lineWidth){
		report.line().from(fromX, fromY).to(toX, toY).color(color).width(lineWidth).draw();
	}
	
	/**
	 * It draws a rectangle on the page at the specified co-ordinates
	 * @param fromX
	 * @param toX
	 * @param fromY
	 * @param toY
	 * @param color
	 * @param radius
	 */
	public static void drawRectangle(Report report, float fromX, float toX, float fromY, float toY, ReportColor color, float radius){
		report.rectangle().from(fromX, fromY).radius(radius).to(toX, toY).fillColor(color).draw();
	}
	
	/**
	 * It outputs a singe line in the given style at the given indent after checking if we require a new page or not.
	 * @param report
	 * @param cellMargins
	 * @param strName
	 * @param indent
	 * @param fontSize
	 * @param fontValue
	 * @param bgColor
	 * @param drawLine
	 */
	public static void printSinglelineText(Report report, ReportMargin[] cellMargins, String strName, float indent, int fontSize, Enumeration.Value fontValue, ReportColor bgColor, boolean drawLine){
		// The page-break check comes first, so the text and its decorations never start below the
		// bottom indent.
		SAReactiveReportsHelper.nextPage(report, ISAPdfConstants.TOP_LINE_INDENT, ISAPdfConstants.BOTTOM_LINE_INDENT);
		// Normal text advances one line. Any other style advances two, which leaves extra space
		// above headings.
		if(fontValue == RFontAttribute.NORMAL()){
			report.nextLine();
		} else {
			report.nextLine(2);
		}
		ReportCell[] row = new ReportCell[1];
		
		RFont font = createDefaultFont(fontSize, fontValue, ISAPdfConstants.TEXTBLACKCOLOR, report);
		ReportTxt text = new ReportTxt(strName, font);
		if(indent != 0){
			// The indent moves only the left bound; the right bound stays at the column edge.
			row[0] = new ReportCell(text).inside(new ReportMargin(cellMargins[0].left()+indent, cellMargins[0].right())).leftAlign();
		} else {
			row[0] = new ReportCell(text).inside(cellMargins[0]).leftAlign();
		} 
		// The row's position is computed before printing. It is restored at the end, so output
		// after this row does not depend on the drawing below.
		float YPosition = report.calculate(row);
		report.print(row[0]);
		float xLeft = cellMargins[0].left()+indent;
		if(drawLine){
			// The underline is only as wide as the text, starting at the indented left edge.
			float xRight = xLeft+report.getTextWidth(text);	
			drawLine(report, xLeft, xRight, report.getY()+3, -1, ISAPdfConstants.TEXTBLACKCOLOR, ISAPdfConstants.LINE_SIZE);
		}
		if(bgColor != null){
			// The background runs from the indented left edge to the column's right bound.
			// Vertically it covers the printed line down to just past the computed row position.
			drawRectangle(report, xLeft, cellMargins[0].right(), report.getY()- report.lineHeight() + 5, YPosition + 2, bgColor, 0);
		}
		report.setYPosition(YPosition);
	}
	
}
