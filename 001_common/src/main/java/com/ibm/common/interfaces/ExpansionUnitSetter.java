/*
 * Combines the expansion unit view with generic unit mutators and adds sharing, ownership, IASP,
 * module maps, switch mode and phantom slot upkeep.
 */
package com.ibm.common.interfaces;

import java.util.Map;

public interface ExpansionUnitSetter extends ExpansionUnit, UnitSetter  {
	public void clearPhantomSlots();
	/**
	 * Phantom slots are rebuilt against a given system, or against a unit when unsharing, and can
	 * also be cleared.
	 */
	public void updatePhantomSlots(P5System system);
	public void setPackageFeature(PackageFeature packageFeature);
	public void setSharedUnit(ExpansionUnit sharedUnit);
	public void setOwner(P5System owner);
	public void setIASP(Boolean iasp);
	public void setMexModules(Map<String,String> mexModules);
	public void setNimitzModules(Map<String,String> nimitzModules);
	public void setTowerModules(Map<String,String> towerModules);
	public void setShared();
	public void setSwitchMode(int switchMode);
	public void lockIASP(String host);
	public void updatePhantomSlotsForUnshare(ExpansionUnit unit);
}
