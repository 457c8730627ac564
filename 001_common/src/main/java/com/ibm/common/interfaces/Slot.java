package com.ibm.common.interfaces;

import java.util.List;

/**
 * Many methods repeat the abstract modifier; every method in an interface is implicitly public
 * abstract either way.
 */
public interface Slot extends InsulationObject {
	/**
	 * Slot positions within a slot group are counted from zero.
	 */
	public static final int FIRST_INDX_IN_SG = 0;
	
	/**
	 * Slot type strings; compare them with getType() using equals(), not ==.
	 */
	public static final String TYPE_PCI = "PCI";
	public static final String TYPE_PCI_X = "PCI-X";
	public static final String TYPE_PCI_E = "PCI-E";
	public static final String TYPE_HEA = "HEA";
	public static final String TYPE_GX = "GX";
	public static final String TYPE_HSL = "HSL/RIO";
	public static final String TYPE_ESM = "ESM";
	public static final String TYPE_REPEATER = "Repeater";
	public static final String TYPE_RAID = "RAID";
	public static final String TYPE_DRIVE = "Drive";
	public static final String TYPE_MEDIA = "Media";
	/**
	 * RISER has no TYPE_ prefix but is a plain String like the type values.
	 */
	public static final String RISER = "Riser";
	/**
	 * Length values, and below them profile values; both are plain strings matched with equals().
	 */
	public static final String SLOT_LENGTH_LONG = "Long";
	public static final String SLOT_LENGTH_SHORT = "Short";
	public static final String SLOT_PROFILE_NORMAL = "Normal";
	public static final String SLOT_PROFILE_LOW = "Low";

	public abstract String getMessageString();
	
	/**
	 * Returns the name of the parent backplane, if it exists.
	 * 
	 * @return the name, or null if not available
	 */
	public String getBackplaneName();
	
	/**
	 * indicates whether or not the slot can be assigned.
	 * 
	 * @return true if available, false otherwise.
	 */
	public boolean isAvailable();

	/**
	 * @return boolean indicating if the slot is empty
	 */
	public boolean isEmpty();

	/**
	 * @return boolean indicating whether the slot is controlled or not
	 */
	public boolean isControlled();

	/**
	 * @return boolean indicating whether this slot is controlling any other
	 *         slots
	 */
	public boolean isControllingSlot();

	/**
	 * @return boolean indicating whether this slot is a phantom slot
	 */
	public boolean isPhantom();

	/**
	 * @return boolean indicating whether this slot is a media type slot
	 */
	public boolean isMediaType();

	/**
	 * 
	 * @return true if the slot is empty and available otherwise false
	 */
	public abstract boolean isEmptyAndAvailable();
	
	/**
	 * @return true if slot belongs to an AIX SG
	 */
	public abstract boolean isINSSlot();
	
	/**
	 * @return slot's bus
	 */
	public abstract int getBus();
	
	/**
	 * @return slot index in eads
	 */
	public abstract int getSlotIndexInEADS();
	
	/**
	 * @return nmber of slots in eads
	 */
	public abstract int getNumSlotsInEADS();
	/**
	 * @return slot index in slot group
	 */
	
	public abstract int getSlotIndexInSlotGroup();
	
	public abstract int getSGAssignPartition();
	
	
	public abstract boolean isSgHasAssignParts();
	
	public abstract boolean isDriveBay();
	
	public abstract Unit getContainingTower();
	
	public abstract boolean isRepeaterSlot();
	
	/**
	 * Matches by part name within the slot's EADS.
	 */
	public abstract boolean isEADSContainsPart(String smsName);
	
	public abstract boolean isEADSNotInitialized();
	
	/**
	 * Takes Object rather than a typed EADS, so any argument compiles.
	 */
	public abstract boolean isContainsEADS(Object eads);
	
	public abstract boolean isAssignableFrom();

	public abstract boolean isAIX();
	
	public abstract boolean isLinux();
	
	public abstract boolean isUnix();
	
	public abstract boolean isContActiveDrives();
	
	public abstract Unit getUnit();
	
	public abstract Backplane getBackplane();
	
	public abstract Unit getContainingUnit();
	
	public abstract boolean isPCISlot();
	
