/*
 * Helpers for the PDF results report: a score for a rule provider, row and cell construction with
 * severity-driven fonts, backgrounds and icons, and page header and footer callbacks. Icons are
 * copied from class-path resources into temporary files when the class loads and are kept in
 * static fields, and selectImage hands out those shared files for printRow to draw. printRow ties
 * the pieces together: createRow builds the cells, getFont styles the second cell by severity, and
 * a background colour, such as one from getBgColor, is painted behind that same cell. The header
 * and footer methods only register callbacks, which the Report invokes for each page.
 */
package com.ibm.common.components.staticanalysis.internal.core.results.exporter.pdf;

import com.ibm.common.components.staticanalysis.core.results.ISASource;
import com.ibm.common.components.staticanalysis.core.results.ISATreeItem;
import com.ibm.common.components.staticanalysis.core.results.exporter.pdf.SAReactiveReportsHelper;
import com.ibm.common.components.staticanalysis.core.results.messages.IAPIMessageConstants;
import com.ibm.common.components.staticanalysis.core.results.rules.ISACodeRuleLineHitInfo;
import com.ibm.common.components.staticanalysis.core.results.rules.ISACodeRuleResult;
import com.ibm.common.components.staticanalysis.core.results.rules.ISAComplexityRuleResult;
import com.ibm.common.components.staticanalysis.core.results.rules.ISARuleResult;
import com.ibm.common.components.staticanalysis.core.results.rules.ISAStructuralRuleResult;
import com.ibm.common.components.staticanalysis.core.rules.ISARule;
import com.ibm.common.components.staticanalysis.core.rules.ISARuleProvider;
import com.ibm.common.components.staticanalysis.internal.core.results.exporter.pdf.translation.ILabels;
import com.ibm.common.components.staticanalysis.internal.core.results.exporter.pdf.translation.IMessages;
import com.sysalto.report.RFontAttribute;
import com.sysalto.report.Report;
import com.sysalto.report.function.RConsumer2;
import com.sysalto.report.function.RFunction1;
import com.sysalto.report.reportTypes.RFont;
import com.sysalto.report.reportTypes.ReportCell;
import com.sysalto.report.reportTypes.ReportColor;
import com.sysalto.report.reportTypes.ReportMargin;
import com.sysalto.report.reportTypes.ReportTxt;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Path;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;
import java.util.Stack;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import scala.Enumeration;

public class SAPdfUtilities implements ISAPdfConstants, IAPIMessageConstants, ILabels, IMessages {
	
	private static Path fTempDir;
	
	/**
	 * Each icon is copied once, during class initialization, into its own temporary file, so all
	 * rows share the same File objects for the life of the JVM.
	 */
	private static final File packageIcon = getImage(IMAGE_PACKAGE);
	
	private static final File classIcon = getImage(IMAGE_CLASS);

	private static final File methodpubIcon = getImage(IMAGE_METHOD_PUB);
	private static final File methoddefIcon = getImage(IMAGE_METHOD_DEF);
	private static final File methodpriIcon = getImage(IMAGE_METHOD_PRI);
	private static final File methodproIcon = getImage(IMAGE_METHOD_PRO);
	
	private static final File ruleInfoIcon = getImage(IMAGE_RULE_INFO);
	private static final File ruleMinorIcon = getImage(IMAGE_RULE_MINOR);  
	private static final File ruleMajorIcon = getImage(IMAGE_RULE_MAJOR);  
	private static final File ruleCriticalIcon = getImage(IMAGE_RULE_CRITICAL);
	private static final File ruleBlockerIcon = getImage(IMAGE_RULE_BLOCKER);
	private static final File ruleIcon = getImage(IMAGE_RULE);
	private static final File ruleRecommendIcon = getImage(IMAGE_RULE_RECOMMENDATION); 
	private static final File ruleSevereIcon = getImage(IMAGE_RULE_SEVERE);     
	private static final File ruleWarningIcon = getImage(IMAGE_RULE_WARNING); 
	
