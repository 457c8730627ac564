package com.ibm.common.interfaces;

/**
 * Abstracted reference to Feature of Switchable
 */
public interface PackageFeatureSetter extends PackageFeature {
}
