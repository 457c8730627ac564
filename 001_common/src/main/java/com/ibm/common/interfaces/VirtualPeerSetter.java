package com.ibm.common.interfaces;

public interface VirtualPeerSetter extends
            VirtualPeer, VirtualSlotSetter {
    
    public void setServer(boolean server);
            
    /**
     * @param peer VirtualPeer
     */
    public void setPeer(VirtualPeer peer);

    /**
     * set the peer partition Index 
     * 
     * @param peerPartitionIndex Integer
     */
    public void setPeerPartitionIndex(Integer peerPartitionIndex);
    /**
     * Both peer setters take Integer, while setServer takes a primitive. The matching getters
     * return int.
     */
    public void setPeerPartitionVirtualSlot(Integer peerVirtualSlotID);
}
