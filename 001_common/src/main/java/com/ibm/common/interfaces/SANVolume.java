package com.ibm.common.interfaces;

import java.util.List;

/**
 * An interface representing a SAN Volume insulation Object
 */
public interface SANVolume extends InsulationObject
{
    /**
     * Factor we use to convert between megabytes and gigabytes
     */
    public static final int SAN_VOLUME_SIZE_CONVERSION_MULTIPLIER = 1024;

    /**
     * Possible value for the MPIO error recovery policy for a SAN Volume
     */
    public static final String MPIO_ERROR_RECOVERY_FAST_FAIL = "fast_fail";


    /**
     * Returns one Partition; getPartitions() gives every partition that references the volume.
     */
    public Partition getFirstOwningPartition();
    /**
     * Returns the storage pool that the SAN volume is a part of.  If it is not a part of
     * any storage pool then null will be returned
     *
     * @return the storage pool that the SAN volume is a part of or null
     */
    public StoragePool getStoragePool();

    /**
     * Returns a List of the Virtual Disks that are hosted by the SAN Volume
     *
     * @return the hosted Virtual disks
     */
    public List<VirtualDisk> getHostingVirtualDiskList();
    
    /**
     * Does this SAN volume have the MPIO error recovery policy and/or reservation policy
     * configured for ALL (or non zero size) the partitions that reference it?
     * 
     * @return true if we have a recommedned configuration
     */
    public boolean isMPIOConfigured();

    /**
     * Returns a List of Part objects representing the FC IOAs installed in a
     * storage controller unit, which a SAN Volume is exported to
     *
     * @return the FC IOAs
     */
    public List<Part> getSANVolumeAdaptersList();
    
    /**
     * Returns a List of Part objects representing the FC IOAs installed in a
     * storage controller unit for a specific partition, which a SAN Volume is
     * exported to
     *
     * @return the FC IOAs
     */
    public List<Part> getSANVolumeAdapatersList(Partition p);    

	/**
	 * Returns the identifier indicating that the SAN Volume was planned to
	 * be an installation target.
     * 
	 * @return identifier
	 */
	public boolean isInstallTarget();
	
	@Override
	public String getName();

	/**
	 * Size in MB as a Double, which can hold null. Divide by SAN_VOLUME_SIZE_CONVERSION_MULTIPLIER
	 * for GB, e.g. 2048 MB gives 2 GB.
	 */
	public Double getSizeMB();

    /**
     * Primitive form of getSizeMB(). StoragePool uses the opposite naming, where getSizeMB() is
     * the primitive.
     */
    public double getSizeMBAsDouble();

    /**
     * Text form of the size in MB.
     */
    public String getSizeMBString();

    /**
     * The list of partitions referencing this SAN volume.
     * 
     * @return the partitions
     */
    public List<Partition> getPartitions();

	/**
	 * Returns the path name associated with combination of values
	 * from targetWWN and targetLUN
	 *
	 * @return path name
	 */
	public String getPathName();

	/**
	 * Returns the fully qualified fibrechannel adapters, or
	 * Virtual Fibrechannel adapters, necessary to connect to this SanVolume
	 *
	 * @return FC Adapters
	 */
	public List<Part> getAdapters();

	/**
	 * The target LUN of the SanVolume
	 *
	 * @return the LUN, may be null.
	 */
	public String getTargetLUN();
	
	/**
	 * The Target WorldWideName of the SanVolume
     * 
	 * @return the Target WWN, may be null.
	 */
	public String getTargetWorldwideName();
	
	/**
	 * Unique device id of the SanVolume, may be null.
	 * 
	 * @return unique device id
	 */
	public String getUniqueDeviceID();
	
	/**
	 * Returns the Ieee volume name for the volume as reported by 
	 * the virtual I/O server.
	 * 
	 * @return ieee volume name
	 */
	public String getIeeeVolumeName();
	
	/**
	 * Returns the MPIO error recovery policy for the San Volume.
	 * Returns null if we should not set the MPIO error recovery policy
	 * otherwise returns one of SanVolume.MPIO_ERROR_RECOVERY_{policy}.
	 * 
	 * @return San volume error recovery policy
	 */
	public String getMpioErrorRecovery();
	
	/**
	 * Indicates if the reservation policy should be set on the San Volume
	 * 
	 * @return true if we should set the reservation poicy
	 */
	public boolean isReservationPolicy();

	/**
	 * Value for the reservation policy (true or null) or null if it should not be set
	 * 
	 * @return value for the reservation policy
	 */
	public Boolean getReservationPolicy();
	
	/**
	 * Converts the boolean value into the AIX expected value (yes or no)
	 * 
	 * @return value for the chdev command for the reservation policy property
	 */
	public String getReservationPolicyString();

	/**
	 * Indicates if the mpio dynamic tracking policy should be set on the San Volume
	 * 
	 * @return true if we should set the dynamic tracking policy
	 */
	public boolean isMpioDynamicTracking();

	/**
	 * Value for the mpio dynamic tracking policy (true or null) or null if it should not be set
	 * 
	 * @return value for the mpio dynamic tracking policy
	 */
	public Boolean getMpioDynamicTracking();
	
	/**
	 * Converts the boolean value into the AIX expected value (yes or no)
	 * 
	 * @return value for the chdev command for the mpio dynamic tracking property
	 */
	public String getMpioDynamicTrackingString();
	
	/**
	 * Integer form of the size; a fractional size such as 1536.5 MB cannot be held exactly in it.
	 */
	public Integer getSizeMBAsInteger();

    /**
     * LUN number string, declared separately from getTargetLUN().
     */
    public String getLUNNumber();

    /**
     * Port name string, declared separately from getTargetWorldwideName().
     */
    public String getWorldWidePortName();

    /**
     * Returns the FC IOAs installed in a
     * storage controller unit, which a SAN Volume is exported to.
     * 
     * @return the FC IOAs
     */
    public Part[] getFibreChannelIOAArray();

    /**
     * Array-typed accessor; getPartitions() returns a List.
     */
    public Partition[] getPartitionArray();

    /**
     * Array of serving virtual disks; getHostingVirtualDiskList() returns a List.
     */
    public VirtualDisk[] getServingVirtualDiskArray();
}
