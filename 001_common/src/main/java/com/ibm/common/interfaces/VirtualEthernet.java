package com.ibm.common.interfaces;

import java.util.List;

/**
 * Extends VirtualSlot directly, not VirtualPeer, so an Ethernet slot has no peer or server
 * accessors.
 */
public interface VirtualEthernet extends VirtualSlot
{
	/**
	 * Type code 2. It must stay distinct from the other virtual slot type codes.
	 */
	public static final int TYPE = 2;
	/**
	 * Real trunk priorities run from 1 to 15 inclusive. Per the setter, 0 or null means no trunk
	 * priority, so range checks must let those two through. For example, 0 and 15 pass, while 16
	 * and -1 do not.
	 */
	public static final int MIN_TRUNK_PRIORITY = 1;
	public static final int MAX_TRUNK_PRIORITY = 15;


    /**
     * @param theVlanID int
     * @return boolean
     */
    public boolean containsAdditionalVLANID(int theVlanID);

    /**
     * get the Shared Ethernet Adapter
     * 
     * @return SharedEthernetAdapter
     */
    public SharedEthernetAdapter getSharedEthernetAdapter();
    
    /**
     * get whether or not this virtual ethernet is a console
     * 
     * @return boolean
     */
    public boolean isConsole();
    
    /**
     * get whether or not this virtual ethernet is an install source
     * @return boolean
     */
    public boolean isInstallSource();

    
    /**
     * Validates a trunk priority as a legal number value or a 0 or none.
     */
    public boolean isTrunkPriorityValid(int priority, P5System config);

    /**
     * Access method to determine whether or not this virtual ethernet is on the
     * same VLAN as the given virtual ethernet.
     * 
     * @param anotherVirtualEthernet VirtualEthernet
     * 
     * @return boolean
     */
    public boolean isOnSameVLAN(VirtualEthernet anotherVirtualEthernet);
    /**
     * @return String
     */
    public String getVLANCommaSeparatedString();
    
    /**
     * @return Integer
     */
    public Integer getVlanIDAsInteger();
    
    /**
     * int form of the VLAN ID. getVlanIDAsInteger is the boxed form and can carry null where this
     * cannot.
     */
    public int getVlanID();
    
    public String getVlanIDString();
    
    public String getStringID();

    /**
     * @return List
     */
    public List<Integer> getAdditionalVlanIDs();
    /**
     * @return boolean
     */
    public  boolean isIeee8021q();
    /**
     * @return Boolean
     */
    public Boolean getIeee8021q();
    public String getIeee8021qString();
    
	/**
	 * gets the trunkPriority
	 * @return maps to trunk Priority String
	 */
	public  Integer getTrunkPriorityAsInteger();
	/**
     * allows access to underlying trunkPriority value in configuration in an object wrapper.
     * 
	 * @return maps to trunk Priority String
	 */
	public  Integer getTrunkPriority();

    /**
     * Third view of the trunk priority, next to getTrunkPriority and getTrunkPriorityAsInteger.
     */
    public String getTrunkPriorityString();

    /**
     * Returns the additional VLAN IDs as an array.
     * @return
     */
    int[] getAdditionalVLANIDArray();
	
	/**
	 * Returns the shared ethernet adapters for this virtual ethernet in the given configuration.
	 * @return
	 */
    public SharedEthernetAdapter[] getSharedEthernetAdapterArr(P5System config);
	
	/**
	 * Returns the virtual ethernet adapters in the same VLAN in the given configuration.
	 * @return
	 */
    public VirtualEthernet[] getVirtualEthernetAdaptersInVLAN(P5System config);


}
