/*
 * Collects the colors, font sizes and names, page and header/footer geometry, icon file names and
 * the date pattern shared by the PDF report classes, which implement this interface to use the
 * names without qualification. Interface fields are implicitly public, static and final, so each
 * value is created once when the interface is initialized and every implementer sees the same one.
 */
package com.ibm.common.components.staticanalysis.internal.core.results.exporter.pdf;

import com.sysalto.report.reportTypes.ReportColor;
import com.sysalto.report.reportTypes.ReportMargin;

/**
 * The constants used across all pdf report classes
 */
public interface ISAPdfConstants {
	
  // Colors
  static final ReportColor TEXTBLACKCOLOR = new ReportColor(00, 00, 00, 1f);
  /**
   * Each color gives red, green and blue channels from 0 to 255. These are the components the bar
   * chart reads back with r(), g() and b() when it turns a severity color into an AWT Color.
   */
  static final ReportColor TEXTWHITECOLOR = new ReportColor(255, 255, 255, 1f);
  static final ReportColor RED_BG_COLOR = new ReportColor(255, 0, 0, 1f);
  static final ReportColor DARKRED_BG_COLOR = new ReportColor(153, 0, 0, 1f);
  static final ReportColor YELLOW_BG_COLOR = new ReportColor(255, 255, 51, 1f);
  static final ReportColor ORANGE_BG_COLOR = new ReportColor(255, 178, 102, 1f);
  static final ReportColor GREY_BG_COLOR = new ReportColor(224, 224, 224, 1f);
  static final ReportColor HEADER_BUTTON_COLOR = new ReportColor(128, 128, 128, 1f);
  static final ReportColor GREEN_COLOR = new ReportColor(00, 255, 00, 1f);
  static final ReportColor PURPLE_COLOR = new ReportColor(127, 0, 255, 1f);
  static final ReportColor YELLOW_COLOR = new ReportColor(255, 255, 00, 1f);
  static final ReportColor BLUE_COLOR = new ReportColor(0, 255, 255, 1f);
  static final ReportColor DARKBLUE_COLOR = new ReportColor(0, 102, 102, 1f);

  static final int FONT_SIZE_14 = 14;
  static final int FONT_SIZE_13 = 13;
  static final int FONT_SIZE_12 = 12;
  static final int FONT_SIZE_11 = 11;
  static final int FONT_SIZE_10 = 10;
  static final int FONT_SIZE_9 = 9;
  static final float INDENT = 20f;
  static final float PAGE_WIDTH = 612f; // 8.5 inch paper
  /**
   * 792 points is 11 inches at 72 points per inch, so together with PAGE_WIDTH this describes a
   * letter-size page.
   */
  static final float PAGE_HEIGHT = 792f;
  static final float LINE_HEIGHT = 15f;
  static final float LINE_SIZE = 1f;
  static final float PAGE_LEFT_RIGHT_MARGIN = 40f;
  static final float PAGE_FOOTER_HEADER_CALLBACK_SIZE = 50;
  static final float PAGE_1_HEADER_CALLBACK_SIZE = 0f;
  static final int PAGE_TITLE_FONT_SIZE = 15;
  static final String EMPTY_4_SPACE = "    ";
  static final String EMPTY_1_SPACE = " ";

  static final String IMAGE_RULE = "analysisrule_obj.gif";
  static final String IMAGE_CLASS = "class_obj.gif";
  static final String IMAGE_PACKAGE = "package_obj.gif";
  static final String IMAGE_METHOD_PUB = "methpub_obj.gif";
  static final String IMAGE_METHOD_PRO = "methpro_obj.gif";
  static final String IMAGE_METHOD_PRI = "methpri_obj.gif";
  static final String IMAGE_METHOD_DEF = "methdef_obj.gif";
   // SA Severities
  static final String IMAGE_RULE_INFO = "ruleinfo_obj.gif";
  static final String IMAGE_RULE_MINOR = "ruleminor_obj.gif";
  static final String IMAGE_RULE_MAJOR = "rulemajor_obj.gif";
  static final String IMAGE_RULE_RECOMMENDATION = "rulercmdation_obj.gif";
  static final String IMAGE_RULE_WARNING = "rulewarn_obj.gif";
  static final String IMAGE_RULE_SEVERE = "rulesevere_obj.gif";
  static final String IMAGE_RULE_CRITICAL = "rulecritical_obj.gif";
  static final String IMAGE_RULE_BLOCKER = "ruleblocker_obj.gif";
  
  static final String JPG = "jpg";
  /**
   * Built once from JPG, giving the extension ".jpg" with its leading dot.
   */
  static final String IMAGE_FORMAT = ".".concat(JPG);
  static final String DEFAULT_PDF_FONT = "Helvetica";
  static final String FONT = "Microsoft YaHei";
  /**
   * The bar chart switches its label font to this one when the thread's default report language is
   * Korean, and uses FONT otherwise.
   */
  static final String KOREAN_FONT = "Malgun Gothic";
  
  /**
   * The pattern letters follow the standard Java date format: four-digit year, month and day, an
   * underscore, then 24-hour hours, minutes and seconds.
   */
  static final String DATE_FORMAT = "yyyyMMdd_HHmmss";
  
  static final int TOP_LINE_INDENT = 2;
  static final int BOTTOM_LINE_INDENT = 5;
  
  static final int FOOTER_FONT_SIZE = 9;
  static final int HEADER_FONT_SIZE = 10;
  static final float FOOTER_Y_POSITION = 747f;
  /**
   * 572 is PAGE_WIDTH 612 minus the 40-point side margin, which is the right edge of the printable
   * area.
   */
  static final float FOOTER_X_POSITION = 572f;
  static final float FOOTER_DATE_WIDTH = 200f;
  static final float HEADER_RECTANGLE_WIDTH = 100f;
  /**
   * 472 is the 572 right edge minus HEADER_RECTANGLE_WIDTH 100, so the rectangle ends flush with
   * the footer's right edge.
   */
  static final float HEADER_RECTANGLE_FROM_X_POSITION = 472f;
  static final float HEADER_RECTANGLE_TO_X_POSITION = 572f;
  
  static final ReportMargin HEADER_TITLE_MARGIN = new ReportMargin(
      ISAPdfConstants.PAGE_LEFT_RIGHT_MARGIN, ISAPdfConstants.FOOTER_X_POSITION);
  static final ReportMargin FOOTER_DATE_MARGIN = new ReportMargin(
      ISAPdfConstants.PAGE_LEFT_RIGHT_MARGIN, ISAPdfConstants.FOOTER_DATE_WIDTH);
  /**
   * Unlike the title margin, this one starts at 0 rather than at the 40-point side margin, and it
   * ends at the same 572 position.
   */
  static final ReportMargin FOOTER_PAGENUM_MARGIN = new ReportMargin(
      0, ISAPdfConstants.FOOTER_X_POSITION);
  static final ReportMargin HEADER_RECTANGLE_MARGIN = new ReportMargin(
      ISAPdfConstants.HEADER_RECTANGLE_FROM_X_POSITION, ISAPdfConstants.HEADER_RECTANGLE_TO_X_POSITION);
  
  static final String ANALYSIS_SEVERITY_LEVELS = "com.ibm.rsaz.analysis.core.analysisSeverityLevels";

}