	/**
	 * Only structural results whose rule's parent has this name add to the provider score.
	 */
	private static final String CATEGORY_ID_STRUCTURAL_PATTERNS = "architecturaldiscovery.java.structuralPatterns";//$NON-NLS-1$

	public static Path getTempDir() {
		return fTempDir;
	}
	
	/**
	 * Walks every item under the provider and sums a penalty for visible findings. It then divides
	 * the number of affected files by that penalty and scales the result to 0..1000. Example: 1
	 * file with 50 visible severity-2 line hits gives a total of 4.0, 1/4.0 = 0.25, so 250. 5
	 * files with 10 severity-1 hits give 5/0.4 = 12.5, which is capped at 1000. With no weighted
	 * findings the score is 0.
	 */
	public static long getProviderScore(ISARuleProvider provider) {
		
		// Depth-first walk from the provider itself; the children of every item are pushed, rule
		// results included, so nested results are scored too.
		Stack<ISATreeItem> stk = new Stack<ISATreeItem>();
		stk.push(provider);
		double totalScore = 0.0;
		int files=0;
		Set<ISASource> srcSet = new HashSet<ISASource>();
		while (!stk.empty()) {
			ISATreeItem child = stk.pop();					

			if (child instanceof ISARuleResult) {
				// The casts below assume the result class matches the provider type; a provider
				// type other than 0, 1 or 2 adds no weight and no files.
				switch (provider.getProviderType()) {			
				case 0: // code rules
					ISACodeRuleResult codeResult = (ISACodeRuleResult) child;
					for (ISASource src : codeResult.getSourceFiles()) {
						for (ISACodeRuleLineHitInfo info : codeResult.getLines(src)) {
							if (info.isVisible()) {
								int severity = codeResult.getRule().getSeverity();
								// The weight doubles per severity level: severity 0 adds 0.02, 1
								// adds 0.04 and 2 adds 0.08, once for each visible line hit.
								totalScore += (1 << (severity+1)) / 100.0; 
							}
						}
					}
					// Adds the file count of each result, so a file hit by several rules is
					// counted once per rule.
					files += codeResult.getSourceFiles().size();
					break;
	
				case 1: // metric rules
					ISAComplexityRuleResult metricsResult = (ISAComplexityRuleResult) child;
					if (metricsResult.isVisible()) {
						int severity = metricsResult.getSeverity();
						// Severity 0 metric results add no weight, but their files are still
						// counted below.
						if (severity>0) totalScore += (1 << (severity+1)) / 100.0;						
					}
					for (ISASource src : metricsResult.getSourceFiles()) {
						srcSet.add(src);
					}
					break;
				
				case 2: // structural rules
					ISAStructuralRuleResult structResult = (ISAStructuralRuleResult)child;
					if (structResult.isVisible()) {
						if (CATEGORY_ID_STRUCTURAL_PATTERNS.equals(structResult.getRule().getParent().getName())) {
							// Each association adds 0.01, so 250 associations weigh 2.5.
							totalScore += structResult.getNumAssociations() / 100.0;
						}
					}
					for (ISASource src : structResult.getSourceFiles()) {
						srcSet.add(src);
					}					
					break;
				}								
			}
			for (ISATreeItem subChild : child.getChildren()) {
				stk.push(subChild);
			}
		}
	    // Metric and structural providers count distinct source files instead of the per-result
	    // sum.
	    if (provider.getProviderType() != 0)	files = srcSet.size();				
		// More files per unit of penalty means a higher score; a zero penalty leaves the score at
		// 0 rather than dividing by zero.
		if (totalScore != 0.0) totalScore = (files) / totalScore;							
		return Math.min(Math.round(1000 * totalScore),1000);

	}		
	
