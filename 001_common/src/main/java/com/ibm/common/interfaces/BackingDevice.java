/*
 * Read-only view of a device backing virtual storage: its name, size, pool, mirror and linked
 * virtual disks.
 */
package com.ibm.common.interfaces;

public interface BackingDevice extends InsulationObject {

	public VirtualDisk getHostingVirtualDisk();
	public boolean isMirroringConfigured();
	public String getName();
	/**
	 * Size in megabytes; the sibling getters below offer it as double, string and Integer.
	 */
	public Double getSizeMB();
	public double getSizeMBAsDouble();
	public String getSizeMBString();
	public Integer getSizeMBAsInteger();
	public StoragePool getStoragePool();
	public BackingDevice getMirroredBackingDevice();
	public VirtualDisk getServingVirtualDisk();
}
