/*
 * Sets the partition, the type tag and the slot, virtual SCSI or virtual fibre target.
 */
package com.ibm.common.interfaces;

public interface I5OSInstallationLocationSetter extends I5OSInstallationLocation {

	public void setSlot(Slot slot);
	public void setVirtualSCSIConnection(VirtualDisk virtualSCSIConnection);
	public void setVirtualFibreConnection(VirtualFibre virtualFibreConnection);
	public void setType(String type);
	public void setPartition(Partition partition);
}