    /**
     * Creates a row of ReportCell objects
     * @param contents String[]
     * @param font RFont
     * @param align Value[]
     * @param margins ReportMargin[]
     * @return ReportCell[]
     */
    public static ReportCell[] createRow(String[] contents, RFont font, Enumeration.Value[] align, ReportMargin[] margins, Float indent, Integer cellIndex, Integer severity, Report report) {
        // One cell per margin; contents and align must have at least as many entries as margins.
        ReportCell[] row = new ReportCell[margins.length];
        int i=0;
        
        for (ReportMargin margin : margins) {
        	// The indent takes precedence: if cellIndex is 1, that cell is indented and does not
        	// get the severity font. For example, a margin of left 20 and right 80 with an indent
        	// of 15 becomes left 35, right 80.
        	if ((indent != null) && (cellIndex != null) &&  (i==cellIndex)) {
        		row[i] = SAReactiveReportsHelper.createCell(contents[i], new ReportMargin(margin.left() + indent, margin.right()), font, align[i]);
        	} else if ((severity != null) && (i==1)) {			
        		// Only the second cell is styled by severity, matching the column that printRow
        		// fills with a background colour.
        		row[i] = SAReactiveReportsHelper.createCell(contents[i], margin, getFont(severity, font, report), align[i]);        	
        	} else {
        		row[i] = SAReactiveReportsHelper.createCell(contents[i], margin, font, align[i]);
        	}
        	i++;
		}
        return row;
    }
    
    /**
     * Registers a constant footer height for every page and a drawer that rules a line across the
     * page. The drawer then prints the date on the left and the page-of-total text on the right,
     * using the page numbers the report passes in.
     */
    public static void addReportFooter(final Report report) {
                
        /** Creating and adding the report footer */ 
        report.footerSizeCallback(new RFunction1<Long, Float>() {
            public Float apply(Long pageNumber) {
                return PAGE_FOOTER_HEADER_CALLBACK_SIZE;
            }
        });
      
        report.footerFct(new RConsumer2<Long, Long>() {
        	
            @Override
            public void apply(Long currentPage, Long maxPage) {
               
                report.setYPosition(FOOTER_Y_POSITION);
                report.line().from(PAGE_LEFT_RIGHT_MARGIN, report.getY()).to(FOOTER_X_POSITION, -1).draw();
                report.nextLine();
                ReportCell resultTextCell;
                String resultText;
                
                // A new formatter on each call; the date is taken when each footer is drawn, not
                // when the callbacks are registered.
                final DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

                resultText = SAPdfPropertyUtilities.getLabel("lblDate") + "    " + sdf.format(new Date()); //$NON-NLS-1$
                resultTextCell = new ReportCell(
                    new ReportTxt(resultText, SAReactiveReportsHelper.createDefaultFont(FOOTER_FONT_SIZE, RFontAttribute.BOLD(), TEXTBLACKCOLOR, report))).leftAlign()
                    .inside(FOOTER_DATE_MARGIN);
                
                report.print(resultTextCell);

                resultTextCell = new ReportCell(
                        new ReportTxt(SAPdfPropertyUtilities.getLabel("lblPage") + " " + currentPage +" " + SAPdfPropertyUtilities.getLabel("lblOf") + " " + maxPage, SAReactiveReportsHelper.createDefaultFont(FOOTER_FONT_SIZE, RFontAttribute.BOLD(), TEXTBLACKCOLOR, report))).rightAlign()
                        .inside(FOOTER_PAGENUM_MARGIN);
                    report.print(resultTextCell);
            }
        });
    }
    
