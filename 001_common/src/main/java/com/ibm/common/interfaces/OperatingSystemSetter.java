package com.ibm.common.interfaces;

/**
 * This is an interface created to hide internal implementation details from
 * GUI code and allow the data model to modify its implementation without
 * resorting to hard-coded magic strings.
 */
public interface OperatingSystemSetter extends OperatingSystem {
}
