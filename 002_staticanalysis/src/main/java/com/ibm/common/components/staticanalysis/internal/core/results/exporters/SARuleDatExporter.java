/*
 * Writes a collection of rules to a plain-text .sarules.dat file. For each rule it writes the rule
 * name, a severity line when severity is not negative, and two lines per parameter: its value and
 * its type code. exportRules first resolves the destination. A directory gets a timestamped file
 * name, an existing file is written at its own path, and a new file must have an existing parent
 * and gets the extension appended if missing. The chosen path is recorded in the returned info,
 * which is marked successful only after the writer closes without error.
 */
package com.ibm.common.components.staticanalysis.internal.core.results.exporters;

import com.ibm.common.components.staticanalysis.core.exceptions.SAExportException;
import com.ibm.common.components.staticanalysis.core.exceptions.SAInvalidRuleParameterTypeException;
import com.ibm.common.components.staticanalysis.core.results.exporters.ISAExporterInfo;
import com.ibm.common.components.staticanalysis.core.results.exporters.ISAExporterSettings;
import com.ibm.common.components.staticanalysis.core.results.exporters.SAAbstractExporterInfo;
import com.ibm.common.components.staticanalysis.core.results.exporters.SAAbstractRuleExporter;
import com.ibm.common.components.staticanalysis.core.results.messages.IAPIMessageConstants;
import com.ibm.common.components.staticanalysis.core.rules.ISARule;
import com.ibm.common.components.staticanalysis.core.rules.ISARuleParameter;
import com.ibm.common.components.staticanalysis.core.rules.ISARuleTreeItem;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;

public class SARuleDatExporter extends SAAbstractRuleExporter implements IAPIMessageConstants {
	/**
	 * Filled with a timestamp and the settings extension when the destination is a directory,
	 * giving "rules_<timestamp>.sarules.dat".
	 */
	private String fFileNameFormatString = "rules_%s%s";
	public static final String SARULE_SUFFIX = "sarules.dat";
	public static final String SARULE_EXTENSION = ".sarules.dat";
	public static final String SAEXPORTERTYPE = "SARULESDAT";
	public SARuleDatExporter() {
		super("Rules dat exporter");
	}

	public static String getExtension(){
		return SARULE_EXTENSION;
	}
	
	/**
	 * These pieces make up the keys: lines take the form "<rule>.variable.<param>,<value>", with
	 * severity written as the parameter name SEVERITY.
	 */
	public static String variable = "variable";
	public static String severity = "SEVERITY";
	
	public static String owner = "OWNER";
	public static String type = "TYPE";
	public static String providerType = "PROVIDER_TYPE";
	public static String getSuffix(){
		return SARULE_SUFFIX;
	}
	@Override
	public String getType() {
		return SAEXPORTERTYPE;
	}

	@Override
	public ISAExporterSettings getSettings() {
		return new SARulesDatExporterSettings();
	}

	@Override
	protected SAAbstractExporterInfo getExporterInfo(String destination) {
		return new SARulesDatExporterInfo(destination);
	}

	@Override
	public ISAExporterInfo exportRules(Collection<? extends ISARule> rules, ISAExporterSettings settings,
			String destination, boolean logging) throws SAExportException {
		// Casting a null settings object is allowed; defaults from getSettings replace it on the
		// next line.
		SARulesDatExporterSettings currentSettings = (SARulesDatExporterSettings) settings;
		if (settings == null) {
			currentSettings = (SARulesDatExporterSettings) getSettings();
		}

		// The logging flag is stored on the settings object, which may be the caller's own
		// instance.
		currentSettings.setLogging(logging);
		SAAbstractExporterInfo info = getExporterInfo(destination);

		File targetFile = new File(destination);
		if (targetFile.isDirectory()) {
			if (!targetFile.exists()) {
				info.addMessage("ACRRDG8721E", targetFile.getPath());
				throw new SAExportException("ACRRDG8721E", targetFile.getPath());
			}
			String dataTimeStamp = new SimpleDateFormat("yyyyMMdd_HHmmssSSS").format(new Date());
			String fileName = String.format(fFileNameFormatString, dataTimeStamp, currentSettings.getExtension());
			targetFile = new File(destination + "/" + fileName);
			info.addMessage("ACRRDG8719I", targetFile.getPath());
		} else {
			if (targetFile.exists()) {
				info.addMessage("ACRRDG8718I", targetFile.getPath());
			} else {
				if (targetFile.getParentFile() != null && !targetFile.getParentFile().exists()) {
					info.addMessage("ACRRDG8721E", targetFile.getParentFile().getPath());
					throw new SAExportException("ACRRDG8721E", targetFile.getParentFile().getPath());
				}
				// The extension is appended to the whole destination string, so "out" becomes
				// "out.sarules.dat". This applies only to new files; an existing file keeps its
				// path.
				if (!targetFile.getName().endsWith(currentSettings.getExtension())) {
					targetFile = new File(destination + currentSettings.getExtension());
				}
				info.addMessage("ACRRDG8718I", targetFile.getPath());
			}
		}

		info.setDestination(targetFile.getPath());
		BufferedWriter writer = null;
		try {
			writer = new BufferedWriter(new FileWriter(targetFile));
			for (ISARule rule : rules) {
				printBasicInfo(writer, rule);
				// A negative severity means no severity line is written for the rule.
				if(rule.getSeverity() >= 0) {
					writer.write(String.format("%s.%s.%s,%d", rule.getName(), variable, severity, rule.getSeverity()));
					writer.newLine();
				}
				for (ISARuleParameter param : rule.getRuleParameters()) {
					// Type codes are 0 for boolean, 1 for int, 2 for double and 3 for string. Any
					// other code writes no value, leaving an empty line before the TYPE line.
					switch (param.getParameterType()) {
					case 0:
						writer.write(String.format("%s.%s.%s,%b", rule.getName(), variable, param.getName(), param.getBooleanValue()));
						break;
					case 1:
						writer.write(String.format("%s.%s.%s,%d", rule.getName(), variable, param.getName(), param.getIntValue()));
						break;
					case 2:
						writer.write(String.format("%s.%s.%s,%s", rule.getName(), variable, param.getName(), param.getDoubleValue()));
						break;
					case 3:
						writer.write(String.format("%s.%s.%s,%s", rule.getName(), variable, param.getName(), param.getStringValue()));
						break;
					default:
						break;
					}
					writer.newLine();
					// For example, an int parameter "max" of rule R1 gives
					// "R1.variable.max.TYPE,1".
					writer.write(String.format("%s.%s.%s.%s,%d", rule.getName(), variable, param.getName(), type, param.getParameterType()));
					writer.newLine();
				}
			}
			// close here so that a failure to write out the file fails the export
			writer.close();
			info.setSuccessful();
			return info;
		} catch (IOException e) {
			info.addMessage("ACRRDG8720E", targetFile.getPath(), e.getMessage());
			throw new SAExportException("ACRRDG8720E", targetFile.getPath(), e.getMessage());
		} catch (SAInvalidRuleParameterTypeException e) {
			throw new SAExportException(e);
		} finally {
			// This covers the failure paths; after a successful close, closing a BufferedWriter
			// again has no effect.
			if (writer != null)
				try {
					writer.close();
				} catch (IOException e) {
				}
		}
	}

	/**
	 * Writes the rule's name alone on its own line, as the header of that rule's entries.
	 */
	private void printBasicInfo(BufferedWriter writer, ISARuleTreeItem item) throws IOException {
		writer.write(item.getName());
		writer.newLine();
	}

}
