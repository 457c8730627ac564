package com.ibm.common.interfaces;

import java.util.List;

/**
 * HA mode values are Strings that equal their own constant names, so compare them with equals(),
 * not ==.
 */
public interface SharedEthernetAdapter extends InsulationObject
{
	/**
	 * High availability modes for a Shared Ethernet Adapter
	 */
	  public static final String HA_MODE_DISABLED = "HA_MODE_DISABLED";
	  public static final String HA_MODE_AUTO = "HA_MODE_AUTO";
	  public static final String HA_MODE_BACKUP = "HA_MODE_BACKUP";

	 /**
	  * Returns the Virtual Ethernet adapters that are valid for being control
	  * channels for Shared Ethernet Adapters.  The adapter that is 0 in all
	  * assigned partitions will be the first adapter in the list.  The list
	  * does not contain the control channel adapter
	  *
	  * @return List of VirtualEthernets
	  */
	public List<VirtualEthernet> getValidControlChannelsForSharedEthernetAdapters();

	/**
	 * Computes the trunk virtual ethernet adapters for the shared
	 * ethernet adapter.  If the shared ethernet adapter is in a multiple VLAN
	 * configuration then this method will return all the trunk virtual adapters
	 * in the list, otherwise only the default virtual adapters is returned
	 *
	 * @return the list of trunk virtual ethernet adapters
	 */
	public List<VirtualEthernet> getTrunkVirtualEthernetAdapters();

    /**
     * Indicates if failover is enabled for the shared ethernet adapter.
     *
     * @return true, if failover is enabled
     */
    public boolean isFailoverEnabled();

	@Override
	public String getName();

	/**
	 * Owning partition; getAdapter() below returns InsulationObject, so callers must check its
	 * concrete type.
	 */
	public Partition getPartition();

	public InsulationObject getAdapter();
    

	/**
	 * All virtual Ethernet adapters; the default and control channel ones also have their own
	 * getters.
	 */
	public List<VirtualEthernet> getVirtualNics();

	/**
	 *  The virtual Ethernet adapter that is used
	 * 	when a IEEE Ethernet frame arrives at the shared Ethernet adapter is untagged.
	 * 	This frame is marked with the PVID value of this virtual Ethernet adapter.  Any
	 * 	untagged frames are interpreted as VLAN 1 (default VLAN ID).
	 *
	 * @return the default
	 */
	public VirtualEthernet getDefaultVirtualNic();
    

	/**
	 * Gets the Default virtual Ethernet adapter number
	 *
	 * @return the default pvid
	 */
	public Integer getDefaultPvID();

	/**
	 * Gets the Default virtual Ethernet adapter number
	 *
	 * @return the default pvid
	 */
	public int getDefaultPvIDAsInt();

	/**
	 * Gets the String representation of the Default virtual Ethernet adapter number
	 *
	 * @return the default pvid
	 */
	public String getDefaultPvIDString();

	/**
	 * @return the threading
	 */
	public Boolean getThreading();
	
	/**
	 * @return the threading
	 */
	public boolean isThreading();


	/**
	 * Gets the string representation of the Boolean value for threading
	 *
	 * @return the string representation of the threading value
	 */
	public String getThreadingString();

	/**
	 * @return the haMode
	 */
	public String getHaMode();

	/**
	 * @return the controlChannelVirtualNic
	 */
	public VirtualEthernet getControlChannelVirtualNic();

	/**
	 * @return the failoverPingAddress
	 */
	public String getFailoverPingAddress();       
	/**
	 * Also returns a VirtualEthernet, like getControlChannelVirtualNic(); implementations must
	 * provide both.
	 */
	public VirtualEthernet getControlChannelVirtualAdapter();
	/**
	 * Array-typed accessor; getVirtualNics() returns a List.
	 */
	public VirtualEthernet[] getVirtualAdapterArray();
}
