/*
 * Reads line-based rule files into rule objects. getImportInput turns a path into inputs: a
 * directory gives one input per matching file in sorted order, and a single path gives one input
 * when its name matches. importRules fills the given collection. A non-empty line without a comma
 * starts a new rule. A line with a comma is a key and value pair whose dotted key segments,
 * compared with the SARuleDatExporter constants, set the current rule's severity, add a parameter
 * or set that parameter's type.
 */
package com.ibm.common.components.staticanalysis.internal.core.results.importers;

import com.ibm.common.components.staticanalysis.core.exceptions.SAImportException;
import com.ibm.common.components.staticanalysis.core.exceptions.SAInvalidRuleParameterTypeException;
import com.ibm.common.components.staticanalysis.core.results.importers.ISAImportInput;
import com.ibm.common.components.staticanalysis.core.results.importers.ISAImportRule;
import com.ibm.common.components.staticanalysis.core.results.importers.ISAImportRuleParameter;
import com.ibm.common.components.staticanalysis.core.results.importers.ISARuleImporter;
import com.ibm.common.components.staticanalysis.core.rules.ISARule;
import com.ibm.common.components.staticanalysis.internal.core.results.exporters.SARuleDatExporter;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;

public class SARuleDatImporter implements ISARuleImporter {

	public String getName() {
		return "Static Analysis rules importer";
	}

	/**
	 * Accepts only regular files whose name ends with "sarules.dat", so directories are never
	 * returned.
	 */
	private FileFilter fSAFileFilter = new FileFilter() {
		public boolean accept(final File pathname) {
			if (pathname.isFile()) {
				// Sanity check - only accept files ending with 'sarules.dat'
				final String fileName = pathname.getName();
				return isSARulesFile(fileName);
			}
			return false;
		}
	};

	public void dispose() {
		// nothing to do
	}

	public FileFilter getFileFilter() {
		return this.fSAFileFilter;
	}

	public Collection<? extends ISAImportInput> getImportInput(final String importPath) {
		final File rulesFile = new File(importPath);
		final ArrayList<SARuleFiles> importInputs = new ArrayList<SARuleFiles>();

		if (rulesFile.isDirectory()) {
			// In a directory there as sarules.dat files
			final File[] files = rulesFile.listFiles(this.fSAFileFilter);

			if (files != null) {
				// File ordering is by pathname, so inputs come out in a stable order.
				Arrays.sort(files);
				for(final File file : files) {
					if (isSARulesFile(file.getName())) {
						final SARuleFiles rules = new SARuleFiles(importPath);
						rules.setDataFile(file);
						if (rules.isValidForImport()) {
							importInputs.add(rules);
						}
					}
				}
				// An empty directory yields an empty list; when listFiles returns null the method
				// falls through and also returns an empty list.
				return importInputs;
			}
		} else if (isSARulesFile(importPath)) {
			final SARuleFiles result = new SARuleFiles(importPath);
			result.setDataFile(rulesFile);
			importInputs.add(result);
		}

		return importInputs;
	}

	/**
	 * Any failure, including a number that does not parse or a rejected parameter type, is
	 * rethrown as SAImportException.
	 */
	public int importRules(final Collection<ISARule> rules, final ISAImportInput importInput, final boolean logging) throws SAImportException {
		final SARuleFiles inputFiles = (SARuleFiles)importInput;

		if (inputFiles.getDataFile() != null) {
			BufferedReader reader = null;

			// Read the sarules.dat file
			try {
				reader = new BufferedReader(new InputStreamReader(new FileInputStream(inputFiles.getDataFile())));
				ISAImportRule rule = null;
				ISAImportRuleParameter param = null;
				String line;
				String [] keyValue, keyParts;

				while((line = reader.readLine()) != null) {
					line = line.trim();
					if (!line.isEmpty()) {
						if (line.contains(",")) {
							// Only the text before the first comma is used as the value, so a
							// value containing a comma keeps just its first part. Keys are split
							// on dots and a key without a dot is ignored.
							keyValue = line.split(",");
							keyParts = keyValue[0].split("\\.");
							if (keyParts.length > 1) {
								// Severity is tested first, so a key whose last segment equals the
								// severity constant always sets severity, even after a variable
								// segment.
								if (SARuleDatExporter.severity.equals(keyParts[keyParts.length - 1])) {
									rule.setSeverity(Integer.parseInt(keyValue[1]));
								} else if (SARuleDatExporter.variable.equals(keyParts[keyParts.length - 2])) {
									param = new SAImportRuleParameter(keyParts[keyParts.length - 1], null);
									// A line such as "x.var.p," splits into a single element,
									// because trailing empty strings are dropped, so the parameter
									// gets "" as its value.
									param.setValue(keyValue.length > 1 ? keyValue[1] : "");
									rule.addParameter(param);
								} else if (keyParts.length > 2 && SARuleDatExporter.variable.equals(keyParts[keyParts.length - 3]) && SARuleDatExporter.type.equals(keyParts[keyParts.length - 1])){
									// The type applies to the parameter created by the most recent
									// variable line.
									param.setParameterType(Integer.parseInt(keyValue[1]));
								}
							}
						} else {
							// The whole trimmed line becomes the rule name, and the key lines that
							// follow apply to this rule until the next line without a comma.
							rule = new SAImportRule(line, null);
							rules.add(rule);
						}
					}
				}

			} catch (final FileNotFoundException e) {
				throw new SAImportException(e);
			} catch (final IOException e) {
				throw new SAImportException(e);
			} catch (final NumberFormatException e) {
				throw new SAImportException(e);
			} catch (final SAInvalidRuleParameterTypeException e) {
				throw new SAImportException(e);
			} finally {
				// The reader is closed even after an error; a failure to close is also wrapped.
				if (reader != null) {
					try {
						reader.close();
					} catch (final IOException e) {
						throw new SAImportException(e);
					}
				}
			}
		}
		// The count covers the whole collection, including rules it held before the call.
		return rules.size();
	}

	protected boolean isSARulesFile(final String fileName) {
		return fileName.endsWith("sarules.dat");
	}
}
