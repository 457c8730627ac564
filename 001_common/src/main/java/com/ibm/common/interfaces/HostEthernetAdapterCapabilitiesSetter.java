/*
 * Sets the partition the entry belongs to, its group setting level, and the five boxed resource
 * counts that the capabilities view reads back.
 */
package com.ibm.common.interfaces;

public interface HostEthernetAdapterCapabilitiesSetter extends HostEthernetAdapterCapabilities {

	public void setPartition(Partition partition);
	public void setGroupSetting(String groupSetting);
	public void setInterruptibleEventQueue(Integer numInterruptibleEventQueuesPerGroup);
	public void setNonInterruptibleEventQueue(Integer numNonInterruptibleEventQueuesPerGroup);
	public void setQueuePair(Integer numQueuePairsPerGroup);
	public void setCompletionQueue(Integer numCompletionQueuesPerGroup);
	public void setMemoryRegions(Integer numMemoryRegionsPerGroup);
}
