/*
 * Setter marker for HostedPhysicalDisk; it declares no methods of its own.
 */
package com.ibm.common.interfaces;

public interface HostedPhysicalDiskSetter extends HostedPhysicalDisk {
}
