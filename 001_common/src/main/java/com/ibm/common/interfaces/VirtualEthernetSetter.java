package com.ibm.common.interfaces;

import java.util.List;

public interface VirtualEthernetSetter extends VirtualEthernet, VirtualSlotSetter
{
	/**
	 * Takes Integer, so null fits the signature even though getVlanID returns a primitive int.
	 */
	public void setVlanID(Integer vlanID);
	
	public void setAdditionalVlanIDs(List<Integer> additionalVlanIDs);
    
    public void addAdditionalVlanID(Integer additionalVlanID);
    
    public void removeAdditionalVlanID(Integer additionalVlanID);
    
    /**
     * Boxed Boolean, matching getIeee8021q rather than the primitive isIeee8021q.
     */
    public void setIeee8021q(Boolean ieee8021q);
    
    /**
     * sets both trunkPriority option to be only accepted values from 1 to 15, or
     * use a zero or null for no trunk priority.
     */
    public void setTrunkPriority(Integer newtrunkPriority);
}
