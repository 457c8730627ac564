package com.ibm.common.components.staticanalysis.core.results.messages;

/**
 * The keys of the API messages (texts in messageapi.properties).
 */
public interface IAPIMessageConstants {
}
