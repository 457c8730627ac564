/*
 * Setter marker for HostedSANVolume; it declares no methods of its own.
 */
package com.ibm.common.interfaces;

public interface HostedSANVolumeSetter extends HostedSANVolume {
}
