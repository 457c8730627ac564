package com.ibm.common.interfaces;

import java.util.List;

/**
 * Joins VirtualFibre with VirtualPeerSetter, so fibre peers and the server flag are set here as
 * well.
 */
public interface VirtualFibreSetter extends VirtualFibre, VirtualPeerSetter
{
	public void setPairingName(String pairingName);
	
    /**
     * Sets the list of Master Wwpns .
     */
    public void setWWPNs(List<String> WWPNs);
    
    /**
     * Add Wwpn to the list.
     */
    public void addWWPN(String WWPN);
    
    public void removeWWPN(String WWPN);

}