	/**
	 * getOwningSystem() and getSystem() both return P5System; both must be implemented.
	 */
	public abstract P5System getOwningSystem();

	/**
	 * Slots blocked by the given unit, returned as a List.
	 */
	public List<Slot> getSlotsBlockedBy(Unit unit);

	/**
	 * Indicates if there is another slot that is actually the same as the one
	 * in this method
	 * 
	 * @param theSlot
	 *            slot to compare
	 * @return true if the 2 slots are in the same category
	 */
	public boolean isEquivalentTo(Slot theSlot);

	/**
	 * Needs the system passed in, unlike getRepeaterControlleeSlots().
	 */
	public List<Slot> getControlleeSlots(P5System system);

	/**
	 * Returns a list that contains all the controller slots for this slot
	 * @return the controller slots
	 */
	public List<Slot> getControlleeSlotsControllersOnly(P5System system);
	
	/**
	 * @return true if this slot controlls any slots
	 */
	public boolean hasControllees(P5System system);
	
	public List<Slot> getRepeaterControlleeSlots();
	
	public boolean controlsInternalSlots();
	
	public  boolean controlsExternalSlots();
	
	public UnitGroup getUnitGroup();
	
	/**
	 * @return system object
	 */
	public P5System getSystem();
	
	/**
	 * @return true if it is a lockedcontroller
	 */
	public boolean isLockedController();


	/**
	 * @return slot's name
	 */
	public String getName();

	/* 
	 * @return slot's internal name
	 */
	public String getNameInternal();
	
	
	/**
	 * @return the blockedBy
	 */
	public Slot getBlockedBy();

	/**
	 * @return the name of the blocking backplane
	 */	
	public String getBlockedByBackplane();

	/**
	 * @return the blocked
	 */
	public boolean isBlocked();

	/**
	 * @return the blocked
	 */
	public boolean isBlockedByBackplane();

	/**
	 * @return the comments
	 */
	public String getComments();

	/**
	 * @return the description
	 */
	public String getDescription();

	/**
	 * @return enbedded
	 */
	public boolean isEmbedded();
	/**
	 * @return enabled
	 */
	public boolean isEnabled();
	
	/**
	 * @return the part
	 */
	public Part getPart();

	/**
	 * @return type
	 */
	public String getType();	

	/**
	 * @return Integer
	 */
	public Integer getGroup();
	
	/**
	 * @return slot group
	 */
	public Integer getSptGroup();

	/**
	 * @return String
	 */
	public String getSlotVoltage();

	/**
	 * @return String
	 */
	public String getSlotLength();

	/**
	 * @return String
	 */
	public String getSlotProfile();

	/**
	 * @return String
	 */
	public String getSlotSpeed();
	
	/**
	 * Priority and width are plain strings, like the other slot attributes.
	 */
	public String getSlotPriority();

	
	public String getSlotWidth();

	/**
	 * @return boolean
	 */
	public boolean isHidden();
	
	/**
	 * @return Integer
	 */
	public Integer getSptGroupPosition();
	
	/**
	 * Declared beside getBackplane() and getBlockedByBackplane(); all three relate to backplanes.
	 */
	public Backplane getContainingBackplane();
	
	public Part getFirstDiskIOA();
	
	public abstract Part getIOP();
	
	public abstract Part getSupportingIOA();

	/**
	 * Index within the slot's EADS, as reported by getSlotIndexInEADS().
	 */
	public Slot getSlotFromEADS(int indxInEads);
	
	/**
	 * 
	 * @return slot partition assignment
	 */
	public abstract int getSlotPartitionAssignment();
	
	/**
	 *
	 * @return actual slot partition assignment
	 */
	public int getActualPartition();
	
	/**
	 *
	 * @return assigned partition, kind of a combination:
	 * either the allowed actual partition assignment of the slot or the system mode
	 */
	public int getAssignedPartition();
	
	/**
	 * @return size of the EADS this slot belongs to
	 */
	public abstract int getEadsBoundary();
	
	/**
	 * @return slot group name
	 */
	public abstract String getSlotGroupName();
	
	/**
	 * 
	 * @return a list with all slots from slot's EADS
	 */
	public abstract List<Slot> getSlotsFromEads();
	
	
}
