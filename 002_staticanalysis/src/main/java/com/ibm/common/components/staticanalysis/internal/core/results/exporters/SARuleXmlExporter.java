/*
 * Declares the exporter type constant "SARULEXML" on SAAbstractExporter and passes its name to the
 * base constructor. Its extension, type, settings and exporter-info accessors each return null.
 */
package com.ibm.common.components.staticanalysis.internal.core.results.exporters;

import com.ibm.common.components.staticanalysis.core.results.exporters.ISAExporterSettings;
import com.ibm.common.components.staticanalysis.core.results.exporters.SAAbstractExporter;
import com.ibm.common.components.staticanalysis.core.results.exporters.SAAbstractExporterInfo;

/**
 * This class exports SARule to an xml file
 *
 */
public class SARuleXmlExporter extends SAAbstractExporter {

	/** Exporter type */
	public static final String SAEXPORTERTYPE = "SARULEXML"; //$NON-NLS-1$

	/**
	 * constructor for SARuleXmlExporter,
	 */
	public SARuleXmlExporter() {
		super("Rule xml exporter"); //$NON-NLS-1$
	}
	
	public static String getExtension(){
		return null;
	}
	
	@Override
	public String getType() {
		return null;
	}

	@Override
	public ISAExporterSettings getSettings() {
		return null;
	}

	
	@Override
	protected SAAbstractExporterInfo getExporterInfo(String destination) {
		return null;
	}

}
