package com.ibm.common.components.staticanalysis.internal.core.results.exporter.pdf.translation;

/**
 * The messages of the PDF reports: the keys of messages.properties in this package, read through
 * SAPdfPropertyUtilities.getMessage(key, parms).
 */
public interface IMessages {
}
