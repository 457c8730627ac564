package com.ibm.common.interfaces;

import java.util.List;
import java.util.Vector;

/**
 * Read side of a unit group. Changes go through UnitGroupSetter.
 */
public abstract interface UnitGroup extends Feature
{
	public abstract  String getDisplayText();
	public abstract String getLVTName();
	public abstract Unit getUnit(int seq);
	/** 
	 * Indicates if it is always okay to copy this UnitGroup.
	 */
	public abstract boolean isCopyable();
	
	/** Attribute for the user created description. */
	public abstract String getDescription();

	/** Attribute for the model. */
	public abstract String getModel();

	/** Indicates if it is acceptable to remove this UnitGroup. */
	public abstract boolean isRemovable();

	/** Get the system*/
	public abstract P5System getSystem();

	/** Attribute that specifies the type. */
	public abstract String getType();

	/** Get the list of Units in this Unit Group */
	public abstract List<Unit> getUnits();

	/** Get the list of Units that accept backplanes */
	public abstract List<Unit> getUnitsThatAcceptBackplanes();

	
	/** Perform any Units Group specific updates to the user or database after the add part has occurred.</br>
	 * */
	public abstract boolean specialUpdateAfterAddPart(Part thePart, Slot theSlot);
	
	/**
	 * Returns an array of strings that are the keys for the build tower requisite hashmap in configuration
	 */
	public abstract String[] getBuildTowerRequisiteList();
	
	/**
	 * The key is expected to be one of the strings returned by getBuildTowerRequisiteList.
	 */
	public abstract String getBuildTowerRequisiteValue(String key);
    /**
     * Elements are typed as Object, so callers must check each child's type before casting.
     */
    public abstract Vector<Object> getChildren();
    
    
    public List<Part> getRequiredFeatures(P5System config);
}
