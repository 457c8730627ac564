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

/**
 * Source Result Exporter.
 * <P>
 * This class serves as a base class for exporters that write the result data into a zip file, together with the
 * analysed source files.
 * <P>
 */
public abstract class SAAbstractSourceExporter extends SAAbstractResultExporter implements IAPIMessageConstants,
		ISAResultConstants
{
	protected String	fFileNameFormatString;

	/**
	 * This method is available to clients of the SA API to export the result object. If no settings are given, the
	 * default settings for that exporter are used. The method initializes the destination, and sets the logging mode.
	 * If any exceptions are encountered during the export process, a SA Export Exception is thrown.
	 * 
	 * @param result
	 *            - The result that will be exported.
	 * @param settings
	 *            - The exporter settings, or null for the default settings.
	 * @param destination
	 *            - The destination for the exported data.
	 * @param logging
	 *            - Flag to indicate logging should be added.
	 * @return ISAExporterInfo - An object containing information about the export for processing by the client.
	 * @throws SAExportException
	 *             - A subclass of core exception.
	 * 
	 */
	@Override
	public ISAExporterInfo exportResult(ISAResult result, ISAExporterSettings settings, String destination,
			boolean logging) throws SAExportException
	{
		// Initialize the result
		SAAbstractFileExporterSettings currentSettings = (SAAbstractFileExporterSettings) settings;
		// A null settings argument falls back to the exporter's own settings. Either object must
		// be file exporter settings, or the cast fails.
		if (settings == null)
		{
			currentSettings = (SAAbstractFileExporterSettings) this.getSettings();
		}
		
		// This sets the flag on the settings object itself, so it stays set after this call.
		currentSettings.setLogging(logging);
		SAAbstractExporterInfo info = getExporterInfo(destination);

		// A directory destination gets a generated file name. Any other path is used as a file
		// name.
		File targetFile = new File(destination);

		if (targetFile.isDirectory())
		{
			if (!targetFile.exists())
			{
				info.addMessage("ACRRDG8721E", targetFile.getPath()); //$NON-NLS-1$
				// ACRRDG8721E=The target directory does not exist: {0}
				throw new SAExportException("ACRRDG8721E", targetFile.getPath()); //$NON-NLS-1$
			}

			// The pattern gives 18 characters: 8 for the date, an underscore, 6 for the time and 3
			// for milliseconds.
			String dataTimeStamp = new SimpleDateFormat("yyyyMMdd_HHmmssSSS").format(new Date(result.getTimestamp())); //$NON-NLS-1$ 
			// The format string takes the timestamp as its first argument and the extension as its
			// second.
			String fileName = String.format(fFileNameFormatString, dataTimeStamp, currentSettings.getExtension());
			targetFile = new File(destination + "/" + fileName); //$NON-NLS-1$ 
			info.addMessage("ACRRDG8719I", targetFile.getPath()); //$NON-NLS-1$
			// ACRRDG8719I=Generating default file name
		}
		else
		{
			if (targetFile.exists())
			{
				info.addMessage("ACRRDG8718I", targetFile.getPath()); //$NON-NLS-1$
				// ACRRDG8718I=Overwriting existing file: {0}
			}
			else
			{
				// A bare relative name has no parent and is written in the working directory.
				if (targetFile.getParentFile() != null && !targetFile.getParentFile().exists())
				{
					info.addMessage("ACRRDG8721E", targetFile.getParentFile().getPath()); //$NON-NLS-1$
					// ACRRDG8721E=The target directory does not exist: {0}
					throw new SAExportException("ACRRDG8721E", targetFile.getParentFile().getPath()); //$NON-NLS-1$
				}
				// Check the destination file has the correct extension
				if (!targetFile.getName().endsWith(currentSettings.getExtension()))
				{
					// The extension is appended, not substituted. For example, "out/report" with
					// extension ".zip" becomes "out/report.zip".
					targetFile = new File(destination + currentSettings.getExtension());
				}
				info.addMessage("ACRRDG8718I", targetFile.getPath()); //$NON-NLS-1$
				// ACRRDG8718I=Overwriting existing file: {0}
			}
		}

		info.setDestination(targetFile.getPath());

		/*
		 * The concrete class must define the data to be written to the file. In this case it is a zip file.
		 */
		ZipOutputStream zos = null;
		try
		{
			// The results entry is written first and the source entries after it, into the same
			// zip stream.
			zos = new ZipOutputStream(new FileOutputStream(targetFile));
			info = doExport(zos, result, info, currentSettings, logging);
			info = doSourceExport(zos, result, info, currentSettings, logging);
			// Close here so that a failure to finish the zip file fails the export
			zos.close();
		}
		catch (Exception e)
		{
			// Add the original cause of the exception in the message bundle
			info.addMessage(e);
			// Every failure, including runtime exceptions, reaches the caller as an
			// SAExportException after being recorded in info.
			throw new SAExportException(e);
		}
		finally
		{
			// Releases the file when an earlier step threw. A second close of an already closed
			// ZipOutputStream does nothing.
			if (zos != null)
			{
				try
				{
					zos.close();
				}
				catch (IOException e)
				{
				}
			}
		}

		return info;
	}

	/**
	 * Subclass to write out the result content.
	 * <P>
	 * 
	 * @param target
	 *            - The target zip file.
	 * @param result
	 *            - The result where we extract the information from.
	 * @param info
	 *            - An info object which contains the user message(s) order by priority.
	 * @return ISAExporterInfo - The info object with any additional messages assigned
	 * @throws SAExportException
	 * 
	 */
	abstract protected SAAbstractExporterInfo doExport(ZipOutputStream target, ISAResult result,
			SAAbstractExporterInfo info, SAAbstractFileExporterSettings settings, boolean logging) throws SAExportException;

	
	/**
	 * Writes the source files of the result into the target zip file.
	 * <P>
	 * @param target
	 *            - The target zip file.
	 * @param result
	 *            - The result where we extract the information from.
	 * @param info
	 *            - An info object which contains the user message(s) order by priority.
	 * @return ISAExporterInfo - The info object with any additional messages assigned
	 * 
	 */
	protected SAAbstractExporterInfo doSourceExport(ZipOutputStream target, ISAResult result, SAAbstractExporterInfo info, 
			SAAbstractFileExporterSettings settings, boolean logging)
	{
		// Buffers writes to whichever zip entry is open. It must be flushed before each entry is
		// closed.
		BufferedOutputStream bos = new BufferedOutputStream (target);
		boolean sourceInZip = false;
		ZipFile sourceZipFile = null;

		try 
		{
			for (ISAFile file : result.getFiles())
			{
				SAFile saFile = (SAFile) file;
				// Reset for each file, so a zip opened for an earlier file is never read for this
				// one.
				sourceInZip = false;
				
				// First let's see if we have a newer zip file that we can pull the source files from, if we don't then 
				// try to get the original source directly from the disk.
				if (saFile.getSourceZipPath() != null)
				{
					try {
						// A zip is opened anew for each file, even when the path repeats. If
						// opening fails, the source is read from the file's own stream instead.
						ZipFile openedZipFile = new ZipFile(saFile.getSourceZipPath());
						// Release the zip file opened for a previous file before replacing it
						if (sourceZipFile != null) {
							try {
								sourceZipFile.close();
							} catch (IOException e) {
								// Do nothing
							}
						}
						sourceZipFile = openedZipFile;
						sourceInZip = true;
					} catch (IOException e) {
						info.addMessage("ACRRDG8736E", e.getMessage());
						// ACRRDG8736E = Unable to open original analysis source. The exception is {0}
					}
				
				} 
				
				InputStream inputStream = null;
				try {
					// First let's get the source
					if (sourceInZip)
					{
						// Both branches join with exactly one slash. For example, directory "d"
						// with "/a/B.java" or with "a/B.java" gives "d/a/B.java".
						ZipEntry zie= file.getQualifiedName().startsWith("/")==true ? 
								sourceZipFile.getEntry(String.format("%s%s", ((SAFile)file).getSourceDirectory(), file.getQualifiedName())) : 
								sourceZipFile.getEntry(String.format("%s%c%s", ((SAFile)file).getSourceDirectory(), '/', file.getQualifiedName()));
						// A missing entry leaves the stream null, so this file is left out without
						// a message.
						if (zie != null)
						{
							inputStream = sourceZipFile.getInputStream(zie);
						}
					}
					else
					{
						inputStream = file.getStream();
					}
					// If we have the input stream, write it out to our export zip file
					if (inputStream != null)
					{
						// Sources are stored under "src", for example "src/a/B.java", using the
						// same single slash rule as above.
						ZipEntry zoe= file.getQualifiedName().startsWith("/")==true ? 
								new ZipEntry(String.format("%s%s", "src", file.getQualifiedName())) : 
								new ZipEntry(String.format("%s%c%s", "src", '/', file.getQualifiedName()));
						target.putNextEntry(zoe);
						
						// Now let's stream all of the data from the target source, into out exported file.
						BufferedInputStream bis = new BufferedInputStream(inputStream);
						
						int b=0;
						while ((b =  bis.read()) != -1)
						{
							    bos.write(b);
						}
						// Bytes still held in the buffer would otherwise be written into the next
						// entry.
						bos.flush();
						// This also closes inputStream. The close in finally then repeats it.
						bis.close();
						target.closeEntry();
					}
				} catch (IOException e) {
					// A failure on one file is recorded, and the loop goes on with the next file.
					info.addMessage(e);
				} finally {
					if (inputStream != null) {
						try {
							inputStream.close();
						} catch (IOException e) {
							// Do nothing
						}
					}
				}
			} 
		} finally {
			// Only the zip opened for the last file is still open here. Earlier ones were closed
			// when they were replaced.
			if (sourceZipFile != null) {
				try {
					sourceZipFile.close();
				} catch (IOException e) {
					// Do nothing
				}
			}
		}
			
		return info;
	}
		
	/**
	 * Source Result Exporter constructor.
	 * <P>
	 * 
	 * @param name
	 *            - The exporter name.
	 * 
	 */
	public SAAbstractSourceExporter(String name)
	{
		super(name);
	}
}
