/*
 * Builds one analysis result from a set of paths. For each path it asks every registered importer
 * which inputs it can read at the path itself, in its immediate subdirectories and inside zip
 * archives found there. It then runs each result importer that found inputs, writing into one
 * shared import result. The single shared instance holds the importer list, and createResult
 * copies that list under its lock so registration from other threads does not change a run in
 * progress. Paths no importer accepts and importer failures are collected into one exception that
 * carries the partial result, which is then marked incomplete.
 */
package com.ibm.common.components.staticanalysis.core.results;

import com.ibm.common.components.staticanalysis.core.exceptions.SAImportException;
import com.ibm.common.components.staticanalysis.core.exceptions.SAResultException;
import com.ibm.common.components.staticanalysis.core.results.importers.ISAImportInput;
import com.ibm.common.components.staticanalysis.core.results.importers.ISAImporter;
import com.ibm.common.components.staticanalysis.core.results.importers.ISAResultImporter;
import com.ibm.common.components.staticanalysis.core.results.messages.IAPIMessageConstants;
import com.ibm.common.components.staticanalysis.internal.core.results.SAResult;
import com.ibm.common.components.staticanalysis.internal.core.results.importers.SAImportInfo;
import com.ibm.common.components.staticanalysis.internal.core.results.importers.SAImportResult;
import com.ibm.common.components.staticanalysis.internal.core.results.importers.SAImportUtilities;
import com.ibm.common.components.staticanalysis.internal.core.results.importers.SAResultCSVImporter;
import com.ibm.common.components.staticanalysis.internal.core.results.importers.SAResultImporter;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map.Entry;

/**
 * Class to create a result from one or more input imports
 * 
 * To add a custom importer use
 * SAResultsFactory.getInstance().registerImporter(new CustomResultsImporter());
 * and to remove
 * SAResultsFactory.getInstance().deregisterImporter(new CustomResultsImporter());
 * CustomResultsImporter must implement ISAResultImporter for the importer to be used
 * during import.
 * 
 * To enable exception logging use
 * SAResultsFactory.setExceptionLogging();
 * An exception stack trace will be printed to standard error during result import.
 * 
 * To replace the list of results importer use
 * SAResultsFactory.getInstance().clearRegisteredImporters();
 * To return to the original base set of importers supplied with Static Analysis Core Library use
 * SAResultsFactory.getInstance().resetRegisteredImporters();
 */
public class SAResultsFactory implements IAPIMessageConstants
{
	/**
	 * Created when the class loads, and its constructor loads the default importers.
	 */
	private final static SAResultsFactory fInstance = new SAResultsFactory();
	/**
	 * Registered importers, guarded by the list's own monitor; they keep registration order, and
	 * an importer that equals one already present is not added twice.
	 */
	private final List<ISAImporter> fBaseImporters = new ArrayList<ISAImporter>();
	/**
	 * Accepts regular files ending in ".zip" or ".sazip". The match is case-sensitive, so a file
	 * ending in ".ZIP" is skipped.
	 */
	private FileFilter fZipFileFilter = new FileFilter()
	{
		public boolean accept(File pathname)
		{
			if (pathname.isFile() && (pathname.getName().endsWith(".zip") || pathname.getName().endsWith(".sazip")) )
			{
				return true;
			}
			return false;
		}
	};	
	
	// singleton class
	private SAResultsFactory()
	{
		resetRegisteredImporters();
	}
	
	public static SAResultsFactory getInstance()
	{
		return fInstance;
	}
	
	public ISAResult createResult(Collection<String> resultPaths) throws SAResultException
	{
		return createResult(resultPaths, new ArrayList<String>());
	}
	
