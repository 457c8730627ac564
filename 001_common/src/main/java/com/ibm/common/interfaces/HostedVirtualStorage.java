package com.ibm.common.interfaces;

/**
 * HostedVirtualStorage are hosted storage devices backing virtual devices. This
 * is used to separate out the relationships between server-side and client-side
 * user-friendly device names, and any underlying object.
 */
public interface HostedVirtualStorage extends InsulationObject {

	/**
	 * Returns the object that's been hosted.
	 * 
	 * The object type depends on what you're looking for. If you're looking for
	 * a HostedBackingDevice, this object should be an instance of
	 * BackingDevice.
	 */
	public InsulationObject getHostedObject();

	/**
	 * Subinterfaces narrow this and getHostedObject covariantly, so callers holding a subtype need
	 * no cast.
	 */
	public InsulationObject getRedundantObject();

	/**
	 * Primitive flag, so it always yields true or false.
	 */
	public boolean isRedundancyEnabled();

	public VirtualDisk getServerDisk();

	public InsulationObject getHostedStorage();

	public VirtualDisk getRedundantDisk();

	public InsulationObject getRedundantStorage();

	public String getVirtualTargetDeviceName();
}
