package com.ibm.common.components.staticanalysis.core.results.exporters;

import com.ibm.common.components.staticanalysis.internal.core.results.exporters.SAResultCSVExporter;
import com.ibm.common.components.staticanalysis.internal.core.results.exporters.SAResultExporter;
import com.ibm.common.components.staticanalysis.internal.core.results.exporters.SAResultJUnitExporter;
import com.ibm.common.components.staticanalysis.internal.core.results.exporters.SAResultSonarQubeExporter;
import com.ibm.common.components.staticanalysis.internal.core.results.exporters.SARuleDatExporter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Factory to return the exporter used to output the results of a scan to a file
 * 
 * Exporters must register with the factory using the registerExporter method
 * 
 * @see com.ibm.common.components.staticanalysis.core.results.exporters.ISAExporter
 */
public class SAExporterFactory {

	/**
	 * Created when the class is initialized, so the five built-in exporters are present before any
	 * caller can reach the factory.
	 */
	private static final SAExporterFactory fInstance = new SAExporterFactory();

	// create the map of exporters
	private final Map<String, ISAExporter> fExporters = 
		    new HashMap<String, ISAExporter>();

	private SAExporterFactory() {
		// The built-in types take these keys. registerExporter refuses a type already present, so
		// replacing one needs deregisterExporter first.
		fExporters.put(ISAExporterTypes.SARESULT, 
				new SAResultExporter());
    
    fExporters.put(ISAExporterTypes.SARESULT_JUNIT,
        new SAResultJUnitExporter());
    
    fExporters.put(ISAExporterTypes.SARESULT_CSV,
        new SAResultCSVExporter());
    
    fExporters.put(ISAExporterTypes.SARULES_DAT,
        new SARuleDatExporter());
    
    fExporters.put(ISAExporterTypes.SASONAR,
        new SAResultSonarQubeExporter());
        
	}

	/**
	 * Get the instance of the result exporter factory
	 * 
	 * @return the instance of the factory
	 */
	public static SAExporterFactory getInstance() {
		return fInstance;
	}

	/**
	 * Get the exporter based on the type
	 * 
	 * @param exportType
	 *            The export type (corresponds to the registration ID)
	 * @return The exporter used for the type or null if the type is not
	 *         registered
	 */
	public ISAExporter getExporter(String exportType) {
		// A HashMap is not thread-safe on its own, so every read and write of it locks the map.
		synchronized (fExporters) {
			return fExporters.get(exportType);
		}
	}
	
	/**
	 * Returns the collection of registered exporter types.
	 * 
	 * @return the collection of registered exporter types
	 */
	public Collection<String> getExporterTypes(){
		synchronized (fExporters) {
			// The keys are copied inside the lock. Callers can then iterate without holding it,
			// and later registrations do not show through.
			return Collections.unmodifiableCollection(new ArrayList<String>(fExporters.keySet()));
		}
	}

	/**
	 * Register an exporter
	 * 
	 * @param exporter
	 *            The result exporter being registered
	 * @param type
	 *            The export type (should either call super or be the same as
	 *            the id given on registration)
	 * @return true if the registration is successful or false if another
	 *         exporter is registering the same type
	 */
	public boolean registerExporter(ISAExporter exporter, String type) {
		synchronized (fExporters) {
			// The first registration for a type wins; a later one returns false and leaves the
			// existing exporter in place.
			if (!fExporters.containsKey(type)) {
				fExporters.put(type, exporter);
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Deregister the exporter for a given type
	 * 
	 * @param type the type of exporter to deregister
	 */
	public void deregisterExporter(String type) {
		synchronized (fExporters) {
			fExporters.remove(type);
		}
	}

}
