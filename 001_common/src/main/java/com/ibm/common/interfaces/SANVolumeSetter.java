package com.ibm.common.interfaces;

import java.util.List;

/**
 * Writable view of SANVolume; adds the MPIO toggles and list edits.
 */
public interface SANVolumeSetter extends SANVolume
{

    /**
     * Enables the MPIO settings for the SAN Volume
     */
    public void applyDefaultMPIOSettings();

    /**
     * Disables the MPIO settings for the SAN Volume
     */
    public void disableMPIOSettings();

    public void setName(String name);

    /**
     * Size is in MB, so multiply a GB figure by SAN_VOLUME_SIZE_CONVERSION_MULTIPLIER first, e.g.
     * 4 GB becomes 4096.0.
     */
    public void setSizeMB(Double sizeMB);
	
	public void setPartitions(List<Partition> partitions);

	/**
	 * Single-item edits to the list that setPartitions replaces as a whole.
	 */
	public void addPartition(Partition partition);

	public void removePartition(Partition partition);


	/**
	 * getPathName() describes this value as derived from the target WWN and LUN.
	 */
	public void setPathName(String pathName);

	/**
	 * @param adapters
	 *            the FC IOAs to set
	 */
	public void setAdapters(List<Part> adapters);

	public void addAdapter(Part adapter);

	public void removeAdapter(Part adapter);

	/**
	 * Sets the physical target LUN of the SanVolume
	 *
	 * @param targetLUN
	 *            the target LUN to set
	 */
	public void setTargetLUN(String targetLUN);

	/**
	 * Sets the Target WorldWideName of the SanVolume
	 *
	 * @param targetWorldwideName
	 *            the targetWorldwideName to set
	 */
	public void setTargetWorldwideName(String targetWorldwideName);

	/**
	 * @param uniqueDeviceID the uniqueDeviceID to set
	 */
	public void setUniqueDeviceID(String uniqueDeviceID);

	/**
	 * @param ieeeVolumeName the ieeeVolumeName to set
	 */
	public void setIeeeVolumeName(String ieeeVolumeName);

	/**
	 * Sets the error recovery policy for the San volume
	 * @param mpioErrorRecovery the recovery policy
	 */
	public void setMpioErrorRecovery(String mpioErrorRecovery);

	/**
	 * Sets the reservation policy value for the San Volume
	 * @param reservationPolicy
	 */
	public void setReservationPolicy(Boolean reservationPolicy);

	/**
	 * Sets the mpio dynamic tracking policy value for the San Volume
	 * @param mpioDynamicTracking
	 */
	public void setMpioDynamicTracking(Boolean mpioDynamicTracking);
}
