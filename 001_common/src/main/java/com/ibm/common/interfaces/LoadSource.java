package com.ibm.common.interfaces;

/**
 * LoadSource - Pointer to the Load Source
 */
public interface LoadSource extends I5OSInstallationLocation {
}
