package com.ibm.common.interfaces;

public interface SlotSetter extends Slot {
	/**
	 * Removes the service partition reference from the backing devices for the
	 * given partition.
	 */	
	public void removeVIOSEntityReferences(boolean partialInstallMode);
		
	/**
	 * remove unused virtual scsi adapter (EntityOwningSlot == -1) need for partial LVT installs
	 */
	public boolean removeLVTVIOSEntityReferences();

	public void removeFromAllPairedRelationships();
	
	/**
	 * @param s the blockedBy slot to set
	 */
	public void setBlockedBy(Slot s);

	/**
	 * 
	 * @param bkplName the name of the blocking backplane
	 */
	public void setBlockedByBackplane(String bkplName);
	
	public void setComments(String comments);

	public void setPart(Part part);

	/**
	 * Takes a Boolean while isEnabled() returns boolean, so this signature accepts null.
	 */
	public void setEnabled(Boolean enabled);

	public void setName(String name);

	public void setBackplane(Backplane backplane);

	/**
	 * Primitive boolean, unlike setEnabled; null is not possible here.
	 */
	public void setEmbedded(boolean embedded);

	public void setType(String type);

	public void setGroup(Integer value);
	
	public void setSptGroup(Integer value);

	public void setSptGroupPosition(Integer value);
	
	public void setSlotVoltage(String value);

	public void setSlotPriority(String value);
	
	public void setSlotLength(String value);

	public void setSlotProfile(String value);

	public void setSlotSpeed(String value);
	
	public void setSlotWidth(String value);

	public void setHidden(boolean isHidden);
	
	/**
	 * Written value pairs with getSlotPartitionAssignment().
	 */
	public void setSlotPartitionAssignment(int slotAssign);
}
