package com.ibm.common.interfaces;

import java.util.List;

public interface Backplane extends InsulationObject {
	/**
	 * An unqualified System resolves to a same-package type before java.lang.System.
	 */
	@Override
	public System getParentSystem();

	@Override
	public String getStringID(int format, List<? extends Property> properties);

	public P5System getSystem();

	public int countAtmCards(Slot slot);
	/**
	 *  checks all units in the system and ensures
	 *  that the requested part is in a unit with the
	 *  same unit group as the slot you give me
	 */
	public boolean isPartInGroupWithSameBus(Slot slot);
	
	public int countNumDiskIoa(Slot slot);

	public int countNotAllowedParts(Slot slot);

	/**
	 * Get The Feature Code Slot Oriented Return feature code
	 */
	public String getFeatureCode();

	/**
	 * Get The Futura Feature Code Slot Oriented Return feature code
	 */
	public String getFuturaFeatureCode();

	/**
	 * Get The Futura Qty Slot Oriented
	 * 
	 * @return feature quantity
	 */
	public int getFuturaCount();

	/*
	 * Return next slot index
	 */
	public int getNextSlotIndex(Slot slot, int slotIndex);

	public Slot getSlot(String name);

	public Slot getSlotInGroupWithSameBus(Slot slot);
	
	public Slot getNextSlotFromSg(Slot slot, int slotID);
	
	public List<Slot> getAllSlotsExceptFirstInSlotGroup(String slotGroup, String unit);
	
	/**
	 * Overloads getSlot(String) by position; the argument type alone picks which lookup runs.
	 */
	public Slot getSlot(int index);

	public List<Slot> getSlots();

	public int getNumSlots();
	
	public int getNumSlotsInSG(Slot slot);

	public String getName();

	public Part getOwningPart();

	public boolean isHidden();
	
	public Slot getSlotFromSg(Slot disk, int slot);
	public int getSGAssignedPartition(Slot slot);

	public boolean isSGContainsPart(Slot disk, String partType);

	public int getDrivesAvailInSG(Slot slot);
	/**
	 * Dynamic backplane function may be used
	 * 
	 */
	public boolean isDynamicBackplane();

	public Unit getUnit();
	
	/**
	 * @return The maximum number of drives in a group of drawers
	 */
	public int getMaxDrivesInDBG(Slot slot);

	/**
	 * @return the Number dbg
	 */
	public int getNumDrivesInDBG(Slot slot, String partType);

	/**
	 * @param slot
	 * @return the number order drives in dbg
	 */
	public int getNumOrderDrivesInDBG(Slot slot);

	/**
	 * Overload of the one-argument form with an extra part-type sort argument.
	 */
	public int getNumOrderDrivesInDBG(Slot slot, String partTypeSort);

	/**
	 * Returns a StringBuilder rather than a String, so the caller can still append to the result.
	 */
	public StringBuilder getNotAllowedParts(Slot slot);

	public List<Slot> getSlotsFromSg(Slot slot);
	
	public int getNumOfPartsPerIop(Slot slot, String partType);
	
	public List<Part> getAllParts();

	/**
	 * Redeclaring toString here forces nothing: every implementing class already inherits
	 * Object.toString.
	 */
	public String toString();
	
	public UnitGroup getUnitGroup();
}
