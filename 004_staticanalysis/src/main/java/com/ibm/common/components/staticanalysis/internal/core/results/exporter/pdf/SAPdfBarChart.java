/*
 * Draws a grouped bar chart of per-severity counts into a supplied Graphics2D, where each map
 * entry is one category whose int array holds one count per severity index. The paint method first
 * scans all counts for the largest and derives a pixel scale from it. It then draws each
 * category's bars, colored by SAPdfUtilities.getSeverityColor, along with a rotated category label
 * and tick marks, and finally the axes with eleven value labels. Every pixel size passes through
 * increaseSize, so the whole layout is three times its nominal numbers.
 */
package com.ibm.common.components.staticanalysis.internal.core.results.exporter.pdf;

import com.sysalto.report.reportTypes.ReportColor;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.util.HashMap;
import java.util.Map;

/**
 * Class to draw bar chart for Code Review Analysis PDF Report
 */
public class SAPdfBarChart implements ISAPdfConstants {

  private HashMap<String, int[]> map;
  private int imageSize;
  private Graphics2D g;
  private final int INCREASE_SIZE = 3; 
  
  /**
   * @param g2d
   * @param map
   * @param actualImageSize
   */
  public SAPdfBarChart(Graphics2D g2d, HashMap<String, int[]> map, int actualImageSize) {
    this.imageSize = actualImageSize;
    this.g = g2d;
    this.map = map;
  }

  /**
   * Paint Code review bar chart
   */
  public void paintCodeReviewBarChart() {
    
    if (map == null || map.size() == 0){
      return;
    }
    
    // min only drops below 0 for negative counts, so for ordinary counts it stays 0 and the scale
    // becomes the usable height divided by the largest count.
    float min = 0;
    float max = 0;
    
    int sevValue = 0;
    
    for (Map.Entry<String, int[]> keyEntry : map.entrySet()) {
      for (int value : keyEntry.getValue()) {
        if (value == 0) {
          continue;
        }
        sevValue = value;
        if (min > sevValue){
          min = sevValue;
        }        
        
        if (max < sevValue){
          max = sevValue;
        }
      }
    }
    
    int startXPos = increaseSize(30);
    
    int chartWidth = imageSize - (startXPos);
    int chartHeight = imageSize  - (increaseSize(120));
    // For example, imageSize 600 gives startXPos 90, chartWidth 510 and chartHeight 240. With two
    // categories each slot is 255 wide and each bar is (255 - 15) / 5 = 48, leaving room for five
    // bars per slot.
    int eachWidth = chartWidth / map.size();
    int barWidth = (eachWidth -  increaseSize(5)) / 5;
    
    int totalCategories = 0;
    
    // create a new font to draw Strings in image
    String labelFontName = FONT;  
    int lang = SAPdfPropertyUtilities.getDefaultLanguage();
    if (lang ==  SAPdfPropertyUtilities.KOREAN) {
        labelFontName = KOREAN_FONT;
    }
    Font labelFont = new Font(labelFontName, Font.PLAIN, increaseSize(FONT_SIZE_10));
    FontMetrics labelFontMetrics = g.getFontMetrics(labelFont);
    
    int top = labelFontMetrics.getHeight();
    int bottom = labelFontMetrics.getHeight();
    
    // This is also reached when every count is zero, since zeros are skipped and max stays 0.
    // Returning here keeps the scale from being computed with a zero divisor.
    if (max == min){
      // all bars are not visible as they are zero (should not happen)
      return;
    }
    double scale = (chartHeight - top - bottom) / (max - min);

    int strHeight = chartHeight - labelFontMetrics.getDescent();
    g.setFont(labelFont);
    g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
        RenderingHints.VALUE_TEXT_ANTIALIAS_ON); 
   
    int valueX = 0;
    int lineX = 0;
    
    for (Map.Entry<String, int[]> keyEntry : map.entrySet()) {
      
      int valueY = 0;
      int height = 0;
      String key = keyEntry.getKey();
      
      valueX = totalCategories * eachWidth;
      lineX = totalCategories * eachWidth;
      
      int severity = 0;
      for (int value : keyEntry.getValue()) {
        
        if (severity == 0){
          valueX += increaseSize(5);
        }
        
        // A zero count still advances valueX by one bar width, so each later bar stays at the
        // position of its severity index.
        if (value == 0) {          
          valueX += barWidth;
          severity++;
          continue;
        }
        
        ReportColor reportColor = SAPdfUtilities.getSeverityColor(severity);
        Color color = new Color(reportColor.r(), reportColor.g(), reportColor.b());
        sevValue = value;
        valueY = top;
        height = (int)((sevValue) * scale);
        // Bars hang from top + (max - value) * scale down to top + max * scale, so all of them
        // share the baseline where the horizontal axis is drawn.
        valueY += (int)((max - sevValue) * scale);

        g.setColor(color);
        g.fillRect(startXPos + valueX, valueY, barWidth, height);
        g.setColor(Color.BLACK);
        g.drawRect(startXPos + valueX, valueY, barWidth, height);
        
        valueX += barWidth;
        severity++;
      }

      // show category under X axis
      g.setFont(labelFont);
      g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);  
       
      // Draw small vertical lines on horizontal category axis
      g.drawLine(startXPos + lineX, (int)((int)max * scale) + top, startXPos + lineX,  (int)(max * scale) + increaseSize(2) + top);
      
      // rotate the category label by 90 degrees
      AffineTransform defaultAt = g.getTransform();
      AffineTransform at = new AffineTransform();
      at.rotate(Math.PI / 2);

      // The new transform replaces the current one with a pure 90-degree rotation. Drawing at
      // (strHeight, -x) therefore lands at device x, the slot's center, and device y strHeight,
      // with the text running downward. The saved transform is restored right after.
      g.setTransform(at);
      
      g.drawString(key, strHeight, -(startXPos + lineX + eachWidth / 2 ));
      
      g.setTransform(defaultAt);

      totalCategories++;
    }
    
    // draw last vertical line
    g.drawLine(startXPos + lineX + eachWidth, (int)((int)max * scale) + top, startXPos + lineX + eachWidth,  (int)((int)max * scale) + top + increaseSize(2));
    
    // draw horizontal axis line
    g.drawLine(startXPos, (int)((int)max * scale) + top, startXPos + lineX + eachWidth, (int)((int)max * scale) + top);
    
    // intervals = chart highest value / steps
    double yStepCounts = 10;
    // For max 37 the step is round(3.7) = 4, so the eleven labels read 0 to 40. Math.max keeps the
    // step at least 1 when max is below 5.
    int yStep = (int) Math.max(1, Math.round(max / yStepCounts));
    int yHeight = (int)((int)max * scale);
    int yAxis = (int)(yHeight  / yStepCounts);
    int yPoint = 0;

    g.setFont(labelFont);
    g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);  

    // draw main (vertical) line
    g.drawLine(startXPos, top, startXPos, yHeight + top);

    // draw small lines with labels
    for (int i = 0; i < yStepCounts + 1; i++) {
      yPoint = yHeight + top - (i * yAxis);
      g.drawLine( startXPos - increaseSize(2), yPoint, startXPos, yPoint);       
      g.drawString(String.valueOf(i * yStep), 0, yPoint);
    }

  }
  
  /**
   * calculate size by increasing it
   * @param value
   * @return
   */
  private int increaseSize(int value) {
    // Multiplies by INCREASE_SIZE, which is 3; the 10-point label font, for instance, is created
    // at 30.
    return value * INCREASE_SIZE;
  }
}