	public ISAResult createResult(Collection<String> resultPaths, Collection<String> sourcePaths) throws SAResultException
	{
		// Called on every run; it is the same call that setExceptionLogging makes.
		SAResult.setLogging();
		List<ISAImporter> processImporters = new ArrayList<ISAImporter>();
		synchronized (fBaseImporters)
		{
			processImporters.addAll(fBaseImporters);
		}
		// The result is named by the current time in the pattern yyyyMMdd_HHmmssSSS, down to
		// milliseconds.
		SAImportResult importResult = new SAImportResult(new SimpleDateFormat("yyyyMMdd_HHmmssSSS").format(new Date(System.currentTimeMillis())));
		SAResultException resultException = new SAResultException();
		HashMap<ISAImporter, List<ISAImportInput>> allInputsToProcess = new HashMap<ISAImporter, List<ISAImportInput>>();
		
		for (String path : resultPaths)
		{
			// A map per path lets a path that matches nothing be detected on its own before its
			// inputs are merged into allInputsToProcess.
			HashMap<ISAImporter, List<ISAImportInput>> inputsToProcess = new HashMap<ISAImporter, List<ISAImportInput>>();
			
			for (ISAImporter importer : processImporters)
			{
				// Seeding an empty list for every importer lets get(importer) here and in
				// processDirectory never return null.
				inputsToProcess.put(importer, new ArrayList<ISAImportInput>());
			}
			
			// if the resultPath is itself a processable item add it first
			for (ISAImporter importer : processImporters)
			{
				inputsToProcess.get(importer).addAll(importer.getImportInput(path));
			}
			
			File nestedPath = new File(path);
			if (nestedPath.isDirectory())
			{
				processDirectory(nestedPath, processImporters, inputsToProcess);
			}
			
			// A path with no input from any importer is recorded as an error, and the loop still
			// goes on to the remaining paths.
			if (isEmpty(inputsToProcess))
			{
				resultException.addException(new SAImportException("ACRRDG8716E", path));
			}
			else
			{
				copyImportInputs(inputsToProcess, allInputsToProcess);
			}
		}
		// Sums the counts returned by importResults. For example, two inputs that each return 1
		// give 2, which marks the result as merged.
		int numResults = 0;
		
		// HashMap iteration means importers run in no fixed order, though each importer's inputs
		// keep their collection order.
		for (Entry<ISAImporter, List<ISAImportInput>> entry : allInputsToProcess.entrySet())
		{
			ISAImporter importer = entry.getKey();
			if (importer instanceof ISAResultImporter)
			{
				ISAResultImporter resultImporter = (ISAResultImporter) importer;
				for (ISAImportInput inputItem : entry.getValue())
				{
					try
					{
						long startTime = System.currentTimeMillis();
						inputItem.setSourcePaths(sourcePaths);
						numResults += resultImporter.importResults(importResult, inputItem, SAResult.isLogging());
						ISAImportInfo importInfo = new SAImportInfo(inputItem.getImportPath(), null, true);
						importInfo.setImporterElapsedTime(System.currentTimeMillis() - startTime);
						importInfo.setImportName(importer.getName());
						importResult.addImport(importInfo);
					}
					catch (SAImportException e)
					{
						if (SAResult.isLogging()) e.printStackTrace();
						importResult.addMessage(e);
						// Keeps a path the importer already set; otherwise the error is attributed
						// to the input being imported.
						if (e.getPath() == null)
						{
							e.setPath(inputItem.getImportPath());
						}
						resultException.addException(e);
						ISAImportInfo importInfo = new SAImportInfo(inputItem.getImportPath(), e.getMessage(), false);
						importInfo.setImportName(importer.getName());
						importResult.addImport(importInfo);
					}
					finally
					{
						// Each input is disposed whether its import succeeded or threw.
						inputItem.dispose();
					}
				}
				if (importer instanceof SAResultCSVImporter)
				{
					// if there is a RULE PROPERTY associated to a FILE then delete it
					// CSV importer uses these properties internally during import so it can be removed after import
					for (ISAFile file : importResult.getFiles())
					{
						importResult.deleteProperty(file.getName());
					}

				}
			}
			// Importers that are not result importers are disposed too, and a dispose failure is
			// only logged; it does not fail the run.
			try
			{
				importer.dispose();
			}
			catch (Exception e)
			{
				if (SAResult.isLogging()) e.printStackTrace();
			}
		}
		
		if (numResults > 1)
		{
			importResult.setMerged();
		}
		
		if (resultException.isEmpty())
		{
			return importResult;
		}
		
		// The caller gets the partial result through the exception, alongside every recorded
		// failure.
		resultException.setResult(importResult);
		importResult.setIncomplete();
		
		throw resultException;
	}
	
	public static void setExceptionLogging()
	{
		SAResult.setLogging();
	}
	
	public void registerImporter(ISAImporter importer)
	{
		synchronized (fBaseImporters)
		{
			// Duplicate detection uses equals, so an importer whose equals is identity can be
			// registered once per instance.
			if (!fBaseImporters.contains(importer))
			{
				fBaseImporters.add(importer);
			}
		}
	}
	
