/*
 * Describes a virtual fibre slot, TYPE 5, with a peer, a pairing name and a WWPN list, plus the
 * same load source and restart device getters as VirtualDisk.
 */
package com.ibm.common.interfaces;

import java.util.List;

public interface VirtualFibre extends VirtualPeer
{
	
	public static final int TYPE = 5;

	public LoadSource getLoadSource();
	
	public AlternateRestartDevice getAlternateRestartDevice();

    public String getPairingName();
    
    /**
     * @return: Returns the list of Master Wwpns .
     */
    public List<String> getWWPNs();
    
    /**
     * Covariant return narrows VirtualPeer.getPeer to VirtualFibre.
     */
    @Override
    public VirtualFibre getPeer();
    
    public boolean isClient();
    
    @Override
    public int getPeerPartitionIndex();

    public VirtualFibre getPeer(P5System config);

}
