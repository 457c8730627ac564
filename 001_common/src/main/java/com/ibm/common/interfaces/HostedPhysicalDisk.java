package com.ibm.common.interfaces;

/**
 * Hosted and redundant objects are narrowed to Part through covariant overrides.
 */
public interface HostedPhysicalDisk extends HostedVirtualStorage {
	public Part getHostedPhysicalDisk();

	/**
	 * Overrides method in HostedVirtualStorage, but has the same effect.
	 */
	@Override
	public Part getHostedObject();

    public Part getRedundantPhysicalDisk();

	/**
	 * Overrides method in HostedVirtualStorage, but has the same effect.
	 */
	@Override
	public Part getRedundantObject();
}
