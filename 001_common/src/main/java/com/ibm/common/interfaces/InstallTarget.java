/*
 * Models where a client partition is installed: one of three kinds, named by the string constants,
 * each with its own predicate and getter, plus the owning partition.
 */
package com.ibm.common.interfaces;

/**
 * ===============================================================
 * ======== Interface for Client Partition Install Target ========
 * ===============================================================
 */
public interface InstallTarget extends InsulationObject {

	public static final String TYPE_DISK_DRIVE = "DiskDrive";
	public static final String TYPE_SAN_VOLUME = "SANVolume";
	public static final String TYPE_VIRTUAL_SCSI_CONNECTION = "VirtualSCSIConnection";
	
	public InsulationObject getInstallTargetInsulationObject();
	
	public abstract boolean isDiskDriveType();
	public abstract boolean isSANVolumeType();
	public abstract boolean isVirtualSCSIConnectionType();
	
	public Part getDiskDrive();
	public SANVolume getSANVolume();
	/**
	 * The virtual SCSI kind comes back as a VirtualDisk, the same type getVirtualDisk returns.
	 */
	public VirtualDisk getVirtualSCSIConnection();
	public String getInstallTargetType();
	public Partition getPartition();
	public VirtualDisk getVirtualDisk();	
}
