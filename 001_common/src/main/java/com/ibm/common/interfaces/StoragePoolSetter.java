package com.ibm.common.interfaces;

import java.util.List;

/**
 * Size can be set outright with setSizeMB or changed relative to its current value; all amounts
 * are in MB.
 */
public interface StoragePoolSetter extends StoragePool
{
    /**
     * Adds sizeMB to the current size, e.g. 1024.0 on a 2048.0 pool gives 3072.0.
     */
    public void incrementSize(double sizeMB);

    /**
     * Subtracts sizeMB from the current size, e.g. 1024.0 from 3072.0 leaves 2048.0.
     */
    public void decrementSize(double sizeMB);
	
	/**
	 * Sets the name of the storage pool
	 *
	 * @param name the name to set
	 */
	public void setName(String name);

	/**
	 * Sets the size in MB of the storage pool
	 *
	 * @param sizeMB the size in MB to set
	 */
	public void setSizeMB(double sizeMB);

	/**
	 * Sets the physical disks list
	 *
	 * @param physicalDisks the physicalDisks to set
	 */
	public void setPhysicalDisks(List<Part> physicalDisks);

	/**
	 * Adds a physical disk to the storage pool
	 *
	 * @param physicalDisk the physicalDisk to add
	 */
	public void addPhysicalDisk(Part physicalDisk);

	/**
	 * Removes a physical disk from the storage pool
	 *
	 * @param physicalDisk the physicalDisk to remove
	 */
	public void removePhysicalDisk(Part physicalDisk);

	/**
	 * Sets the SAN volumes list
	 *
	 * @param sanVolumes the SAN volumes to set
	 */
	public void setSanVolumes(List<SANVolume> sanVolumes);

	/**
	 * Adds a SAN volume to the storage pool
	 *
	 * @param sanVolume the SAN volume to add
	 */
	public void addSanVolume(SANVolume sanVolume);

	/**
	 * Removes a SAN volume from the storage pool
	 *
	 * @param sanVolume the SAN volume to remove
	 */
	public void removeSanVolume(SANVolume sanVolume);

	/**
	 * Sets a list of backing devices that a storage pool exports
	 *
	 * @param backingDevices all the backing devices that a storage pool exports
	 */
	public void setBackingDevices(List<BackingDevice> backingDevices);

	/**
	 * Adds a backing device to the list of backing devices the a storage pool
	 * exports
	 *
	 * @param backingDevice backing device to add to the list
	 */
	public void addBackingDevice(BackingDevice backingDevice);

	/**
	 * Removes a backing device to the list of backing devices the a storage pool
	 * exports
	 *
	 * @param backingDevice backing device to remove from the list
	 */
	public void removeBackingDevice(BackingDevice backingDevice);
	
	/**
	 * Sets the service partition that the storage pool is a part of
	 *
	 * @param partition the partition to set
	 */
	public void setPartition(Partition partition);
	
	/**
	 * Removes all physical disks that are a part of the storage pool
	 */
	public void removeAllPhysicalDisks();
	
	/**
	 * Removes all SAN volumes that are a part of the storage pool
	 */
	public void removeAllSANVolumes();
	
	/**
	 * Removes all backing devices that are a part of the storage pool
	 */
	public void removeAllBackingDevices();	
}
