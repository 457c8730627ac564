/*
 * Describes a virtual serial slot, TYPE 4, narrowing getPeer to VirtualSerial and adding client
 * and peer checks.
 */
package com.ibm.common.interfaces;

public interface VirtualSerial extends VirtualPeer {

	public static final int TYPE = 4;
	
	@Override
	public  VirtualSerial getPeer();
	
	public boolean isClient();
	
    @Override
    public  int getPeerPartitionIndex();
    
	@Override
	public  int getPeerPartitionVirtualSlot();
    
    public  boolean hasPeer();
}
