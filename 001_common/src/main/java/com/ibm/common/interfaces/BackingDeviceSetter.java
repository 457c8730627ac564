/*
 * Adds mutators for name, size, storage pool and mirrored partner to BackingDevice.
 */
package com.ibm.common.interfaces;

public interface BackingDeviceSetter extends BackingDevice {

	public void setName(String name);
	public void setSizeMB(Double sizeMB);
	public void setStoragePool(StoragePool storagePool);
	public void setMirroredBackingDevice(BackingDevice device);
	
}
