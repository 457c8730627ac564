/*
 * Expansion unit attached to a system that may be shared with a second system. It reports its
 * owner and shared partner, module maps, switch mode and IASP support, and which slots accept a
 * given part.
 */
package com.ibm.common.interfaces;

import java.util.List;
import java.util.Map;
import java.util.Vector;

public interface ExpansionUnit extends Unit {

	public P5System getParent();
	public boolean isShared();
	
	public boolean isOwner();
	public P5System getSharedSystem();
	public String getBaseUnitName(String sharedUnitName);

	public Map<String,String> getMexModules();

	public Map<String,String> getNimitzModules();

	public Map<String,String> getTowerModules();

	public PackageFeature getPackageFeature();

	public int getSwitchMode();

    public Boolean getSharable();
    
    public boolean isSharable();
    
    public ExpansionUnit getSharedUnit();
    
    public boolean canSetIASP();
    
    public P5System getOwner();

	public Vector<Slot> getSupportedSlotsForPart(String partFeatureCode);

    Boolean getIASP();
    boolean isIASP();
    
	public Boolean getSupportsIASP();

    boolean supportsIASP();
    
	/**
	 * Maps a slot of this unit to its counterpart slot in the shared unit.
	 */
	public Slot getCorrespondingSlot(ExpansionUnit sharedUnit, Slot slot);
	
	/**
	 * Lists the switch settings possible for the given slot content.
	 */
	public List<Integer> getPossibleSwitchSettings(Part slotContent);
    
	public String getOSVersion(Partition partition);
}