    /**
     * Registers a header height that differs for page 1. It also registers a drawer that prints a
     * centred white bold label, links that label to page 1 and draws a rectangle around its line.
     */
    public static void addReportHeader(final Report report) {
    	
        /** Creating and adding the report header */ 
        report.headerSizeCallback(new RFunction1<Long, Float>() {
            public Float apply(Long pageNumber) {
                // no header on the first page
                if (pageNumber == 1) {
                    return PAGE_1_HEADER_CALLBACK_SIZE;
                }

                return PAGE_FOOTER_HEADER_CALLBACK_SIZE;
            }
        });
      
        report.headerFct(new RConsumer2<Long, Long>() {
        	
            @Override
            public void apply(Long currentPage, Long maxPage) {

                report.setYPosition(report.lineHeight());
                report.nextLine();
                ReportCell resultTextCell;
                String resultText;
                
                resultText = SAPdfPropertyUtilities.getLabel("lblBackToSummary"); //$NON-NLS-1$
                resultTextCell = new ReportCell(
                    new ReportTxt(resultText, SAReactiveReportsHelper.createDefaultFont(HEADER_FONT_SIZE, RFontAttribute.BOLD(), TEXTWHITECOLOR, report))).centerAlign()
                    .inside(HEADER_RECTANGLE_MARGIN);
                
                report.print(resultTextCell);
                // Makes the printed label's area a link to page 1 at offset 0, 0.
                report.setLinkToPage(resultTextCell.getBoundaryRect(report), 1, 0, 0);

                // The rectangle spans one line height above and below the current Y, between the
                // fixed header X positions.
                SAReactiveReportsHelper.drawRectangle(report, HEADER_RECTANGLE_FROM_X_POSITION, HEADER_RECTANGLE_TO_X_POSITION, report.getY() - report.lineHeight(), report.getY() + report.lineHeight(), HEADER_BUTTON_COLOR, 3);
            }
            
        });
    }
    
    /**
     * identifies the correct color as ReportColor for the input parameter
     * @param severity int
     * @return ReportColor
     */
    public static ReportColor getBgColor(int severity) {
        // Severity 0 and any value outside 1..4 give null, meaning no background; printRow skips
        // the fill when it gets null.
        switch(severity) {
        	case 0 : return null;
        	case 1 : return YELLOW_BG_COLOR;
        	case 2 : return ORANGE_BG_COLOR;
        	case 3 : return RED_BG_COLOR;
        	case 4 : return DARKRED_BG_COLOR;        
        	default : return null;
            
        }
    }
    
    public static ReportColor getSeverityColor(int severity) {
    	// Unlike getBgColor, severity 0 maps to green; values outside 0..4 give null.
    	switch(severity) {
    	
    	case 0 : return GREEN_COLOR;
    	case 1 : return YELLOW_BG_COLOR;
    	case 2 : return ORANGE_BG_COLOR;
    	case 3 : return RED_BG_COLOR;
    	case 4 : return DARKRED_BG_COLOR;

    	default : return null;
    	}
    }
    
    /**
     * identifies the correct severity string label for the input parameter
     * @param maxSeverity int
     * @param severity int
     * @return String
     */    
    public static String getSeverityLabel(int maxSeverity, int severity) {
    	// maxSeverity selects the scale; a maxSeverity other than 5 or 3, or a severity beyond the
    	// chosen scale, gives null.
    	if (maxSeverity == 5) { //get the labels for architectural rules
	        switch(severity) {
	        	case 0 : return SAPdfPropertyUtilities.getLabel("lblSeverityLevelInfo"); 
	        	case 1 : return SAPdfPropertyUtilities.getLabel("lblSeverityLevelMinor");
	        	case 2 : return SAPdfPropertyUtilities.getLabel("lblSeverityLevelMajor");
	        	case 3 : return SAPdfPropertyUtilities.getLabel("lblSeverityLevelCritical");
	        	case 4 : return SAPdfPropertyUtilities.getLabel("lblSeverityLevelBlocker");
	        	default : return null;
	        }
        } else {
        	if (maxSeverity == 3) { //get the labels for code and security rules
    	        switch(severity) {
    	        	case 0 : return SAPdfPropertyUtilities.getLabel("lblSeverityLevelRecommendation");
    	        	case 1 : return SAPdfPropertyUtilities.getLabel("lblSeverityLevelWarning");
    	        	case 2 : return SAPdfPropertyUtilities.getLabel("lblSeverityLevelSevere");
    	        	default : return null;
    	        }
        	}

        }
    	return null;
    }

