package com.ibm.common.interfaces;

public interface SharedProcessorPoolSetter extends SharedProcessorPool
{
	/**
	 * @param name the name to set
	 */
	public void setName(String name);

	/**
	 * @param reservedCapacity the reservedProcessingUnits to set
	 */
	public void setReservedCapacity(float reservedCapacity);
	
	/**
	 * Boxed overload; a literal null argument resolves here, since the float overload cannot take
	 * null.
	 */
	public void setReservedCapacity(Float reservedCapacity);

	/**
	 * Sets the upper limit for the sum of all the capped processor capacities
	 * for the micropartitions assigned to this shared processor pool
	 * 
	 * @param maximum the maximum to set
	 */
	public void setMaximumCapacity(int maximum);
	
	/**
	 * Partition references are added and removed one at a time.
	 */
	public void addPartitionRef(Partition part);
	
	public void removePartitionRef(Partition part);	
	
	/*
	 * No check methods should only be called from the SharedProcessorPoolManager
	 * or PlanOpHelper class
	 */
	public void setNameNoCheck(String name);
	
	public void setReservedCapacityNoCheck(Float reservedCapacity);
	
	public void setMaximumCapacityNoCheck(int maximum);	
	
	/**
	 * Sets the system that getSystem() returns.
	 */
	public void setSystem(P5System system);

}
