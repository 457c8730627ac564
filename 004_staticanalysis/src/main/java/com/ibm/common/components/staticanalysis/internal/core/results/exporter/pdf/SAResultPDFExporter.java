/*
 * Renders static analysis results into a PDF through a sysalto Report. generateSAPDF creates the
 * report with a header and footer, picks one generator method by report type, and then renders the
 * file. Most generators print a page title and then walk the result's rule providers with an
 * explicit stack. Several use two passes: the first collects the ancestors of items worth showing,
 * and the second prints category, rule and result rows only for those ancestors. Charts come
 * either from the library's bar and pie charts or from a bitmap painted offscreen and embedded as
 * a temporary JPEG. Each generator returns a flag that, when false, makes generateSAPDF print a
 * no-results line.
 */
package com.ibm.common.components.staticanalysis.internal.core.results.exporter.pdf;

import com.ibm.common.components.staticanalysis.core.exceptions.SAResultException;
import com.ibm.common.components.staticanalysis.core.results.ISAFile;
import com.ibm.common.components.staticanalysis.core.results.ISAResult;
import com.ibm.common.components.staticanalysis.core.results.ISASource;
import com.ibm.common.components.staticanalysis.core.results.ISATreeItem;
import com.ibm.common.components.staticanalysis.core.results.exporter.pdf.ISAReportType;
import com.ibm.common.components.staticanalysis.core.results.exporter.pdf.ISAResultPdfExporter;
import com.ibm.common.components.staticanalysis.core.results.exporter.pdf.SAReactiveReportsHelper;
import com.ibm.common.components.staticanalysis.core.results.exporters.ISAExporterSettings;
import com.ibm.common.components.staticanalysis.core.results.exporters.SAAbstractExporter;
import com.ibm.common.components.staticanalysis.core.results.exporters.SAAbstractExporterInfo;
import com.ibm.common.components.staticanalysis.core.results.messages.IAPIMessageConstants;
import com.ibm.common.components.staticanalysis.core.results.rules.ISACodeRuleLineHitInfo;
import com.ibm.common.components.staticanalysis.core.results.rules.ISACodeRuleResult;
import com.ibm.common.components.staticanalysis.core.results.rules.ISAComplexityRuleResult;
import com.ibm.common.components.staticanalysis.core.results.rules.ISAStructuralRuleResult;
import com.ibm.common.components.staticanalysis.core.rules.ISARule;
import com.ibm.common.components.staticanalysis.core.rules.ISARuleCategory;
import com.ibm.common.components.staticanalysis.core.rules.ISARuleProvider;
import com.ibm.common.components.staticanalysis.core.rules.ISARuleTreeItem;
import com.ibm.common.components.staticanalysis.internal.core.results.exporter.pdf.translation.ILabels;
import com.ibm.common.components.staticanalysis.internal.core.results.exporter.pdf.translation.IMessages;
import com.sysalto.render.PdfNativeFactory;
import com.sysalto.report.RFontAttribute;
import com.sysalto.report.Report;
import com.sysalto.report.ReportChart;
import com.sysalto.report.WrapAlign;
import com.sysalto.report.reportTypes.Column;
import com.sysalto.report.reportTypes.LetterFormat;
import com.sysalto.report.reportTypes.RFont;
import com.sysalto.report.reportTypes.ReportColor;
import com.sysalto.report.reportTypes.ReportMargin;
import com.sysalto.report.reportTypes.ReportPageOrientation;
import com.sysalto.report.reportTypes.ReportTxt;
import com.sysalto.report.util.PdfFactory;
import com.sysalto.report.util.PersistenceFactory;
import com.sysalto.report.util.PersistenceUtil;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.Collator;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Stack;

import javax.imageio.ImageIO;

import scala.Enumeration;
import scala.Tuple3;

/**
 * PDF export for static analysis results
 * 
 */