    /**
     * identifies the correct font for the input parameter
     * @param severity int
     * @return RFont
     */
    public static RFont getFont(int severity, RFont font, Report report) {
        // Copies size, name and external font from the given font and varies only style and
        // colour. Severities 3 and 4 get white text, matching the red and dark-red backgrounds
        // that getBgColor returns for them. Unknown severities fall back to the severity 0 style.
        switch(severity) {
        case 0 : return new RFont(font.size(), font.fontName(), RFontAttribute.NORMAL(), TEXTBLACKCOLOR, font.externalFont());
        case 1 : return new RFont(font.size(), font.fontName(), RFontAttribute.ITALIC(), TEXTBLACKCOLOR, font.externalFont());
        case 2 : return new RFont(font.size(), font.fontName(), RFontAttribute.BOLD(), TEXTBLACKCOLOR, font.externalFont());
        case 3 : return new RFont(font.size(), font.fontName(), RFontAttribute.NORMAL(), TEXTWHITECOLOR, font.externalFont());
        case 4 : return new RFont(font.size(), font.fontName(), RFontAttribute.BOLD_ITALIC(), TEXTWHITECOLOR, font.externalFont());
        default : return new RFont(font.size(), font.fontName(), RFontAttribute.NORMAL(), TEXTBLACKCOLOR, font.externalFont());
        }
    }
    
    /**
     * select the correct image for the input parameters
     * @param max_severity int
     * @param item ISATreeItem
     * @return File
     */    
	public static File selectImage(int max_severity, ISATreeItem item) {
		
		// Stays null for items that are neither complexity results nor rules, for unrecognised
		// type or method codes, and for rules when max_severity is neither 5 nor 3.
		File imageFile = null;
		
		if (item instanceof ISAComplexityRuleResult) {
        	
        	int type = ((ISAComplexityRuleResult)item).getType();
        	
        	switch (type){
        		case 1001 : // package
        			imageFile = packageIcon;
        			break;
        		case 1002 : // type
        			imageFile = classIcon;
        			break;
        		case 1003 : // method
        			//now check the sub types
        			int methodType = ((ISAComplexityRuleResult)item).getMethodType();
        			// Only these four method codes pick an icon; any other method code leaves
        			// null.
        			if (methodType == 3004) {
        				imageFile = methodpubIcon;
        			} else if (methodType == 3002) {
        				imageFile = methodproIcon;
        			} else if (methodType == 3001) {
        				imageFile = methodpriIcon;
        			} else if (methodType == 3003) {
        				imageFile = methoddefIcon;
        			}
        			
        			break;
        		default :
        			break;
        	}
		} else if (item instanceof ISARule) {
			int severity = ((ISARule)item).getSeverity();
			
			if (max_severity == 5) { //get the icons for architectural rules
		        switch(severity) {
		        	case 0 : imageFile = ruleInfoIcon;
		        		break; 
		        	case 1 : imageFile = ruleMinorIcon;
		        		break; 
		        	case 2 : imageFile = ruleMajorIcon; 
		        		break; 
		        	case 3 : imageFile = ruleCriticalIcon;
		        		break; 
		        	case 4 : imageFile = ruleBlockerIcon;
		        		break; 
		        	default : 
		        		// Severities outside the five-level scale fall back to the generic rule
		        		// icon.
		        		imageFile = ruleIcon;
		        		break;
		        }
	        } else {
	        	if (max_severity == 3) { //get the icons for code and security rules
    	        switch(severity) {
    	        	case 0 : imageFile = ruleRecommendIcon;
    	        		break; 
    	        	case 1 : imageFile = ruleWarningIcon;
    	        		break; 
    	        	case 2 : imageFile = ruleSevereIcon; 
    	        		break; 
    	        	default : 
    	        		imageFile = ruleIcon;
    	        		break;
    	        }
	        	}
	        }
		}	
		return imageFile;
	}
	