	public void deregisterImporter(ISAImporter importer)
	{
		synchronized (fBaseImporters)
		{
			fBaseImporters.remove(importer);
		}
	}
	
	public void clearRegisteredImporters()
	{
		synchronized (fBaseImporters)
		{
			fBaseImporters.clear();
		}
	}
	
	/**
	 * Clears the list and re-registers the two default importers; another thread may see the list
	 * empty between these steps.
	 */
	public void resetRegisteredImporters()
	{
		clearRegisteredImporters();
		registerImporter(new SAResultImporter());
		registerImporter(new SAResultCSVImporter());
	}
	
	/**
	 * Read-only view of the live list, so it reflects later registrations and removals.
	 */
	public Collection<? extends ISAImporter> getRegisteredImporters()
	{
		return Collections.unmodifiableCollection(fBaseImporters);
	}
	
	/**
	 * Unzips into a fresh temporary directory, offers that directory itself to each importer, and
	 * then scans it like any other directory, which also reaches zips nested inside.
	 */
	private File processZipFile(File zipFile, List<ISAImporter> importers, HashMap<ISAImporter, List<ISAImportInput>> inputToProcess) throws IOException
	{
		File unZippedDir = SAImportUtilities.unZip(zipFile, getTempUnZipDir().toString(), true, true);

		for (ISAImporter importer : importers)
		{
			// if the resultPath directory is itself an importable item add it before recursing
			inputToProcess.get(importer).addAll(importer.getImportInput(unZippedDir.getAbsolutePath()));				
		}							
		
		processDirectory(unZippedDir, importers, inputToProcess);
		return unZippedDir;
	}
	
	/**
	 * Offers only immediate subdirectories to the importers, not plain files. It then unzips the
	 * zip files in this directory, so the recursion goes only through archives. Sorting fixes the
	 * name order of the inputs.
	 */
	private void processDirectory(File directory, List<ISAImporter> importers, HashMap<ISAImporter, List<ISAImportInput>> inputToProcess)
	{
		for (ISAImporter importer : importers)
		{
			File[] pathList = directory.listFiles();
			if (pathList != null)
			{
				Arrays.sort(pathList);
				for (File pathItem : pathList)
				{
					if (pathItem.isDirectory())
					{
						inputToProcess.get(importer).addAll(importer.getImportInput(pathItem.getPath()));
					}
				}
			}
		}

		File[] zipList = directory.listFiles(fZipFileFilter);
		
		if (zipList != null)
		{
			Arrays.sort(zipList);
			for (File zipFile : zipList)
			{
				try
				{
					processZipFile(zipFile, importers, inputToProcess);	
				}
				catch (IOException e)
				{
					// A zip that fails to unzip adds nothing, and the path may then be reported as
					// having no input.
					if (SAResult.isLogging()) e.printStackTrace();
				}
			}
		}
	}
	
	private boolean isEmpty(HashMap<ISAImporter, List<ISAImportInput>> inputToProcess)
	{
		for (Entry<ISAImporter, List<ISAImportInput>> entry : inputToProcess.entrySet())
		{
			if (!entry.getValue().isEmpty())
			{
				return false;
			}
		}
		return true;
	}
	
	/**
	 * Merges the non-empty per-importer lists from one path into the run-wide map.
	 */
	private void copyImportInputs(HashMap<ISAImporter, List<ISAImportInput>> fromList, HashMap<ISAImporter, List<ISAImportInput>> toList)
	{
		for (Entry<ISAImporter, List<ISAImportInput>> entry : fromList.entrySet())
		{
			if (entry.getValue().isEmpty())
			{
				continue;
			}
			if (toList.containsKey(entry.getKey()))
			{
				toList.get(entry.getKey()).addAll(entry.getValue());
			}
			else
			{
				// Stores the list object itself rather than a copy, so inputs from later paths are
				// appended to it.
				toList.put(entry.getKey(), entry.getValue());
			}
		}	
	}
	
	private Path getTempUnZipDir() throws IOException
	{
		// A new directory is created for each archive, so two archives never unzip into the same
		// place.
		Path tempDir = Files.createTempDirectory("saunzip");
		tempDir.toFile().deleteOnExit();
		return tempDir;
	}
}
