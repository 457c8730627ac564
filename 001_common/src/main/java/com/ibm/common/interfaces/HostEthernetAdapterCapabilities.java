/*
 * One partition's resource allotment on a host Ethernet adapter: a group setting level plus counts
 * of interruptible and non-interruptible event queues, queue pairs, completion queues and memory
 * regions. Each count comes as boxed, primitive and string getters.
 */
package com.ibm.common.interfaces;

public interface HostEthernetAdapterCapabilities extends InsulationObject {
	
	/**
	 * Levels for getGroupSetting, from low up to dedicated, plus a custom level; each string
	 * equals its constant's name.
	 */
	public static final String GROUP_SETTING_LOW = "GROUP_SETTING_LOW"; //$NON-NLS-1$
	public static final String GROUP_SETTING_BASE_MINIMUM = "GROUP_SETTING_BASE_MINIMUM"; //$NON-NLS-1$
	public static final String GROUP_SETTING_MEDIUM = "GROUP_SETTING_MEDIUM"; //$NON-NLS-1$
	public static final String GROUP_SETTING_HIGH = "GROUP_SETTING_HIGH"; //$NON-NLS-1$
	public static final String GROUP_SETTING_DEDICATED = "GROUP_SETTING_DEDICATED"; //$NON-NLS-1$
	public static final String GROUP_SETTING_CUSTOM = "GROUP_SETTING_CUSTOM"; //$NON-NLS-1$
	
	// Upwards navigation
	public HostEthernetAdapter getHEA();
	
	public HostEthernetAdapter getHostEthernetAdapter();

	// Other Getters
	public Partition getPartition();
	
	public String getGroupSetting();
	public Integer getInterruptibleEventQueue();
	public int getInterruptibleEventQueueAsInt();
	public String getInterruptibleEventQueueString();
	
	public Integer getNonInterruptibleEventQueue();
	public int getNonInterruptibleEventQueueAsInt();
	public String getNonInterruptibleEventQueueString();
	
	public Integer getQueuePair();
	public int getQueuePairAsInt();
	public String getQueuePairString();
	
	public Integer getCompletionQueue();
	public int getCompletionQueueAsInt();
	public String getCompletionQueueString();
	
	public Integer getMemoryRegions();
	public int getMemoryRegionsAsInt();
	public String getMemoryRegionsString();
}
