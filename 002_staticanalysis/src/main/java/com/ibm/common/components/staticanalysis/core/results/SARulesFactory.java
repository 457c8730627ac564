/*
 * Builds a rule list from a set of paths. For each path it asks every registered rule importer
 * which inputs it can read at the path and in its immediate subdirectories; unlike the results
 * factory, zip archives are not opened. Each importer then appends its rules to one shared
 * collection. Paths that match nothing, import failures and dispose failures are all gathered into
 * one exception. When any of these occur, the exception is thrown and the collected rules are not
 * returned.
 */
package com.ibm.common.components.staticanalysis.core.results;

import com.ibm.common.components.staticanalysis.core.exceptions.SAImportException;
import com.ibm.common.components.staticanalysis.core.results.importers.ISAImportInput;
import com.ibm.common.components.staticanalysis.core.results.importers.ISAImporter;
import com.ibm.common.components.staticanalysis.core.results.importers.ISARuleImporter;
import com.ibm.common.components.staticanalysis.core.results.messages.IAPIMessageConstants;
import com.ibm.common.components.staticanalysis.core.rules.ISARule;
import com.ibm.common.components.staticanalysis.internal.core.results.SAResult;
import com.ibm.common.components.staticanalysis.internal.core.results.importers.SARuleDatImporter;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map.Entry;

/**
 * Class to create a rule list from one or more input imports
 * 
 * To add a custom importer use
 * SARulesFactory.getInstance().registerImporter(new CustomRuleImporter());
 * and to remove
 * SARulesFactory.getInstance().deregisterImporter(new CustomRuleImporter());
 * CustomRuleImporter must implement ISARuleImporter for the importer to be used
 * during import.
 * 
 * To enable exception logging use
 * SARulesFactory.setExceptionLogging();
 * An exception stack trace will be printed to standard error during rule import.
 * 
 * To replace the list of rule importers use
 * SARulesFactory.getInstance().clearRegisteredImporters();
 * To return to the original base set of importers supplied with Static Analysis Core Library use
 * SARulesFactory.getInstance().resetRegisteredImporters();
 */
public class SARulesFactory implements IAPIMessageConstants
{
	private final static SARulesFactory fInstance = new SARulesFactory();
	/**
	 * The list is typed to rule importers, so registerImporter accepts only ISARuleImporter.
	 * Access to it is guarded by the list's own monitor.
	 */
	private final List<ISARuleImporter> fBaseImporters = new ArrayList<ISARuleImporter>();
	
	// singleton class
	private SARulesFactory()
	{
		resetRegisteredImporters();
	}
	
	public static SARulesFactory getInstance()
	{
		return fInstance;
	}
	
	public Collection<? extends ISARule> createRuleList(Collection<String> rulePaths) throws SAImportException
	{
		return createRuleList(rulePaths, new ArrayList<String>());
	}
	
	public Collection<? extends ISARule> createRuleList(Collection<String> rulePaths, Collection<String> sourcePaths) throws SAImportException
	{
		List<ISAImporter> processImporters = new ArrayList<ISAImporter>();
		// A snapshot of the list taken under its lock keeps registration calls on other threads
		// from changing the importers used by this run.
		synchronized (fBaseImporters)
		{
			processImporters.addAll(fBaseImporters);
		}
		Collection<ISARule> importRules = new ArrayList<ISARule>();
		// Serves as a container; it is thrown only if at least one child exception is added below.
		SAImportException importException = new SAImportException("ACRRDG8715E");
		HashMap<ISAImporter, List<ISAImportInput>> allInputsToProcess = new HashMap<ISAImporter, List<ISAImportInput>>();
		
		for (String path : rulePaths)
		{
			HashMap<ISAImporter, List<ISAImportInput>> inputsToProcess = new HashMap<ISAImporter, List<ISAImportInput>>();
			
			for (ISAImporter importer : processImporters)
			{
				inputsToProcess.put(importer, new ArrayList<ISAImportInput>());
			}
			
			// if the rule path is itself a processable item add it first
			for (ISAImporter importer : processImporters)
			{
				inputsToProcess.get(importer).addAll(importer.getImportInput(path));
			}
			
			File nestedPath = new File(path);
			if (nestedPath.isDirectory())
			{
				processDirectory(nestedPath, processImporters, inputsToProcess);
			}
				
			// A path no importer accepts becomes a child error, and the remaining paths are still
			// processed.
			if (isEmpty(inputsToProcess))
			{
				importException.addException(new SAImportException("ACRRDG8717E", path));
			}
			else
			{
				copyImportInputs(inputsToProcess, allInputsToProcess);
			}
		}
		
		for (Entry<ISAImporter, List<ISAImportInput>> entry : allInputsToProcess.entrySet())
		{
			ISAImporter importer = entry.getKey();
			if (importer instanceof ISARuleImporter)
			{
				ISARuleImporter ruleImporter = (ISARuleImporter) importer;
				for (ISAImportInput inputItem : entry.getValue())
				{
					try
					{
						// The rule importers receive the caller's source paths through each input,
						// which is an empty list when the one-argument overload is used.
						inputItem.setSourcePaths(sourcePaths);
						// Every importer adds to the same importRules collection, so the order of
						// the rules follows the HashMap iteration order of the importers.
						ruleImporter.importRules(importRules, inputItem, SAResult.isLogging());
					}
					catch (SAImportException e)
					{
						if (SAResult.isLogging()) e.printStackTrace();
						// Keeps a path the importer already set; otherwise the failure is tied to
						// the input's own path.
						if (e.getPath() == null)
						{
							e.setPath(inputItem.getImportPath());
						}
						importException.addException(e);
					}
					finally
					{
						// Each input is disposed whether or not its import threw.
						inputItem.dispose();
					}
				}
			}
			// Unlike the results factory, a failure to dispose an importer becomes an error here
			// and makes the whole call throw.
			try
			{
				importer.dispose();
			}
			catch (Exception e)
			{
				importException.addException(new SAImportException(e));
			}
		}
		
		// Rules from inputs that succeeded are not attached to the thrown exception, so on any
		// error the caller receives none of them.
		if (importException.isEmpty())
		{
			return importRules;
		}
		throw importException;
	}
	
	public static void setExceptionLogging()
	{
		SAResult.setLogging();
	}
	
	public void registerImporter(ISARuleImporter importer)
	{
		synchronized (fBaseImporters)
		{
			if (!fBaseImporters.contains(importer))
			{
				fBaseImporters.add(importer);
			}
		}
	}
	
	/**
	 * Takes the wider ISAImporter type, and removal works by equals.
	 */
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
	 * Clears the list and restores the single default rule importer.
	 */
	public void resetRegisteredImporters()
	{
		clearRegisteredImporters();
		registerImporter(new SARuleDatImporter());
	}
	
	public Collection<? extends ISAImporter> getRegisteredImporters()
	{
		return Collections.unmodifiableCollection(fBaseImporters);
	}
	
	/**
	 * Offers only directories one level below the given directory; deeper levels and plain files
	 * are not scanned. Sorting fixes the name order.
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
				// Stores the per-path list itself, so inputs from later paths for the same
				// importer are appended to it.
				toList.put(entry.getKey(), entry.getValue());
			}
		}
	}
}
