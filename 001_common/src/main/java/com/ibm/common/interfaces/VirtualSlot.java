package com.ibm.common.interfaces;

/**
 * base interface for all virtual slots; create a new table to keep the
 * small number of columns in the PartitionSlot table (absolute minimum)
 * without losing a lot of functionality.
 * 
 * 
 *
 */
public interface VirtualSlot extends InsulationObject, Comparable<VirtualSlot> {
    /**
     * Sentinel slot ID. VirtualSlotSetter.setSlotID treats -1 as a request for auto-assignment, so
     * -1 must never stand for a real slot.
     */
    public static final int DEFAULT_CONSTANT = -1;
    
    /**
     * get the Integer value of the type of VirtualSlot this is
     * 
     * @return
     */
    public int getType();
    
    /**
     * returns -1, 0, or 1 if this slot is before, identical or after
     * @param virtualSlot, slot to compare
     * @return -1, 0, or 1 if this slot is before, identical or after
     */
    @Override
    public int compareTo(VirtualSlot virtualSlot);
    
    /**
     * Takes no configuration. getPartition(P5System) resolves the partition against a given
     * configuration instead.
     */
    public Partition getPartition();
    
    /**
     * value corresponding with  AhVirtualLine.slotID
     * 
     * @return
     */
    public Integer getSlotID();
    
    /**
     * Primitive form of getSlotID, which returns a boxed Integer.
     */
    public int getSlotIDAsInt();
    
    public String getSlotIDString();
    
    @Override
    public String getName();
    
    /**
     * get the minimum of the slot IDs available on all of the partitions that
     * this virtual slot is connected to in some way.  For Ethernet, this is
     * the lesser of the slot IDs in this partition and in its shared ethernet
     * partition.
     * 
     * In VIOS, for instance, this value is the second digit in the part, virt 
     * line pair.  This value relates to the slotID for clients on this 
     * partition's virtual SCSI.  The slotID for servers cannot be this too since
     * there is a potential conflict with the client slot.
     * @return
     */
    public int getVirtualSlotID();
    
    /**
     * Explicitly abstract, though every interface method already is.
     */
    public abstract Partition getPartition(P5System config);

}
