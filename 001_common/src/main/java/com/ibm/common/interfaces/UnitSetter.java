/*
 * Adds write access to Unit attributes; every setter here except setIOADriveValue pairs with a
 * getter declared in Unit, such as getLabel, getModel or getUnitGroup.
 */
package com.ibm.common.interfaces;

public abstract interface UnitSetter extends Unit
{
	
	public abstract void setComments(String theComments);
	/**
	 * Unit declares canSetInventoryStatus alongside this setter.
	 */
	public abstract void setInventoryStatus(String newInventoryStatus);
	public abstract void setLabel(String newLabel);
	public abstract void setModel(String newModel);
	public abstract void setSerialNumber(String newSerialNumber);
	public abstract void setType(String theType);

	public abstract void setUserDefinedName(String newUserDefinedName);
	/**
	 * Takes a boxed Integer, matching Unit.getUserDefinedDisplayOrder, so callers can pass null.
	 */
	public abstract void setUserDefinedDisplayOrder(Integer newUserDefinedDisplayOrdr);

	public abstract void setRiserPackage(Part toRiser);
	public abstract void setUnitGroup(UnitGroup toUnitGroup);
	
	public abstract void setShared(boolean isShared);
	
	public abstract void setIOADriveValue(String nodeSlotID, Part nodePart);
}
