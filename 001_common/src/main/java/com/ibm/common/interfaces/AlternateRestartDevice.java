/*
 * Installation location used as an alternate restart device; it adds no members.
 */
package com.ibm.common.interfaces;

public interface AlternateRestartDevice extends I5OSInstallationLocation {
}
