/*
 * Extends the read-only UnitGroup view with operations that change a group, such as emptying
 * slots, relabeling units and adding build requisites.
 */
package com.ibm.common.interfaces;

public abstract interface UnitGroupSetter extends UnitGroup, FeatureSetter
{
	/**
	 * Returns the setter type, so the copy can be changed further.
	 */
	public abstract UnitGroupSetter copyTower();
	public abstract void emptySlots();
	public abstract void setSystem(P5System system);

	/** 
	 * Allow/Force units order by slot group
	 */
	public abstract void fixLabels();
	public abstract void resetShareableUnits();
	public void removeSystemEnclosure();
	public void addBuildRequisite(String key, String value);
	public void labelSystemUnits();
}
