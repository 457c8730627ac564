package com.ibm.common.interfaces;

import java.util.List;

/**
 * Setter interface for StorageDevicePackage.
 * 
 */
public interface StorageDevicePackageSetter extends StorageDevicePackage
{	
	/**
	 * Sets the parts list for the storage package device.
	 * 
	 * @param parts
	 */
	public void setParts(List<Part> parts);
	
	/**
	 * Increases the number of existing elements for the given system
	 * 
	 * @return numExisting
	 */
	public int increaseNumExisting(P5System sys);
	
	/**
	 * Unlike increaseNumExisting, it takes no system and returns nothing; read getNumExisting()
	 * afterwards for the new count.
	 */
	public void decreaseNumExisting();
	
	
	/**
	 * Tries to add SSD to the package -- this method won't check for 
	 * consistency as to whether or not SSD CAN be added, it will just cause
	 * an assertion error or do nothing depending on if asserts are enabled.
	 * This is an express request to only be used where appropriate when 
	 * SSD is already known to be addable a prior (so no system constraints
	 * matter).
	 * 
	 * @param ssd
	 */
	public void addSSD(Part ssd);
	
	/**
	 * Removes SSD from the package. This will assert or do nothing of the package
	 * does not contain the given part.
	 * @param ssd
	 */
	public void removeSSD(Part ssd);
	
	
	
	/**
	 * Adds the part to the STP. This will discount the old part and reset numExisting.
	 * 
	 * @param ssd
	 */
	public void forciblyAddSSD(Part ssd);
    
    
	
}
