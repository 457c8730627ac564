package com.ibm.common.components.staticanalysis.internal.core.results.exporter.pdf.translation;

/**
 * The labels of the PDF reports: the keys of labels.properties in this package, read through
 * SAPdfPropertyUtilities.getLabel(key).
 */
public interface ILabels {
}
