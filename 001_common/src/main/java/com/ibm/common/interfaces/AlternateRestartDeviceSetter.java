/*
 * Setter-side marker extending AlternateRestartDevice; it declares no members of its own.
 */
package com.ibm.common.interfaces;

public interface AlternateRestartDeviceSetter extends AlternateRestartDevice {
	
}