@SuppressWarnings("restriction")
public class SAResultPDFExporter extends SAAbstractExporter 
									implements ISAResultPdfExporter, ISAPdfConstants, IAPIMessageConstants, ILabels, IMessages{

	/**
	 * Comparator used for tree items
	 */
	private Comparator<ISATreeItem> comparator = new Comparator<ISATreeItem>(){
		// Orders tree items in descending order, because o2 is compared to o1. Rule tree items
		// compare by display name, and any other pair compares by plain name. The traversals push
		// ordered children onto a Stack, so descending order here makes them pop, and print, in
		// ascending alphabetical order. A new locale Collator is fetched on every comparison.
		@Override
		public int compare(ISATreeItem o1, ISATreeItem o2) {
			// Collator applies the default locale's ordering rules rather than raw char codes, so
			// accents and case sort as users expect.
			Collator collator = Collator.getInstance();
			// Both items must be rule tree items to use display names; a mixed pair falls back to
			// getName on both.
			if (o2 instanceof ISARuleTreeItem && o1 instanceof ISARuleTreeItem) {
				return collator.compare(((ISARuleTreeItem)o2).getDisplayName(), ((ISARuleTreeItem)o1).getDisplayName());
			}
			else {
				return collator.compare(o2.getName(), o1.getName());
			}
		}
	};

	/**
	 * PDF exporter id
	 */
	public static final String SAEXPORTERTYPE = "SAPDF"; //$NON-NLS-1$
	
	/**
	 * PDF suffix
	 */
	public static final String SAPDF_SUFFIX = "pdf"; //$NON-NLS-1$
	
	/**
	 * PDF Extension
	 */
	public static final String SAPDF_EXTENSION = "." + SAPDF_SUFFIX; //$NON-NLS-1$
	
	/**
	 * Static accessor for the file extension, built from the suffix as ".pdf".
	 */
	public static String getExtension() {
		return SAPDF_EXTENSION;
	}
	
	/**
	 * Type identifier that distinguishes this exporter from the others registered through
	 * SAAbstractExporter.
	 */
	@Override
	public String getExporterType() {
		return SAEXPORTERTYPE;
	}
	
	/**
	 * Static accessor for the bare suffix, without the leading dot.
	 */
	public static String getSuffix() {
		return SAPDF_SUFFIX;
	}

	/**
	 * Constructor
	 */
	public SAResultPDFExporter(){
		// Passes the exporter's display name to SAAbstractExporter.
		super("SA PDF exporter"); //$NON-NLS-1$
	}
	
	/**
	 * Returns the same identifier as getExporterType.
	 */
	public String getType() {
		return SAEXPORTERTYPE;
	}
	
	/**
	 * Each call creates a new settings object, so callers do not share settings state.
	 */
	public ISAExporterSettings getSettings() {
		return new SAResultPDFExporterSettings();
	}
	
	/**
	 * Wraps the destination path in PDF-specific exporter info for the base class.
	 */
	protected SAAbstractExporterInfo getExporterInfo(String destination) {
		return new SAResultPDFExporterInfo(destination);
	}
	
	/**
	 * @see com.ibm.common.components.staticanalysis.core.results.exporter.pdf.ISAResultPdfExporter#generateSAPDF(com.ibm.common.components.staticanalysis.core.results.ISAResult, java.io.File, com.ibm.common.components.staticanalysis.core.results.exporter.pdf.ISAReportType)
	 */
	@Override
	public void generateSAPDF(ISAResult saResult, File pdfOutputFile, ISAReportType reportType) throws SAResultException, FileNotFoundException {
		// Stays false unless the chosen generator reports output; it also stays false for report
		// types that reach the default branch of the switch.
		boolean hasResults = false;
		
		// Native PDF backend that the Report writes through when render is called.
		PdfFactory pdfFactory = new PdfNativeFactory();
		// create PersistenceFactory for creating PersistenceStore
		PersistenceFactory persistenceFactory = new SAResultPDFExporter().getPersistenceFactory();
		
		// Creates a portrait, letter-format report at the output file's absolute path. Nothing is
		// written to the file until render at the end.
		Report report_pdf = Report.create(pdfOutputFile.getAbsolutePath(),
				ReportPageOrientation.PORTRAIT(), pdfFactory,
				new LetterFormat(), persistenceFactory);
		
		// Header and footer are registered before any body content, so they apply to every page
		// the generators produce.
		SAPdfUtilities.addReportHeader(report_pdf);
		SAPdfUtilities.addReportFooter(report_pdf);
	
		if (reportType == SAPdfReportType.METRICS_ALL || 
			reportType == SAPdfReportType.METRICS_EXCL_METHOD || 
			reportType == SAPdfReportType.METRICS_EXCL_CLASS || 
			reportType == SAPdfReportType.METRICS_OUT_THRESHOLD)
			hasResults = generate_MetricsJavaAllByCategory_PDF(saResult, report_pdf, reportType.getReportTitle(), (SAPdfReportType) reportType);
		else if (reportType == SAPdfReportType.CODE_RESULT || reportType == SAPdfReportType.CODE_IGNORED_RESULT || 
				reportType == SAPdfReportType.XML_FILE_RESULT || reportType == SAPdfReportType.XML_FILE_IGNORED_RESULT)
			hasResults = generate_CodeReviewResults_PDF(saResult, report_pdf, reportType.getReportTitle(),(SAPdfReportType) reportType);
		else {
			// create Object for SimpleDateFormat
	        DateFormat sdf = new SimpleDateFormat(DATE_FORMAT);

	         // use switch to generate given reportTypes  
			 switch ((SAPdfReportType)reportType){
			
			 // generate corresponding Code Review Severity Summary report
			 case XML_FILE_SEVERITY_SUMMARY: case CODE_SEVERITY_SUMMARY:
				 // The XML-file and code variants share one generator; only the title from the
				 // report type differs.
				 hasResults = generate_CodeReviewSeveritySummary_PDF(saResult, report_pdf, reportType.getReportTitle());
				 break; 
				 
			// generate corresponding Code Review Severity Category report
			case XML_FILE_SEVERITY_CATEGORY: case CODE_SEVERITY_CATEGORY:
				 // Both severity-category variants produce the same per-category bar chart.
				 hasResults = generate_CodeReviewSeverityCategory_PDF(saResult, report_pdf, reportType.getReportTitle());
				 break; 
				 
			// generate corresponding History Analysis report
			case HISTORY_ANALYSIS:
				  // Draws the averaged provider scores as a bar chart.
				  hasResults = generate_historyAnalysis_PDF(saResult, report_pdf, reportType.getReportTitle());
				  break; 
				
			// generate corresponding Executed Rules Results report
			case HISTORY_RULE:
				// The title is built from a label, the result name and the result timestamp
				// formatted with DATE_FORMAT, rather than from the report type's title.
				hasResults = generate_executedRulesResults_PDF(saResult, report_pdf,
				  SAPdfPropertyUtilities.getLabel("lblExecutedRulesReport")+ saResult.getName() + " " + sdf.format(saResult.getTimestamp())); //$NON-NLS-1$ //$NON-NLS-2$
				  break; 
			
			// generate corresponding Scanned Resources report	
			case HISTORY_RESOURCE: 
				// Same title scheme as the executed-rules report, with a different label.
				hasResults = generate_scannedResources_PDF(saResult, report_pdf,
						SAPdfPropertyUtilities.getLabel("lblScanResourceReport")+ saResult.getName() + " " + sdf.format(saResult.getTimestamp())); //$NON-NLS-1$ //$NON-NLS-2$
				  // Architectural discovery prints structural rule results and their images.
				  break; case ARCHITECTUAL_DISCOVERY:
					  hasResults = generate_architecturalDiscovery_PDF(saResult, report_pdf, reportType.getReportTitle());
				  break;
			
			 // Any other report type leaves hasResults false, so the report shows only the
			 // no-results line.
			 default: 
				 break;
		}
		}
		
		// An empty report still gets a visible message on the next line at the left margin,
		// instead of a body with only a header and footer.
		if(!hasResults){
			report_pdf.nextLine();
			report_pdf.print(new ReportTxt(SAPdfPropertyUtilities.getLabel("lblPDFReportNoResults"))).at(PAGE_LEFT_RIGHT_MARGIN, report_pdf.getY()); //$NON-NLS-1$
		}
		
		// Writes the PDF to the output file; all earlier calls only lay out content.
		report_pdf.render();
	}

	
	/**
	 * method for generating the architectural discovery report
	 * @param result ISAResult instance
	 * @param report_pdf instance of Report
	 */
	public boolean generate_architecturalDiscovery_PDF(ISAResult result,Report report_pdf, String title)
	{
		// Set only when a category row is printed, which happens only when the category has a
		// structural result under it.
		boolean hasResults = false;

		// create a newline to the report_pdf
		report_pdf.nextLine(3);
		
		// Prints the title three lines down from the header, followed by one blank line.
		SAReactiveReportsHelper.printPageTitle(report_pdf, title, PAGE_TITLE_FONT_SIZE, HEADER_TITLE_MARGIN, TEXTBLACKCOLOR);
		
		report_pdf.nextLine();
		
		// create an integer array for the columns which can be reseted to millimeter
		Integer flex[] = {1};

		// One flex column spans the full width between the page margins, so every row uses
		// cellMargins[0].
		ArrayList<Column> fColumns = SAReactiveReportsHelper.createColumns(flex, null);

		ReportMargin[] cellMargins = SAReactiveReportsHelper.getMarginList(report_pdf, fColumns, PAGE_LEFT_RIGHT_MARGIN);
		
		// Reused for each structural result's image inside the loop.
		File imageFile = null;
		
		// Only providers with type 2 are reported; the two-pass walk below runs once per provider
		// with a fresh stack and set.
		for(ISARuleProvider prov:result.getProviders()){
			// only structural rule providers
			if (prov.getProviderType() != 2)
				continue;
			// use a stack to the iteration of this method 
			Stack<ISATreeItem> stk = new Stack<ISATreeItem>();
			// The first pass visits every node in the provider's subtree, in no particular order,
			// because it only collects information.
			stk.push(prov);
			
			// Holds every ancestor, up to the root, of each structural result. The second pass
			// prints only categories and rules found here, so branches with no structural results
			// are left out.
			HashSet<ISATreeItem> set = new HashSet<ISATreeItem>();
			while (!stk.empty()) {
				ISATreeItem child = stk.pop();
				// The result itself is not added, only its parents; results are printed by type in
				// the second pass regardless of the set.
				if (child instanceof ISAStructuralRuleResult) {
					ISATreeItem item = child.getParent();
					for (;item != null; item = item.getParent()) {
						set.add(item);
					}
				}
				for (ISATreeItem subChild : child.getChildren()) {
					stk.push(subChild);
				}
			}
			// The first pass leaves the stack empty, so if the provider has no structural result
			// nothing is pushed and the second loop does not run.
			if (set.contains(prov)) {
				stk.push(prov);
			}
			while(!stk.empty()){
				ISATreeItem item = stk.pop();
				// Category rows are printed bold at 14 points with no indent, one nesting step
				// above rule rows.
				if(item instanceof ISARuleCategory && set.contains(item)){
					
					// print the category row
					SAReactiveReportsHelper.printSinglelineText(report_pdf, cellMargins, ((ISARuleCategory)item).getDisplayName(), 0f, FONT_SIZE_14, RFontAttribute.BOLD(), null,true);
					
					// Only category rows count as output, so a provider whose results sit directly
					// under rules, with no category, leaves this false.
					hasResults = true;
				}
				// print the rule row
				else if (item instanceof ISARule && set.contains(item) ){
					
					ISARule rule=(ISARule) item;
					
					// Rule rows are indented by 10 and printed in bold at 12 points.
					SAReactiveReportsHelper.printSinglelineText(report_pdf, cellMargins, rule.getDisplayName(), 10f, FONT_SIZE_12, RFontAttribute.BOLD(), null,false);					
				}
				// print the structural result
				if(item instanceof ISAStructuralRuleResult){
					ISAStructuralRuleResult structResult=(ISAStructuralRuleResult)item;
					
					// Result rows are indented by 20 on a grey background, at 10 points.
					SAReactiveReportsHelper.printSinglelineText(report_pdf, cellMargins, structResult.getName(), 20f, FONT_SIZE_10, RFontAttribute.BOLD(), GREY_BG_COLOR,true);					
				
					// image handling 
					imageFile=SAPdfUtilities.getImagePath(structResult.getImage().getSourceZipPath(),structResult.getImage().getName());
					// if the image not null of provider
		    		if(imageFile != null){
						
		    			
		    			// Upper bounds for the drawn size. The image keeps its own width only when
		    			// that is narrower than the column, and its own height only when that is
		    			// less than the page height.
		    			float width=400f;//width of the image
		    			float height=400f;//height of the image

		    			BufferedImage image =null;
		    			// If the image cannot be read, the 400 by 400 defaults are used.
		    			try {
		    				image = ImageIO.read(imageFile);
		    		
		    			
		    				// Example: a 300-pixel-wide image in a 500-wide column is drawn 300
		    				// wide. A 600-wide image is drawn 400 wide, so it is scaled rather
		    				// than cropped.
		    				if(image.getWidth()<cellMargins[0].right()-cellMargins[0].left())
		    					width = image.getWidth();
		    		
		    				if(image.getHeight()<report_pdf.pageLayout().height())
		    					height = image.getHeight();
		    			} catch (IOException e) {
		    				// Ignore
		    			}

		    			// Starts a new page when the lines remaining cannot hold the image.
		    			// Example: a height of 400 with a line height of 20 needs 20 lines, so 15
		    			// lines left forces a page break.
		    			if(report_pdf.lineLeft()<Math.round(height/report_pdf.lineHeight())) report_pdf.nextPage();
		    			
		    			report_pdf.nextLine();

			    		// The image is offset 20 into the column and placed using the current Y
			    		// plus its height.
			    		report_pdf.drawImage(imageFile.getAbsolutePath(), cellMargins[0].left()+20f, report_pdf.getY()+height, width, height);
			    		// Moves the cursor past the image so the file names that follow are
			    		// printed below it rather than over it.
			    		report_pdf.setYPosition(report_pdf.getY()+height);

						
					}
					// Source files are listed under each result, indented by 30, in normal 9-point
					// type.
					for(ISASource file : structResult.getSourceFiles()){
						SAReactiveReportsHelper.printSinglelineText(report_pdf, cellMargins, file.getFileName(), 30f, FONT_SIZE_9, RFontAttribute.NORMAL(), null,false);					
					}
				}
				// Children are pushed in the comparator's descending order so they pop
				// alphabetically, giving a depth-first listing with siblings sorted by name.
				for(ISATreeItem child : item.getOrderedChildren(comparator)) stk.push(child);
			}
		}
		return hasResults;
	}

	/**
	 * method for generating the History analysis report
	 * @param result ISAResult instance
	 * @param report_pdf instance of Report
	 */
	public boolean generate_historyAnalysis_PDF(ISAResult result,Report report_pdf, String title)
	{
		// Set once the chart is drawn. The map always holds three entries, so the chart branch
		// always runs.
		boolean hasResults = false;
		// create a newline to the report_pdf
		report_pdf.nextLine(3);

		SAReactiveReportsHelper.printPageTitle(report_pdf, title, PAGE_TITLE_FONT_SIZE, HEADER_TITLE_MARGIN, TEXTBLACKCOLOR);
		
		report_pdf.nextLine(3);
		
		// The chart area spans the page width between the left and right margins.
		ReportMargin m_graphic = new ReportMargin(PAGE_LEFT_RIGHT_MARGIN, report_pdf.pageLayout().width()-PAGE_LEFT_RIGHT_MARGIN);


		// Count and total score for each provider type, accumulated in one pass over all providers
		// so each type can be averaged.
		int codeTypeCount = 0;
		long codeTypeTotal = 0;
		int complexityTypeCount = 0;
		long complexityTypeTotal = 0;
		int structuralTypeCount = 0;
		long structuralTypeTotal = 0;

		// loop one time for set the scores for each provider type (0 code, 1 complexity, 2 structural)
		for(ISARuleProvider prov:result.getProviders()){
			// Score for one provider; providers whose type is not 0, 1 or 2 are skipped by the
			// default branch.
			long value = SAPdfUtilities.getProviderScore(prov);
			switch (prov.getProviderType()) {
			case 0:
				codeTypeCount++;
				codeTypeTotal += value;
				break;
			case 1:
				complexityTypeCount++;
				complexityTypeTotal += value;
				break;
			case 2:
				structuralTypeCount++;
				structuralTypeTotal += value;
				break;
			default:
				break;
			}
		}
		
		// Averages use integer division on the long totals. Example: code scores 851 and 750 give
		// 1601 / 2 = 800.
		long codeTypeValue = 0;
		long complexityTypeValue = 0;
		long structuralTypeValue = 0;
		
		// use HashMap as the datareprsentation of chart 
		HashMap<String, Float> map = new HashMap<String, Float>();
		
		if (codeTypeCount > 0) {
			codeTypeValue = codeTypeTotal / codeTypeCount;
			// The average is divided by 10 and rounded for the bar height. Example: 800 gives 80,
			// and 805 gives 80.5, which rounds to 81.
			map.put(SAPdfPropertyUtilities.getLabel("lblHistoryAnalysisQuality"), (float) Math.round(codeTypeValue/10f)); //$NON-NLS-1$
		} else {
			// A type with no providers still gets a bar, with height 0, so the chart always has
			// three bars.
			map.put(SAPdfPropertyUtilities.getLabel("lblHistoryAnalysisQuality"), 0f); //$NON-NLS-1$
		}
		if (complexityTypeCount > 0) {
			complexityTypeValue = complexityTypeTotal / complexityTypeCount;
			map.put(SAPdfPropertyUtilities.getLabel("lblHistoryAnalysisComplexity"), (float) Math.round(complexityTypeValue/10f)); //$NON-NLS-1$
		} else {
			map.put(SAPdfPropertyUtilities.getLabel("lblHistoryAnalysisComplexity"), 0f); //$NON-NLS-1$
		}
		if (structuralTypeCount > 0) {
			structuralTypeValue = structuralTypeTotal / structuralTypeCount;
			map.put(SAPdfPropertyUtilities.getLabel("lblHistoryAnalysisStructure"), (float) Math.round(structuralTypeValue/10f)); //$NON-NLS-1$
		} else {
			map.put(SAPdfPropertyUtilities.getLabel("lblHistoryAnalysisStructure"), 0f); //$NON-NLS-1$
		}
		
		
		// create bar chart
		if(map != null && !map.isEmpty()){
			// Each tuple holds the bar's label, its color and its value, in the form the chart
			// expects.
			List<Tuple3<String, ReportColor, Object>> chartData = new ArrayList<Tuple3<String, ReportColor, Object>>();
			// Gap between bars, also used as the size of the legend swatches and the gap around
			// legend text.
			float distance=20f;   
			float barWidth =50f;
			
			// calculate the ChartWidth
			float width=barWidth*map.size()+(distance*map.size());  
			float height=200f;
			
			// The legend starts one bar width to the right of the chart area. With the 210 example
			// it starts at left + 260.
			float legendStartPoint=m_graphic.left()+width+barWidth;  
			// Captured before the legend loop moves Y, so the chart is drawn level with the first
			// legend row.
			float Yposition = report_pdf.getY();

			// HashMap iteration order decides the order of the bars and legend rows, which is not
			// the order the entries were added.
			for (Map.Entry<String, Float> entry : map.entrySet()) {
				// Each bar gets a random RGB color with components 0 to 254. The same color is
				// used for its legend swatch, so the two match inside one report but colors change
				// between runs.
				Random rnd = new Random();
				ReportColor color = ReportColor.apply(rnd.nextInt(255), rnd.nextInt(255), rnd.nextInt(255), 1);
				chartData.add(new Tuple3<String, ReportColor, Object>(entry.getKey() ,color, entry.getValue()));

				SAReactiveReportsHelper.drawRectangle(report_pdf, legendStartPoint, legendStartPoint+distance, report_pdf.getY(),
						report_pdf.getY()+distance, color,0f);
				report_pdf.print(new ReportTxt(entry.getKey(), SAReactiveReportsHelper.createDefaultFont(FONT_SIZE_10, RFontAttribute.NORMAL(), TEXTBLACKCOLOR, report_pdf))).at(legendStartPoint+distance*2, report_pdf.getY()+distance-5f);
				// Two lines of spacing between legend rows keep the swatches from touching.
				report_pdf.nextLine(2);
			}
			
			ReportChart reportChart = new ReportChart(report_pdf);
			RFont font = SAReactiveReportsHelper.createDefaultFont(FONT_SIZE_10, RFontAttribute.NORMAL(), TEXTBLACKCOLOR, report_pdf);

			// The chart is drawn from the saved Y plus the chart height, so it sits beside the
			// legend rather than below it.
			reportChart.barChart(font, title, chartData,
					m_graphic.left(),
					Yposition + height, width,
					height, distance);
			
			hasResults = true;
		}
		return hasResults;
	}
	
	/**
	 * method for generating CODE_SEVERITY_SUMMARY report 
	 * @param result ISAResult instance
	 * @param report_pdf instance of Report
	 */
	public boolean generate_CodeReviewSeveritySummary_PDF(ISAResult result, Report report_pdf, String title)
	{
		// Set whenever the chart data is non-empty, which is whenever the severity level count is
		// above zero.
		boolean hasResults = false;
		
		// create a newline to the report_pdf
		report_pdf.nextLine(3);
		
		SAReactiveReportsHelper.printPageTitle(report_pdf, title, PAGE_TITLE_FONT_SIZE, HEADER_TITLE_MARGIN, TEXTBLACKCOLOR);
		report_pdf.nextLine();
		
		// Full-width area between the page margins, used for the pie chart.
		ReportMargin m_graphic = new ReportMargin(PAGE_LEFT_RIGHT_MARGIN, report_pdf.pageLayout().width()-PAGE_LEFT_RIGHT_MARGIN);

		
		// number of hits per severity level
		int max_severity=getMaxSeverity(result);
		// One hit counter per severity level. Severities from getRule().getSeverity() are used
		// directly as indexes, so they must lie in 0 to max_severity - 1.
		int[] severityInfo = new int[max_severity];
		int totalNumHits=0;
		// loop through the code rule providers of analysis result
		for(ISARuleProvider prov:result.getProviders()){
			// Only providers with type 0 are counted.
			if (prov.getProviderType() != 0) continue;
			Stack<ISATreeItem> stk = new Stack<ISATreeItem>();
			stk.push(prov);
			// The walk checks the children of each popped item, so every result below the provider
			// is counted exactly once, at any depth.
			while (!stk.empty()) {
				ISATreeItem item = stk.pop();
				for (ISATreeItem child : item.getChildren()) {
					if (child instanceof ISACodeRuleResult) {
						int severity = ((ISACodeRuleResult) child).getRule().getSeverity();
						int numHits = ((ISACodeRuleResult) child).getNumHits();
						totalNumHits += numHits;
						// Hits are weighted by count, not by result. Example: one result with 5
						// hits at severity 1 adds 5 to slot 1.
						severityInfo[severity] += numHits;
					}
					stk.push(child);
				}
			}
		}
		// initialize an array to store the percentage of each severity information
		
		Float[] totalArray = new Float[max_severity];
		
		List<Tuple3<String, ReportColor, Object>> chartData = new ArrayList<Tuple3<String, ReportColor, Object>>();
		
		for(int i=0; i<severityInfo.length; i++){
			// The share of all hits is rounded to a whole percent. Example: hits {2, 5, 3} out of
			// 10 give 20, 50 and 30.
			totalArray[i] = (float) Math.round(((float) severityInfo[i] / totalNumHits) * 100);
		}
		for(int i=0; i<severityInfo.length; i++){
			// Each slice label combines the severity name with its percentage, for example "label:
			// 50.0%", since the value is a Float. Slice colors come from the severity index.
			chartData.add(new Tuple3<String, ReportColor, Object>(SAPdfUtilities.getSeverityLabel(max_severity, i)+ ": " + totalArray[i] +"%", SAPdfUtilities.getSeverityColor(i), totalArray[i])); //$NON-NLS-1$ //$NON-NLS-2$
		}
		
		if (chartData != null && !chartData.isEmpty()) {
			
			ReportChart reportChart = new ReportChart(report_pdf);
			RFont font = SAReactiveReportsHelper.createDefaultFont(FONT_SIZE_10, RFontAttribute.NORMAL(), TEXTBLACKCOLOR, report_pdf);

			// The pie spans the chart area less 10, with a height of 300, starting at the current
			// Y.
			reportChart.pieChart(font, title, chartData, m_graphic.left(), report_pdf.getY(), m_graphic.right()-m_graphic.left()-10, 300f);
			hasResults=true;
		}

		return hasResults;
	}
	
	/**
	 * method for generating METRICS_JAVA_ALL_BY_CATEGORY PDF report 
	 * @param result ISAResult instance
	 * @param report_pdf instance of Report
	 */
	public boolean generate_MetricsJavaAllByCategory_PDF(ISAResult result, Report report_pdf, String title, SAPdfReportType type)
	{
		// Set when a category or rule row is printed, or when a result is handled by the
		// out-of-threshold or default branch.
		boolean hasResults = false;
		// create a newline to the report_pdf
		report_pdf.nextLine(3);
		
		SAReactiveReportsHelper.printPageTitle(report_pdf, title, PAGE_TITLE_FONT_SIZE, HEADER_TITLE_MARGIN, TEXTBLACKCOLOR);
		report_pdf.nextLine();
		
		// create an integer array for the columns which can be reseted to millimeter
		int max_severity=getMaxSeverity(result);
		// Three relative column widths: name, metrics value, and an empty third column. The name
		// column gets 8 of the 12 parts.
		Integer flex[] = {8, 1, 3};

		ArrayList<Column> fColumns = SAReactiveReportsHelper.createColumns(flex, null);

		ReportMargin[] cellMargins = SAReactiveReportsHelper.getMarginList(report_pdf, fColumns, PAGE_LEFT_RIGHT_MARGIN);
		
		// create the align type for rows
		Enumeration.Value[] cellAlign_row = {WrapAlign.WRAP_LEFT(), WrapAlign.WRAP_RIGHT(), WrapAlign.WRAP_RIGHT()};

		// Reused for every printed row; each row replaces it with a new array.
		String[] contents = null;
		
		// Carries over between rows: category rows reuse whatever image was last assigned, which
		// is null before the first rule row.
		File imageFile = null;

		// use a stack to the iteration of this method 
		for(ISARuleProvider prov:result.getProviders()){
			// only complexity rule providers
			if (prov.getProviderType() != 1)
				continue;
			// The provider's categories are pushed in the comparator's descending order so they
			// pop alphabetically.
			Stack<ISATreeItem> stk = new Stack<ISATreeItem>();
			for(ISATreeItem cat : prov.getOrderedChildren(comparator)){
				stk.push(cat);
			}
			// For METRICS_OUT_THRESHOLD this holds the names, not the objects, of every ancestor
			// of a result with severity above 1. It filters the category and rule rows in the
			// printing pass.
			HashSet<String> set = new HashSet<String>();
			// This extra pass drains the stack, so the categories are pushed again afterwards for
			// the printing pass.
			if (type == SAPdfReportType.METRICS_OUT_THRESHOLD) {
				while (!stk.empty()) {
					ISATreeItem child = stk.pop();
					if (child instanceof ISAComplexityRuleResult) {
						int severity = ((ISAComplexityRuleResult)child).getSeverity();
						// Severity above 1 is the threshold used for this report; the same test
						// decides below which results get printed.
						if (severity > 1) {
							ISATreeItem item = child.getParent();
							for (;item != null; item = item.getParent()) {
								set.add(item.getName());
							}
						}
					}
					for(ISATreeItem subChild : child.getChildren()) stk.push(subChild);
				}
				// Re-seeds the stack for the printing loop, which the filter pass emptied.
				for(ISATreeItem cat : prov.getOrderedChildren(comparator)){
					stk.push(cat);
				}
			}
			// Only categories are expanded through the stack. A rule's results are printed
			// directly from the rule branch and are never pushed.
			while(!stk.empty()){
				ISATreeItem child = stk.pop();
				// Empty categories are skipped and not descended into.
				if (child instanceof ISARuleCategory && !((ISARuleCategory)child).getChildren().isEmpty()) {
					// A category that fails the threshold filter is still descended into, so its
					// sub-categories can still print if they qualify.
					if (type != SAPdfReportType.METRICS_OUT_THRESHOLD || set.contains(child.getName())) {
						report_pdf.nextLine();
						contents = new String[]{((ISARuleCategory)child).getDisplayName(), "", ""};					
						SAPdfUtilities.printRow(report_pdf, cellMargins, cellAlign_row, contents, 20f,
								FONT_SIZE_14, RFontAttribute.BOLD(), null, imageFile, null);
						hasResults = true;
					}
					
					// Ordered children are pushed descending so they pop in ascending name order.
					for (ISATreeItem subChild : child.getOrderedChildren(comparator)) {
						stk.push(subChild);
					}
				} else if (child instanceof ISARule && !((ISARule)child).getChildren().isEmpty()) {
					// Rules with no out-of-threshold results are skipped entirely for this report
					// type.
					if (type == SAPdfReportType.METRICS_OUT_THRESHOLD && !(set.contains(child.getName()))) {
						continue;
					}
					// Rule rows always show the rule icon and are indented by 40.
					imageFile=SAPdfUtilities.getImage(IMAGE_RULE);
					contents = new String[]{((ISARule)child).getDisplayName(), "", ""};					
					SAPdfUtilities.printRow(report_pdf, cellMargins, cellAlign_row, contents, 40f,
							FONT_SIZE_12, RFontAttribute.BOLD(), null, imageFile, null);
					hasResults = true;
					// A copy, so sorting does not reorder the rule's own child list.
					ArrayList<ISATreeItem> children = new ArrayList<ISATreeItem>(child.getChildren());
					// Maps each result ID to its result, so the comparator and buildParentInfo can
					// walk up parent chains through getParentResultID.
					final HashMap<Integer, ISAComplexityRuleResult> map = new HashMap<Integer, ISAComplexityRuleResult>();
					for (ISATreeItem item : children) {
						map.put(((ISAComplexityRuleResult)item).getID(), (ISAComplexityRuleResult) item);
					}
					// Sorts results into tree order: each ancestor comes before its descendants,
					// and siblings are ordered by display name. The walks assume a parent always
					// has a smaller type value than its child, and that every parent ID on a chain
					// is in map.
					Collections.sort(children, new Comparator<ISATreeItem>(){
						@Override
						public int compare(ISATreeItem o1, ISATreeItem o2) {
							ISAComplexityRuleResult result1 = (ISAComplexityRuleResult) o1;
							ISAComplexityRuleResult result2 = (ISAComplexityRuleResult) o2;
							ISAComplexityRuleResult p1 = result1;
							ISAComplexityRuleResult p2 = result2;
							int type1 = result1.getType();
							int type2 = result2.getType();
							// Moves the deeper result up its parent chain until both sit at the
							// same type level. result2 records the node just below the current
							// position.
							while (type1 < type2) {
								result2 = p2;
								p2 = map.get(p2.getParentResultID());
								type2 = p2.getType();
							}
							// Same levelling for o1 when it is the deeper one.
							while (type2 < type1) {
								result1 = p1;
								p1 = map.get(p1.getParentResultID());
								type1 = p1.getType();
							}
							// Different nodes at the same level: both chains are walked up
							// together until they meet. result1 and result2 end up as the sibling
							// branches just below the common ancestor.
							if (p1 != p2) {
								while (p2 != p1) {
									result1 = p1;
									result2 = p2;
									p2 = map.get(p2.getParentResultID());
									p1 = map.get(p1.getParentResultID());
								}
								// Siblings are ordered by display name under the locale's
								// collation.
								Collator collator = Collator.getInstance();
								return collator.compare(result1.getDisplayName(), result2.getDisplayName());
							}
							// Reached when one result is an ancestor of the other, or they are the
							// same node. The smaller type, the ancestor, sorts first; equal nodes
							// give 0.
							return result1.getType() - result2.getType();
						}
					});
					// Prints the results under a rule in the sorted tree order.
					for (ISATreeItem item : children) {

						ISAComplexityRuleResult compResult = (ISAComplexityRuleResult) item;
						// hide empty 'children'. (yes, this violates the tree contract)
						if (compResult.getDisplayName().isEmpty()) continue;

						// Result type selects which rows the metric-exclusion report types keep.
						int resultType = compResult.getType();
						int severity = compResult.getSeverity();

						// Background color is chosen from the severity, so out-of-range rows stand
						// out.
						ReportColor bgColor = SAPdfUtilities.getBgColor(severity);
						String compResultName = compResult.getDisplayName();
						// For the threshold report the row shows the result with its parent chain
						// in brackets, because intermediate levels are not printed there.
						if (type == SAPdfReportType.METRICS_OUT_THRESHOLD) {
							compResultName = buildParentInfo(compResult, map);
						}

						contents = new String[]{compResultName, compResult.getFormattedMetrics(), ""};
						// Icon chosen from the result and the number of severity levels.
						imageFile=SAPdfUtilities.selectImage(max_severity,compResult);

						switch (type) {
						case METRICS_EXCL_METHOD:
							// Results with type 1000 or 1003 are omitted from this report type.
							if (resultType != 1000 && resultType != 1003) {
								SAPdfUtilities.printRow(report_pdf, cellMargins, cellAlign_row, contents, 60f,
										FONT_SIZE_9, RFontAttribute.NORMAL(), bgColor, imageFile, severity);
								hasResults = true;
							}
							break;
						case METRICS_EXCL_CLASS:
							// Same as the previous case, with type 1002 also omitted.
							if (resultType != 1000 && resultType != 1003 && resultType != 1002) {
								SAPdfUtilities.printRow(report_pdf, cellMargins, cellAlign_row, contents, 60f,
										FONT_SIZE_9, RFontAttribute.NORMAL(), bgColor, imageFile, severity);
								hasResults = true;
							}
							break;
						case METRICS_OUT_THRESHOLD:
							// Only results over the threshold are printed, but every result
							// reaching this case marks the report as having results.
							if (severity > 1)
								SAPdfUtilities.printRow(report_pdf, cellMargins, cellAlign_row, contents, 60f,
										FONT_SIZE_9, RFontAttribute.NORMAL(), bgColor, imageFile, severity);
							hasResults = true;
							break;
						default:
							// METRICS_ALL prints every result that has a display name.
							SAPdfUtilities.printRow(report_pdf, cellMargins, cellAlign_row, contents, 60f,
									FONT_SIZE_9, RFontAttribute.NORMAL(), bgColor, imageFile, severity);	
							hasResults = true;
							break;
						}
					}
				}
			}
		}
		return hasResults;
	}

	/**
	 * Builds the display name of a complexity result followed by its parent chain in brackets
	 * @param compResult complexity result
	 * @param map complexity results by id
	 * @return the display name with parent info, or an empty string if there are no parents
	 */
	private String buildParentInfo(ISAComplexityRuleResult compResult, HashMap<Integer, ISAComplexityRuleResult> map) {
		// Display names of ancestors, collected from the nearest parent upward, ending with the
		// first ancestor whose type is 1000.
		List<String> l = new ArrayList<String>(4);
		ISAComplexityRuleResult current = compResult;
		// A result that is itself type 1000 collects nothing and gets an empty string.
		while (current != null && current.getType() != 1000) {
			current = map.get(current.getParentResultID());
			l.add(current.getDisplayName());
		}
		if (l.isEmpty()) return ""; //$NON-NLS-1$
		// Example: result "x" with parent "m" and grandparent "C" of type 1000 gives l = [m, C]
		// and the output "x [C.m]".
		StringBuilder sb = new StringBuilder(compResult.getDisplayName());
		sb.append(' ');
		char delim = '[';
		boolean close = false;
		// Walks the list backwards so the outermost ancestor comes first. Empty names are skipped
		// without leaving an extra dot.
		for (int i=l.size()-1; i>=0; --i) {
			if (!l.get(i).isEmpty()) {
				sb.append(delim);
				delim = '.';
				sb.append(l.get(i));
				close = true;
			}
		}
		// Brackets are closed only if at least one non-empty name was appended; otherwise the
		// output is the name plus a trailing space.
		if (close) sb.append(']');
		return sb.toString();
	}
	/**
	 * method for generating the code review pdf reports 
	 * @param result ISAResult instance
	 * @param report_pdf instance of Report
	 */
	public boolean generate_CodeReviewResults_PDF(ISAResult result, Report report_pdf, String title,SAPdfReportType reportType)
	{
		// Set by any printed category, rule or line row.
		boolean hasResults = false;
		
		// create a newline to the report_pdf
		report_pdf.nextLine(3);
		
		SAReactiveReportsHelper.printPageTitle(report_pdf, title, PAGE_TITLE_FONT_SIZE, HEADER_TITLE_MARGIN, TEXTBLACKCOLOR);
		report_pdf.nextLine();
		
		// create an integer array for the columns which can be reseted to millimeter
		Integer flex[] = {1};
		// One full-width column; each row is a single left-wrapped cell.
		ArrayList<Column> fColumns = SAReactiveReportsHelper.createColumns(flex, null);
		// Number of severity levels, passed to icon selection for rule rows.
		int max_severity=getMaxSeverity(result);
		ReportMargin[] cellMargins = SAReactiveReportsHelper.getMarginList(report_pdf, fColumns, PAGE_LEFT_RIGHT_MARGIN);
		
		// create the align type for rows
		Enumeration.Value[] cellAlign_row = {WrapAlign.WRAP_LEFT()};

		String[] contents = null;
		
		File imageFile = null;

		// Only providers with type 0 are reported.
		for(ISARuleProvider prov:result.getProviders()){
			// only code rule providers
			if(prov.getProviderType()!=0) continue;
			
			// use a stack to the iteration of this method 
			Stack<ISATreeItem> stk = new Stack<ISATreeItem>();
			stk.push(prov);
			// First pass: the set gathers every ancestor of each result that qualifies for this
			// report type. Category and rule rows print only if they are in the set.
			HashSet<ISATreeItem> set = new HashSet<ISATreeItem>();
			while(!stk.empty()){
				ISATreeItem child = stk.pop();
				if (child instanceof ISACodeRuleResult) {
					boolean include = false;
					// The ignored variants keep a result only when at least one of its line hits
					// is invisible. Both loops stop at the first one found.
					if(reportType == SAPdfReportType.CODE_IGNORED_RESULT || reportType == SAPdfReportType.XML_FILE_IGNORED_RESULT){
						ISACodeRuleResult codeResult = (ISACodeRuleResult) child;
						for (ISASource src : codeResult.getSourceFiles()) {
							for (ISACodeRuleLineHitInfo info : codeResult.getLines(src)) {
								if(!info.isVisible()){
									include = true;
									break;
								}
							}
							if (include) break;
						}
					}else{
						// The normal variants keep any result with at least one source file.
						include = !(((ISACodeRuleResult)child).getSourceFiles().isEmpty());
					}
					if (include) {
						ISATreeItem item = child.getParent();
						for (;item != null; item = item.getParent()) {
							set.add(item);
						}
					}
				}
				for (ISATreeItem subChild : child.getChildren()) {
					stk.push(subChild);
				}
			}
			// When nothing qualified the stack is already empty, so the printing loop does not
			// run.
			if (set.contains(prov)) {
				stk.push(prov);
			}
			while(!stk.empty()){
				ISATreeItem child = stk.pop();
				// Categories with no children are neither printed nor counted.
				if(child instanceof ISARuleCategory && !((ISARuleCategory)child).getChildren().isEmpty())
				{
					if (set.contains(child)){
						contents = new String[]{((ISARuleCategory)child).getDisplayName()};				
						SAPdfUtilities.printRow(report_pdf, cellMargins, cellAlign_row, contents, 20f,
								FONT_SIZE_14, RFontAttribute.BOLD(), null, null, null);
						hasResults = true;
					}					
				} else if(child instanceof ISARule && !((ISARule)child).getChildren().isEmpty()){
					if (set.contains(child)){
						// The rule's icon is chosen from its own severity and the number of
						// levels.
						imageFile=SAPdfUtilities.selectImage(max_severity,(ISARule)child);
						contents = new String[]{((ISARule)child).getDisplayName()};					
						SAPdfUtilities.printRow(report_pdf, cellMargins, cellAlign_row, contents, 40f,
								FONT_SIZE_12, RFontAttribute.BOLD(), null, imageFile, null);
						hasResults = true;
					}
				} else if(child instanceof ISACodeRuleResult) {
					ISACodeRuleResult codeResult = (ISACodeRuleResult) child;
					for (ISASource source : codeResult.getSourceFiles()) {
						for(ISACodeRuleLineHitInfo lineNum:codeResult.getLines(source)){
							// Each row is the file's qualified name followed by a colon and the
							// line number, for example "pkg/File.java:42".
							contents= new String[] {source.getSourceFile().getQualifiedName()+":"+ lineNum.getLine()}; //$NON-NLS-1$
							
							switch (reportType) {
								case XML_FILE_RESULT: case CODE_RESULT:
									SAPdfUtilities.printRow(report_pdf, cellMargins, cellAlign_row, contents, 60f,
											FONT_SIZE_9, RFontAttribute.NORMAL(), null, null, null);
									hasResults = true;
									break;
								case XML_FILE_IGNORED_RESULT: case CODE_IGNORED_RESULT:
									// Only hidden line hits are listed in the ignored-results
									// reports.
									if(!lineNum.isVisible()){
										SAPdfUtilities.printRow(report_pdf, cellMargins, cellAlign_row, contents, 60f,
												FONT_SIZE_9, RFontAttribute.NORMAL(), null, null, null);
										hasResults = true;
									}
									break;
								default:
									SAPdfUtilities.printRow(report_pdf, cellMargins, cellAlign_row, contents, 60f,
											FONT_SIZE_9, RFontAttribute.NORMAL(), null, null, null);
									hasResults = true;
									break;
							}
						}
					}
				}
				// The walk descends into every node, results included, with siblings popped in
				// ascending name order.
				for(ISATreeItem subChild : child.getOrderedChildren(comparator)) stk.push(subChild);
			}
		}
		
		return hasResults;
	}
	
	/**
	 * method for generating the Executed rule results report
	 * @param result ISAResult instance
	 * @param report_pdf instance of Report
	 */
	public boolean generate_executedRulesResults_PDF(ISAResult result, Report report_pdf, String title)
	{
		// Set once at least one rule is printed.
		boolean hasResults = false;
		// create a newline to the report_pdf
		report_pdf.nextLine(3);

		SAReactiveReportsHelper.printPageTitle(report_pdf, title, PAGE_TITLE_FONT_SIZE, HEADER_TITLE_MARGIN, TEXTBLACKCOLOR);
		report_pdf.nextLine();
		
		// Number of severity levels, used to choose each rule's icon.
		int max_severity=getMaxSeverity(result);

		// create an integer array for the columns which can be reseted to millimeter
		Integer flex[] = {1};

		ArrayList<Column> fColumns = SAReactiveReportsHelper.createColumns(flex, null);

		ReportMargin[] cellMargins = SAReactiveReportsHelper.getMarginList(report_pdf, fColumns, PAGE_LEFT_RIGHT_MARGIN);
		
		// create the align type for rows
		Enumeration.Value[] cellAlign_row = {WrapAlign.WRAP_LEFT()};

		String[] contents = null;
		
		File imageFile = null;

		// Every provider is listed here, whatever its type. Its name is printed as a bold heading
		// even when it has no rules.
		for(ISARuleProvider prov:result.getProviders()){
			contents = new String[]{prov.getDisplayName()};				
			SAPdfUtilities.printRow(report_pdf, cellMargins, cellAlign_row, contents, 20f,
					FONT_SIZE_12, RFontAttribute.BOLD(), null, null, null);
			
			
			// use a stack to the iteration of this method 
			Stack<ISATreeItem> stk = new Stack<ISATreeItem>();
			// Collects every rule anywhere in the provider's subtree, in traversal order, so that
			// it can be sorted afterwards.
			stk.push(prov);
			List<ISARule> rules = new ArrayList<ISARule>();

			while(!stk.empty()){
				ISATreeItem child = stk.pop();
				if (child instanceof ISARule) {
					rules.add((ISARule) child);
				}
				for (ISATreeItem subChild : child.getChildren()) {
					stk.push(subChild);
				}
			}
			// Rules are listed in ascending display-name order under the locale's collation. Rules
			// from different categories are mixed into one flat list.
			Collections.sort(rules, new Comparator<ISARule>(){
				@Override
				public int compare(ISARule o1, ISARule o2) {
					Collator collator = Collator.getInstance();
					return collator.compare(o1.getDisplayName(), o2.getDisplayName());
				}
			});
			// Rule rows are indented by 40, in 9-point type, with a severity icon.
			for (ISARule rule : rules) {
				imageFile=SAPdfUtilities.selectImage(max_severity, rule);
				contents = new String[]{rule.getDisplayName()};				
				SAPdfUtilities.printRow(report_pdf, cellMargins, cellAlign_row, contents, 40f,
						FONT_SIZE_9, RFontAttribute.NORMAL(), null, imageFile, null);
				hasResults = true;
			}
		}
		return hasResults;
	}

	
	/**
	 * method for generating the scan source file of resources
	 * @param result ISAResult instance
	 * @param report_pdf instance of Report
	 */
	public  boolean generate_scannedResources_PDF(ISAResult result,Report report_pdf, String title)
	{
		// Set once at least one file name is printed.
		boolean hasResults = false;
		
		// create a newline to the report_pdf
		report_pdf.nextLine(3);
		
		SAReactiveReportsHelper.printPageTitle(report_pdf, title, PAGE_TITLE_FONT_SIZE, HEADER_TITLE_MARGIN, TEXTBLACKCOLOR);
		report_pdf.nextLine();
		
		// create an integer array for the columns which can be reseted to millimeter
		Integer flex[] = {1};

		ArrayList<Column> fColumns = SAReactiveReportsHelper.createColumns(flex, null);

		ReportMargin[] cellMargins = SAReactiveReportsHelper.getMarginList(report_pdf, fColumns, PAGE_LEFT_RIGHT_MARGIN);
		
		// create the align type for rows
		Enumeration.Value[] cellAlign_row = {WrapAlign.WRAP_LEFT()};

		String[] contents = null;
			
		// collect the qualified file names
		ArrayList<String> fileNames = new ArrayList<String>();
		for (ISAFile source : result.getFiles()) {
			fileNames.add(source.getQualifiedName());
		}
		// Natural String ordering, which is case-sensitive: upper-case letters sort before
		// lower-case ones.
		Collections.sort(fileNames);
		for (String fileName : fileNames) {
			contents = new String[]{fileName};				
			// One file per row, indented by 60.
			SAPdfUtilities.printRow(report_pdf, cellMargins, cellAlign_row, contents, 60f,
					FONT_SIZE_9, RFontAttribute.NORMAL(), null, null, null);
			hasResults = true;
		}
			
		return hasResults;
	}
	
	/**
	 * method for generating CODE_SEVERITY_CATEGORY report
	 * @param result ISAResult instance
	 * @param report_pdf instance of Report
	 */
	public boolean generate_CodeReviewSeverityCategory_PDF(ISAResult result,Report report_pdf, String title)
	{
		// Set whenever at least one category was found under any type-0 provider.
		boolean hasResults = false;
		
		// create a newline to the report_pdf
		report_pdf.nextLine(3);
		SAReactiveReportsHelper.printPageTitle(report_pdf, title, PAGE_TITLE_FONT_SIZE, HEADER_TITLE_MARGIN, TEXTBLACKCOLOR);
		report_pdf.nextLine();
		
		// Size of each category's counter array; severities index into it, as in the summary
		// report.
		int max_severity = getMaxSeverity(result);
		
		// number of hits per severity level for each category name
		HashMap<String, int[]> map = new HashMap<String, int[]>();
		
		// loop through the code rule providers of analysis result
		for(ISARuleProvider prov:result.getProviders()){
			if (prov.getProviderType() != 0) continue;
			// Only categories directly under a provider get a bar. Nested categories are counted
			// into their top-level category.
			for (ISATreeItem category : prov.getChildren()) {
				if (category instanceof ISARuleCategory) {
					Stack<ISATreeItem> stk = new Stack<ISATreeItem>();
					stk.push(category);
					// Each category gets its own counters, which sum hit counts for every result
					// below it at any depth.
					int[] severityInfo = new int[max_severity];
					String name = ((ISARuleCategory)category).getDisplayName();
					while (!stk.empty()) {
						ISATreeItem item = stk.pop();
						for (ISATreeItem child : item.getChildren()) {
							if (child instanceof ISACodeRuleResult) {
								int severity = ((ISACodeRuleResult) child).getRule().getSeverity();
								int numHits = ((ISACodeRuleResult) child).getNumHits();
								severityInfo[severity] += numHits;
							}
							stk.push(child);
						}
					}
					map.put(name, severityInfo);
				}
			}
		}
		if(map != null && map.size()>0){
			// The map is never null, so only the size test matters. A single category still
			// produces a chart.
			drawBarchartForCode(max_severity, map, report_pdf);
			hasResults = true;
		}
		return hasResults;
	}
	/**
	 * utility method for drawing a chart for code rules
	 * @param max_severity max severity levels
	 * @param map HashMap decription the data
	 * @param report_pdf instance of Report
	 */
	private void drawBarchartForCode(int max_severity,HashMap<String, int[]> map, Report report_pdf){
		// The legend takes one sixth of the usable width, which is the page width minus 80. The
		// chart image fills the rest.
		float legendWidth=(report_pdf.pageLayout().width()-80f)/6f;
		float YPosition = report_pdf.getY();
		// Example: with a page width of 680, the legend width is (680 - 80) / 6 = 100, so the
		// image side is 500.
		int reportImageSize=(int)(report_pdf.pageLayout().width()-80f-legendWidth);
		File imageFile = null;
		
		// The chart is painted at three times the drawn size and then scaled down, so the embedded
		// JPEG keeps more detail. In the example the bitmap is 1500 by 1500.
		int actualImageSize = reportImageSize * 3;
		BufferedImage image = new  BufferedImage(actualImageSize, actualImageSize, BufferedImage.TYPE_INT_RGB);
		Graphics2D g2d = image.createGraphics();
		// The bitmap is filled white first, because a new TYPE_INT_RGB image starts black.
		g2d.setColor(Color.WHITE);
		g2d.fillRect(0, 0, actualImageSize, actualImageSize);
		g2d.setColor(Color.BLACK);
		
		SAPdfBarChart barchart = new SAPdfBarChart(g2d, map, actualImageSize);
		barchart.paintCodeReviewBarChart();

		// Releases the graphics context once painting is done and before the image is encoded.
		g2d.dispose();
		try {
			// The chart goes to a temporary JPEG, removed when the JVM exits, because the report
			// draws images from file paths.
			imageFile = File.createTempFile("chart", IMAGE_FORMAT); //$NON-NLS-1$
			imageFile.deleteOnExit();
			ImageIO.write(image, JPG, imageFile);
		} catch (IOException e) {
		}
		// The image is drawn at the left margin with a fixed Y of 75 plus its size, at
		// reportImageSize square. It does not use the current Y.
		report_pdf.drawImage(imageFile.getAbsolutePath(),PAGE_LEFT_RIGHT_MARGIN,75f+reportImageSize,reportImageSize, reportImageSize);
		
		float distance=10f;
		// The legend sits just to the right of the image.
		float legendStartPoint=reportImageSize+PAGE_LEFT_RIGHT_MARGIN+distance;
		
		// One legend row per severity level, colored the same way as the severity colors used
		// elsewhere in the reports.
		for(int i=0;i<max_severity;i++){
			YPosition = report_pdf.getY();
			ReportColor color = SAPdfUtilities.getSeverityColor(i);

			SAReactiveReportsHelper.drawRectangle(report_pdf, legendStartPoint, legendStartPoint+distance, YPosition,
					YPosition+distance, color,0f);

			// The label sits to the right of the swatch, about level with it.
			report_pdf.print(new ReportTxt(SAPdfUtilities.getSeverityLabel(max_severity, i), SAReactiveReportsHelper.createDefaultFont(FONT_SIZE_10, RFontAttribute.NORMAL(), TEXTBLACKCOLOR,report_pdf))).at(legendStartPoint+distance*2,YPosition+distance-2f);
			report_pdf.nextLine(2);
		}
	}
	/**
	 * utility method for get the max severity levels
	 * @param result ISAResult instance
	 */
	private int getMaxSeverity(ISAResult result){
		// Defaults to 3 levels when the result does not carry the severity-level property.
		int max_severity=3;
		if(result.getProperty(ANALYSIS_SEVERITY_LEVELS)!=null){
			// The property value must be an Integer, or this cast throws.
			max_severity=(Integer)result.getProperty(ANALYSIS_SEVERITY_LEVELS);
		}
		return max_severity;
		
	}
	
	/**
	 * Factory that hands the Report its storage. Each open call creates a new PersistenceStore and
	 * opens it before returning it.
	 */
	public PersistenceFactory getPersistenceFactory() {
		return new PersistenceFactory() {
			public PersistenceUtil open() {

				// Goes through getPersistence, so the open store is the same kind the factory
				// hands out elsewhere.
				PersistenceUtil util = getPersistence();

				util.open();

				return util;
			}
			public PersistenceUtil getPersistence() {
				// Returns a new, unopened store on every call; only open() opens it.
				return new PersistenceStore();
			}
		};
	}
}
