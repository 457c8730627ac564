package com.ibm.common.interfaces;

/**
 * This is simply a tuple interface. It has a pointer to the hosted backing
 * device and a pointer to the redundant backing device.
 */
public interface HostedBackingDevice extends HostedVirtualStorage {

	public BackingDevice getHostedBackingDevice();

	/**
	 * Covariant overrides narrow getHostedObject and getRedundantObject to BackingDevice.
	 */
	@Override
	public BackingDevice getHostedObject();

	public BackingDevice getRedundantBackingDevice();

	@Override
	public BackingDevice getRedundantObject();
}
