/*
 * Writes a scan result as one zip archive. exportResult works out the target file from a
 * destination that may be a directory or a file path, opens a single ZipOutputStream on it, and
 * has the subclass write the result content by either the DOM or the SAX route. doSourceExport
 * then appends every scanned source file to the same stream under "src/". Source bytes come either
 * from an entry inside the zip named by the file's source zip path, or from the file's own stream.
 * Path notices and per-file read errors build up as messages on the returned exporter info.
 */
package com.ibm.common.components.staticanalysis.internal.core.results.exporters;

import com.ibm.common.components.staticanalysis.core.exceptions.SAExportException;
import com.ibm.common.components.staticanalysis.core.results.ISAFile;
import com.ibm.common.components.staticanalysis.core.results.ISAResult;
import com.ibm.common.components.staticanalysis.core.results.exporters.ISAExporterInfo;
import com.ibm.common.components.staticanalysis.core.results.exporters.ISAExporterSettings;
import com.ibm.common.components.staticanalysis.core.results.exporters.SAAbstractExporterInfo;
import com.ibm.common.components.staticanalysis.core.results.exporters.SAAbstractResultExporter;
import com.ibm.common.components.staticanalysis.core.results.messages.IAPIMessageConstants;
import com.ibm.common.components.staticanalysis.internal.core.results.ISAResultConstants;
import com.ibm.common.components.staticanalysis.internal.core.results.SAFile;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

