package com.ibm.common.interfaces;

import java.util.List;

/**
 * Read-only interface for a storage device package.
 * 
 */
public interface StorageDevicePackage extends InsulationObject
{	
	
	public List<Part> getParts();

	@Override
	public String getName();
	
	/**
	 * Returns the number of existing elements in the storage device package.
	 * 
	 * @return number of given elements in the package.
	 */
	public int getNumExisting();
	
	public String getDescription();
	
	/**
	 * Returns the device feature
	 * 
	 * @param systemMT
	 * 
	 * @return Device feature
	 */
	public String getDeviceFeature(String systemMT);

    /**
     * Returned as an int, so callers compare it numerically rather than as a flag.
     */
    public int getNeedSDD();	
}
