package com.ibm.common.interfaces;

/**
 * setter for VirtualSlot
 * 
 * 
 *
 */
public interface VirtualSlotSetter extends VirtualSlot {
    
    /**
     * sets the slot id to be used.  Use DEFAULT_CONSTANT if you want it to be auto-assigned.
     * @param slotID int to be used.
     */
    public void setSlotID(int slotID);

    /**
     * sets the VirtualSlot Type using the static types for VirtualSCSI, VirtualEthernet, etc.
     * @param type int Type
     */
    public void setType(int type);

}
