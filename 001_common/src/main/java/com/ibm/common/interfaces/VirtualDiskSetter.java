/*
 * Adds mutators for VirtualDisk data: the hosted storage list can be replaced whole or changed one
 * item at a time.
 */
package com.ibm.common.interfaces;

import java.util.List;

public interface VirtualDiskSetter extends VirtualDisk, VirtualPeerSetter
{
	/**
	 * Counterpart of VirtualDisk.getVirtualTargetDeviceName, which takes the same storage object.
	 */
	public void setVirtualTargetDeviceName(InsulationObject storage, String virtualTargetDeviceName);
	
	/**
	 * Sets the list of logical Storages .
	 */
	public void setHostedStorage(List<InsulationObject> hostedStorage);
	
	/**
	 * Add logical Storage to the list.
	 */
	public void addHostedStorage(InsulationObject logicalStorageToAdd);
	
	public void removeHostedStorage(InsulationObject logicalStorageToRemove);
	
	/**
	 * Replaces the whole name list, unlike the per-storage setter above.
	 */
	public void setVirtualTargetDeviceNames(List<String> virtualTargetDeviceNames);
	
	public void setPairingName(String pairingName);
}
