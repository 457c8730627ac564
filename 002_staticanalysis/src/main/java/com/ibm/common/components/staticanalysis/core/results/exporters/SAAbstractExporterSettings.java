package com.ibm.common.components.staticanalysis.core.results.exporters;

/**
 * The abstract implementation of ISAExporterSettings.
 */
public abstract class SAAbstractExporterSettings implements ISAExporterSettings {
}
