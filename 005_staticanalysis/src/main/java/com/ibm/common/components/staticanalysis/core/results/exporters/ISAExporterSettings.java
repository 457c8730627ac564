package com.ibm.common.components.staticanalysis.core.results.exporters;

/**
 * The settings of an export.
 */
public interface ISAExporterSettings {
}
