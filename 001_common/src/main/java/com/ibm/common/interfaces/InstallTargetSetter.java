package com.ibm.common.interfaces;

/**
 * InstallTargetSetter - Methods used to SET fields of a VFC Install Target
 */
public interface InstallTargetSetter extends InstallTarget {
		
	public void setDiskDrive(Part part);
	public void setSANVolume(SANVolume vol);
	/**
	 * Takes a VirtualDisk, the same type InstallTarget.getVirtualSCSIConnection returns.
	 */
	public void setVirtualSCSIConnection(VirtualDisk vdisk);
	
	/**
	 * The TYPE_ constants in InstallTarget are the type strings defined for this.
	 */
	public void setInstallTargetType(String type);
	
	public void setPartition(Partition partition);
}