    /**
     * Method for copying the icons to the temp directory
     * @param zipPath String
     * @param fileInZip String
     * @return File
     */
    public static File getImagePath(String zipPath, String fileInZip) {
		
		// Copies the entry "src/" + fileInZip of the given zip archive into a new temporary .gif
		// file, deleted when the JVM exits, and returns that file. Any exception is caught and
		// ignored: the result is null if the exception occurs before the temp file exists,
		// otherwise it is the temp file as far as it was written.
		File file = null;
		ZipFile zf = null;
		ZipEntry entry = null;
		
		try {
			zf = new ZipFile(zipPath);
			entry  = zf.getEntry("src/" + fileInZip);//$NON-NLS-1$
			
			InputStream is = zf.getInputStream(entry);

			file = File.createTempFile("temp", ".gif"); //$NON-NLS-1$//$NON-NLS-2$
			file.deleteOnExit(); //schedule to delete on exit of the JVM
			byte[] buffer = is.readAllBytes();
			OutputStream os = new FileOutputStream(file);
			os.write(buffer);
			os.close();
			zf.close();
			
		} catch (Exception e) {
			
		}
		return file;
	}
    
    /**
     * Copies the class-path resource /images/ + name into a new temporary .gif file that is
     * deleted on JVM exit. Exceptions are caught. A missing resource makes getResourceAsStream
     * return null, so the read fails after the temp file is created and an empty file is returned.
     */
    public static File getImage(String name) {
		
		File icon = null;
		
		try {
			InputStream is = SAPdfUtilities.class.getResourceAsStream("/images/" + name);//$NON-NLS-1$

			icon = File.createTempFile("temp", ".gif"); //$NON-NLS-1$//$NON-NLS-2$
			icon.deleteOnExit(); //schedule to delete on exit of the JVM
			byte[] buffer = is.readAllBytes();
			OutputStream os = new FileOutputStream(icon);
			os.write(buffer);
			os.close();
			is.close();
			
		} catch (Exception e) {
			
		}
		return icon;
	}
	
    
    
    /**
     * Method for printing a row (like report header) with bordered cells with background color and a image
     * @param report Report
     * @param cellMargins ReportMargins[]
     * @param cellAlign_row Enumeration.Value[]
     * @param contents String[]
     * @param indent float
     * @param fontSize int
     * @param fontValue Enumeration.Value
     * @param bgColor ReportColor - if you do not want to print a background color choose null
     * @param imageFile File of the image
     * @param severity Integer - Severity of the object
     */
    @SuppressWarnings("unused")
	public static void printRow(Report report, ReportMargin[] cellMargins, Enumeration.Value[] cellAlign_row, String[] contents, float indent, int fontSize, 
    		Enumeration.Value fontValue, ReportColor bgColor, File imageFile, Integer severity) {

        /** Print the row */ 

        float YPosition;
        // Advances one line first, so the row starts below the previous output.
        report.nextLine();         
        
        ReportCell[] contentRow = SAPdfUtilities.createRow(
                contents
                , SAReactiveReportsHelper.createDefaultFont(fontSize, fontValue, TEXTBLACKCOLOR, report), cellAlign_row, cellMargins, indent, 0, severity, report);
        // Gives the Y position at which the row will end; that value bounds the background
        // rectangle and becomes the current position afterwards.
        YPosition = report.calculate(contentRow);

        // The 10x10 icon sits left of the first cell, at that cell's left margin plus indent minus
        // 12; createRow adds the same indent to cell 0.
        if (imageFile != null) {
        	// print image -12 to make the image leave the space for some letters
        	report.drawImage(imageFile.getAbsolutePath(), cellMargins[0].left() + indent -12, report.getY(), 10F, 10F);
        }
        
        // The fill covers cell 1 from its left margin to its right margin plus 10. Vertically it
        // runs from the line height minus 5 above the current Y down to 2 past the row's end.
        if (bgColor !=null) {
	        SAReactiveReportsHelper.drawRectangle(report, cellMargins[1].left(),
	                cellMargins[1].right() + 10F, report.getY()-report.lineHeight()+5, 2+YPosition, bgColor, 0);
        }
        // The image and background are drawn before the row is printed, so the text comes after
        // them in the page's drawing order.
        report.print(contentRow);

        // Moves to the row's end so the next output starts below it, then passes the top and
        // bottom line indents to the page-break helper.
        report.setYPosition(YPosition);    
        SAReactiveReportsHelper.nextPage(report, TOP_LINE_INDENT, BOTTOM_LINE_INDENT);
    }
}
