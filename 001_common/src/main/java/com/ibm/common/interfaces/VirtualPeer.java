/*
 * Adds a server flag in three forms and a link to the peer's partition and slot.
 */
package com.ibm.common.interfaces;

public interface VirtualPeer extends
		VirtualSlot {
	
	public boolean isServer();
	
	public  Boolean getServer();
	public String getServerString();
	
	public  VirtualPeer getPeer();
    
    public  int getPeerPartitionIndex();

    public  int getPeerPartitionVirtualSlot();
}