abstract public class SAAbstractSourceExporter extends SAAbstractResultExporter
  implements IAPIMessageConstants, ISAResultConstants {
  
  
  /**
   * Passed to String.format with two arguments, the timestamp text and then the settings
   * extension, to name the file written into a directory destination.
   */
  protected String fFileNameFormatString;


  public SAAbstractSourceExporter(String name){
    super(name);
  }

  
  
  @Override
  public ISAExporterInfo exportResult(ISAResult result, ISAExporterSettings settings, String destination,
      boolean logging) throws SAExportException {
    
    // The cast runs before the null check, so a null settings argument casts to null and the
    // exporter's own settings are used instead; any other settings type fails here with a
    // ClassCastException.
    SAAbstractFileExporterSettings currentSettings =(SAAbstractFileExporterSettings)settings;
    if (settings == null) {
      currentSettings = (SAAbstractFileExporterSettings)getSettings();
    }
    currentSettings.setLogging(logging);
    
    SAAbstractExporterInfo info = getExporterInfo(destination);
    
    //  determine the file name
    File targetFile = new File(destination);
    if (targetFile.isDirectory()){
      if (!targetFile.exists()) {
        // the path doesn't exist so we'll throw an error
        info.addMessage("ACRRDG8721E", targetFile.getPath());
        throw new SAExportException("ACRRDG8721E", targetFile.getPath());
      }
      // The stamp comes from the result's own timestamp, not the current time, at millisecond
      // precision.
      String dateTimeStamp = new SimpleDateFormat("yyyyMMdd_HHmmssSSS")
          .format(new Date(result.getTimestamp()));
      String fileName = String.format(fFileNameFormatString, dateTimeStamp,
        currentSettings.getExtension());
      targetFile = new File(destination + '/' + fileName);
      info.addMessage("ACRRDG8719I", targetFile.getPath());
    } else {
      // check if the file already exists, in which case it would be over-written
      if (targetFile.exists()) {
        info.addMessage("ACRRDG8718I", targetFile.getPath());
        
      }
      else {
        // the path doesn't exist so we'll throw an error
        if (targetFile.getParentFile() != null && !targetFile.getParentFile().exists()) {
          info.addMessage("ACRRDG8721E",
            targetFile.getParentFile().getPath());
          throw new SAExportException("ACRRDG8721E",
            targetFile.getParentFile().getPath());
        }
        // check that the name ends with the defined extension, if not then
        // append the extension.
        if (!targetFile.getName().endsWith(currentSettings.getExtension())) {
          // The extension is appended to the raw destination string, so with an extension of
          // ".zip" a destination "out/report" becomes "out/report.zip" and "out/report.txt"
          // becomes "out/report.txt.zip".
          targetFile = new File(destination + currentSettings.getExtension());
        }
        info.addMessage("ACRRDG8718I", targetFile.getPath());
      }
    }
    
    info.setDestination(targetFile.getPath());
    ZipOutputStream zos = null;
    
    try {
      
      // FileOutputStream creates the file, or truncates it if it already exists.
      zos = new ZipOutputStream(new FileOutputStream(targetFile));

      // DOM export only when requested through the system property, SAX otherwise
      if ("True".equals(System.getProperty("SA_DOM_EXPORT")))
      { 
        // The match is case-sensitive, so only the exact value "True" selects DOM and "true" still
        // gives SAX.
        info = doExport(zos, result, info, currentSettings, logging);
      } else {
        info = doExportWithSax(zos, result, info, currentSettings, logging);
      }
      
      // Source entries go into the same stream after the result entries, so doExport and
      // doExportWithSax must leave the stream open.
      info = doSourceExport(zos, result, info, currentSettings, logging);
      // close here so that a failure to finish the archive fails the export
      zos.close();
    } catch (Exception e) {
      info.addMessage(e);
      // Any failure, including an SAExportException thrown by a subclass, is recorded on the info
      // and then wrapped in a new SAExportException.
      throw new SAExportException(e); 
    } finally {
      if (zos != null){
        try{
          zos.close();
        }catch (IOException e) {
          
        }
      }
    }
    return info;
  }

  
  protected abstract SAAbstractExporterInfo doExport(ZipOutputStream target,
    ISAResult result, SAAbstractExporterInfo info,
    SAAbstractFileExporterSettings currentSettings, boolean logging) throws SAExportException;

  protected abstract SAAbstractExporterInfo doExportWithSax(ZipOutputStream target,
    ISAResult result, SAAbstractExporterInfo info,
    SAAbstractFileExporterSettings currentSettings, boolean logging) throws SAExportException;
  
  protected SAAbstractExporterInfo doSourceExport(
      ZipOutputStream target, ISAResult result,
      SAAbstractExporterInfo info,
      SAAbstractFileExporterSettings settings, boolean logging){
    
    
    // Never closed itself, because closing it would also close the archive; it is flushed after
    // each file so that its buffered bytes land in the current entry before closeEntry.
    BufferedOutputStream bos = new BufferedOutputStream(target);
    InputStream inputStream = null;
    boolean sourceInZip = false;
    ZipFile sourceZipFile = null;
    try{
      for (ISAFile file : result.getFiles()) {
        SAFile saFile = (SAFile)file;
  
        // Reset for each file, so a zip that fails to open makes this file fall back to
        // file.getStream().
        sourceInZip = false;
        if (saFile.getSourceZipPath() != null){
          try {
            ZipFile openedZipFile = new ZipFile(saFile.getSourceZipPath());
            // release the zip file opened for a previous file before replacing it
            if (sourceZipFile != null) {
              try {
                sourceZipFile.close();
              } catch (IOException e) {
                
              }
            }
            // The open zip stays open for later files that have no zip path; it is replaced only
            // when a later zip opens, and the last one is closed in the outer finally.
            sourceZipFile = openedZipFile;
            sourceInZip = true;
          } catch (IOException e) {
            info.addMessage("ACRRDG8736E", e.getMessage());
          }
        }
        
        try {
          inputStream = null;
          if (sourceInZip){
            
            ZipEntry zie;
            // Joins the source directory and the qualified name with exactly one slash: "base"
            // with "/a/B.java" or with "a/B.java" both give "base/a/B.java".
            if (file.getQualifiedName().startsWith("/"))
              zie = sourceZipFile.getEntry(String.format("%s%s", saFile.getSourceDirectory(), file.getQualifiedName()));
            else
              zie = sourceZipFile.getEntry(String.format("%s%c%s", saFile.getSourceDirectory(), '/', file.getQualifiedName()));
            // A missing entry leaves inputStream null, and the file is skipped without a message.
            if (zie != null){
              inputStream = sourceZipFile.getInputStream(zie);
            }
            
          } else {
            inputStream = file.getStream();
          }
          
          if (inputStream  != null){
            // add the file to the zip file
            ZipEntry zoe;
            if (file.getQualifiedName().startsWith("/"))
              zoe = new ZipEntry(String.format("%s%s", "src", file.getQualifiedName()));
            else
              zoe = new ZipEntry(String.format("%s%c%s", "src", '/', file.getQualifiedName()));
            
            target.putNextEntry(zoe);
            BufferedInputStream bis = new BufferedInputStream(inputStream);
            int b = 0;
            // Copies one byte at a time; the buffered streams on both sides keep each read and
            // write from reaching the underlying stream.
            while ((b=bis.read())!=-1){
              bos.write(b);
              
            }
            // write output for the file
            bos.flush();
            bis.close();
            target.closeEntry();
          }
        } catch (IOException e) {
          // The error is recorded and the loop moves on; a repeated qualified name makes
          // putNextEntry throw here, so the duplicate is skipped.
          info.addMessage(e);
        } finally {
          if (inputStream != null) {
            try {
              inputStream.close();
            } catch (IOException e) {
              
            }
          }
        }
      }//end of for
      
    } finally {
      if (sourceZipFile != null ){
        try{
          sourceZipFile.close();
        }catch (IOException e) {
          
        }
      }
    }
    return info;
  }


}
