/*
 * Setter marker for HostedBackingDevice; it declares no methods of its own.
 */
package com.ibm.common.interfaces;

public interface HostedBackingDeviceSetter extends HostedBackingDevice {
}
