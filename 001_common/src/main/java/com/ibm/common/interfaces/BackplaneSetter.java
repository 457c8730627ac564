/*
 * Mutable backplane contract: it replaces or edits the slot list and sets the unit, owning part,
 * name, feature codes and flags.
 */
package com.ibm.common.interfaces;

import java.util.List;

public interface BackplaneSetter extends Backplane {
	public void setSlots(List<Slot> slots);

	public void setUnit(Unit unit);

	public void setName(String name);

	public void setOwningPart(Part owningPart);

	public void setHidden(boolean hidden);

	/**
	 * Removes a slot by its string identifier, the counterpart of addSlot below.
	 */
	public void removeSlot(String identifier);

	public void addSlot(Slot slot);

	public void setFeatureCode(String featureCode);

	public void setFuturaFeatureCode(String futuraFeatureCode);

	public void setFuturaCount(int count);
	
	public void setDynamicBackplane(boolean dynamicBackplane);
}
