package com.ibm.common.interfaces;

import java.util.List;

/**
 * Capacities use mixed types: reserved capacity is a float number of processing units, the maximum
 * is a whole int. The ID is an int with a String form from getIDString().
 */
public interface SharedProcessorPool extends InsulationObject {
	/**
	 * Returns the ID associated with the pool.
	 * 
	 * @return the id
	 */
	public int getID();

	/**
	 * Returns the Shared Processor Pool ID as a String
	 * 
	 * @return the id
	 */
	public String getIDString();

	/**
	 * @return the name of the pool
	 */
	public String getName();

	/**
	 * @return the reservedProcessingUnits
	 */
	public float getReservedCapacity();

	/**
	 * Returns the upper limit for the sum of all the capped processor capacities
	 * for the micropartitions assigned to this shared processor pool.
	 * Most shared processor pools will have a maximum of the total number
	 * of processing units in the system
	 * 
	 * @return the maximum
	 */
	public int getMaximumCapacity();
	
	/**
	 * Returns the {@link P5System} to which this object is associated.
	 * 
	 * @return the system
	 */
	public P5System getSystem();
	
	/**
	 * Returns a collection of partitions in this shared processor pool.
	 * @return the partitions
	 */
	public List<Partition> getPartitions();
}
