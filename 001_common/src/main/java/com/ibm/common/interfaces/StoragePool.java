package com.ibm.common.interfaces;

import java.util.List;

public interface StoragePool extends InsulationObject
{
    /**
     * Keys for isSingleProperty, getSingleProperty and getListProperty; check isSingleProperty
     * first to pick the right getter.
     */
    public enum Prop
    {

        NAME, SIZE_MB, PHYSICAL_DISKS, SAN_VOLUMES, PARTITION, BACKING_DEVICES

    }

    /**
     * Returns the {@link BackingDevice} associated with the given device name
     * 
     * @param deviceName
     * @return the backing device
     */
    public BackingDevice getBackingDevice(String deviceName);

	/**
	 * Returns the service partition that the storage pool is a part of or null
	 * if it is not a part of a partition
	 *
	 * @return the service partition
	 */
	public Partition getPartition();

	/**
	 * Returns the name of the storage pool
	 *
	 * @return the name
	 */
	public String getName();

	/**
	 * Returns the size of the storage pool in MB
	 *
	 * @return the size in MB, null if unknown
	 */
	public Double getSizeMBAsDouble();

	/**
	 * Integer form of the size. The naming is the reverse of SANVolume, whose getSizeMB() is the
	 * boxed one.
	 */
	public Integer getSizeMBAsInteger();
	
	/**
	 * Primitive form; getSizeMBAsDouble() is the boxed one, documented to be null when unknown.
	 */
	public double getSizeMB(); 
	
	public String getSizeMBString();
	

	/**
	 * Returns a List of Part objects representing physical disks that have have been added to the storage
	 * pool
	 *
	 * @return the physical disks list
	 */
	public List<Part> getPhysicalDisks();

	/**
	 * Returns a List of SANVolume objects representing volumes that have been added to the storage
	 * pool
	 *
	 * @return the SAN volumes list
	 */
	public List<SANVolume> getSanVolumes();

	/**
	 * Returns a List of BackingDevice objects containing all the devices that a
	 * storage pool exports
	 *
	 * @return the list of backing devices
	 */
	public List<BackingDevice> getBackingDevices();
    
    public BackingDevice [] getBackingDeviceArray();
    
    public Part [] getPhysicalDiskArray();
    
    public SANVolume [] getSANVolumeArray();

	/**
	 * Returns the {@link BackingDevice} associated with the given device name.
	 * If <code>virtualIndex</code> is
     * greater than 0 then the backing devices will contain an Optical (DvdRam) object
     * that contain a device name the is <code>typicalName</code> followed by 
     * the virtual drive numbers
     *
	 * @param typicalName the typical name for the optical device (VirtualOpticalX)
	 * @param virtualIndex the index of the DVD-RAM virtual device.  A value of 0 refers to the macro
     * 		  DVD device specified in <code>typicalName</code>
	 */
    public BackingDevice getBackingDevice(String typicalName, int virtualIndex);     
      
    /**
     * Does the specified property is a {@link SingleProperty} (i.e not a
     * collection)?
     * @param prop
     * @return true if it is a single property
     */
    public boolean isSingleProperty(Prop prop);
    
    /**
     * Use only for props where isSingleProperty(prop) is true.
     */
    public SingleProperty getSingleProperty(Prop prop);
    
    /**
     * For the collection-valued props, where isSingleProperty(prop) is false.
     */
    public ListProperty getListProperty(Prop prop);
}
