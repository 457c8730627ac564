package com.ibm.common.interfaces;

import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * Read side of a unit. The mutators are declared separately in UnitSetter, which extends this
 * interface.
 */
public abstract interface Unit extends Feature {

    /*IBM CONSTANTS*/
	static final String DEFAULT = "DEFAULT";
	/**
	 * These carry no modifiers but are still public static final, as every interface field is.
	 * Callers can reach them like the public constants below.
	 */
	static final String INS = "INS";
	static final String PCI = "PCI";
	
	public static final String LINUX = "LINUX";
	public static final String AIX = "AIX";
	
	/**
	 * Each value is spelled the same as its constant name. Compare stored strings against these
	 * with equals, not ==.
	 */
	public static final String INVENTORY_ORDER = "INVENTORY_ORDER";
	public static final String INVENTORY_EXISTS_IBM="INVENTORY_EXISTS_IBM";
	public static final String INVENTORY_EXISTS_OEM="INVENTORY_EXISTS_OEM";
	
	public static final String SPT_ORDER = "SPT_ORDER";
	public static final String LVT_ORDER = "LVT_ORDER";
	
	/*Others*/
	/** Get the backplane */
	public abstract Backplane getBackplane(String BP_Slot_Name);
	
	/** Get the system unit information */
	public abstract P5System getSystem();
	
    /** Get the information of a given slot name on a given backplane */
    public abstract Slot getSlot(String slotName, String BP_Slot_Name);
    
	/**
	 * Looks the slot up by its LVT name rather than the name getSlot takes. mapSlotName converts
	 * between the customer and LVT slot names.
	 */
	public abstract Slot getSlotFromLvtName(String lvtSlotName, String BP_Slot_Name);
	
	public abstract String getLVTName();
	
	/** Get all slots on this unit */
	public abstract List<Slot> getSlots();
	
	/** Get all slots in sorted order */
	public abstract List<Slot> getSortedSlots();
	
	/**
	 * Overload whose ordering is chosen by the lvtOrder string. The no-argument form picks its own
	 * order.
	 */
	public abstract List<Slot> getSortedSlots(String lvtOrder);
	public abstract List<Slot> getControllingSlots();
	public abstract List<Slot> getEmbeddedSlots();

	public abstract P5System getOwningSystem();
	
	public abstract boolean doesUnitContainExternallyControlledParts();
	
	/**
	 * Returns the name of the backplane feature
	 * 
	 * @return The name of the backplane feature.
	 */
	public String getBackplaneFeature();
	
	/**
	 * Returns feature for the future tower
	 * 
	 * @return The name of the Future Feature.
	 */
	public String getFuturaFeature();
	
	public int getFuturaCount();
	
	public boolean okayToRemove();
	
	public abstract boolean isPearlDrawer();
			
	public abstract List<Backplane> getBackplanes();

	/** Attribute for the user entered comments */
	public String getComments();

	/** Attribute for the user created description. */
	public String getDescription();
	
	public String getInventoryStatus();

	/** Attribute for the user entered label. */
	public String getLabel();

	/** Attribute for the model. */
	public String getModel();

	/** Attribute for the serial number. */
	public String getSerialNumber();

	/** Attribute that specifies the type. */
	public String getType();

	/** Get the Unit Group */
	public UnitGroup getUnitGroup();
	
	/** Attribute for the user defined name. */
	public String getUserDefinedName();
	
	public String getUserDefinedNameOrDescription();
	
	
	/**
	 * Boxed Integer, so callers must allow for null before unboxing.
	 */
	public Integer getUserDefinedDisplayOrder();

	public Part getRiserPackage();
	
	/**
	 * UnsupportedOperationException is unchecked, so this clause only documents that an
	 * implementation may refuse. Callers are not forced to catch it.
	 */
	public void forceAvailableForInitialOrder(Boolean aBool) throws UnsupportedOperationException;
	
	/**
	 * Same as above: an implementation may refuse with an unchecked UnsupportedOperationException.
	 */
	public void forceBackplane(Backplane bp) throws UnsupportedOperationException;
	
	/**
	 * May also be refused with UnsupportedOperationException, which callers need not catch.
	 */
	public void forceRemoveBackplane(Backplane bp) throws UnsupportedOperationException;
	
	public boolean canSetInventoryStatus();
	
	 /**
     * Access method for information about item is exists or not
     * 
     * @return true if the item exists
     */
    public boolean isExists();
	
    /**
     * Access method to determine if this configuration contains an item of this type
     * 
     * @param className Object
     * @return boolean
     */
    public boolean contains(String className);
    /**
     * Access method to determine if this configuration contains an item of this type
     * 
     * @param className Object
     * @return boolean
     */
    public boolean contains(Class<?> className);
	
    
    /**
     * Access method to determine whether or not this is a 570 based unit.
     * 
     * @return boolean
     */
    public boolean is570Based();
    
    public boolean isContainsPart(String partType);
    
    public boolean isContainsSsd();
	
	/**
     * 
     * Determines whether the unit contains a part(an embedded cog) that is of type cogName.
     * 
     * @param cSlot the slot to search
     * @param cogName, the part type of the cog we want to find.
     * @return true of it does false otherwise;
     */
	public boolean isEmbeddedCog(Slot cSlot, String cogName);
	
	public boolean isEMBSlot(String slotName, String BP_Slot_Name);
	public abstract boolean isGXPortExpansionUnit();
	public abstract boolean isInfiniBandExpansionUnit();
	public abstract boolean isISeriesOnly();
	public abstract boolean isMTM();
	public abstract boolean isOwned();
	public abstract boolean isPartOf9411();
	public abstract boolean isShared();
	public abstract boolean isRunningAsDualMode(Part iosProcessor, Slot iosSlot, Partition caller);
	
    public boolean isSplitBackplaneExist(Part inputPart);
    public abstract boolean isRIOExpansionUnit();
    public abstract boolean isSupportedSlotForPart(String partType, String slotType,String slotLVTName);
	public boolean isTowerRequiringInfiniBandToBePlaced();
	
	/**
	 * validationInfo is a mutable StringBuffer, so the method can hand text back to the caller
	 * besides the boolean result.
	 */
	public abstract boolean isValidINSSlot(StringBuffer validationInfo, Slot theSlot, String partType, int listOption);
	
	public abstract int countNum35GbDisks();
	public abstract int countSsdDisks(Part agedAsset);
	public abstract int getBatchCPW();
	public abstract int getCountParts(String part);
	public abstract int getInteractiveCPW();
	public abstract int getNumDisks();
	public abstract int getNumDisksPerTower(String optionalString);	
	public abstract int getNumEADS();
	public abstract int getNumProcessorNodes(String feature);
	public abstract int getNumCbuProcessorNodes(String feature);
	public abstract int getNumSlotGroups();
	public abstract int getPartCount(String type);
	public abstract int getSlotGroupIndex(String slotGroupName, String bp_slot_name);
	
	public abstract int getSharingSystemID();
	public abstract int getSystemID();
	
	/** Get the total DiskDrive */
	public abstract int getTotalDiskDrive();
    
	public abstract int getTotalHighBandWidthParts(String lvtOrder);
	
	/** Get the total processors */
	public abstract int getTotalProcessors();
	public abstract double getMemory();
	public abstract String get4DigitProcessorFeatureCode();
    public abstract String getBackplaneFeatureCode();
    public abstract String getFuturaFeatureCode();
	@Override
	public abstract String getName();
	public abstract String getNameInternal();
	public abstract String getNextSlotName(String strSlotName, int iNumSlotsAway);
	public abstract String getPackageFeatureForExpansionTower();
    public abstract String getPrimaryPartitionRls();
    public abstract String getProcessorFeatureCode();
    public abstract String getcbuProcessorFeatureCode();
    
    public abstract String getRackID();
    public abstract String getSharingFeature();
    public abstract String getSharingTowerDesc();
    public abstract String getSupportedSlots(Slot updateSlot,Part theOption, int listOption);
    public abstract String getSystemTowerName();
    
    public abstract String mapSlotName(String customerSlot, String lvtSlot, boolean reverse);
  
    public abstract String mapTowerDesc(int towerNumber, String type, String model, String serial, boolean bUsePeachParent);

    public abstract String mapSlotBpName(String slotName, String bp_name, boolean reset);


    /**
     * Returns Object, so callers must cast to the slot group type they expect. One overload is by
     * index, the other by slot name and backplane slot name.
     */
    public Object getSlotGroup(int slotGroupIndex);
    public Object getSlotGroup(String slotName, String bp_slot_name);
	public P5System getContainingConfig();
	public Part getPart(int partIndex);
	public Part getNextSlotPart(Slot startSlot, int numSlotsAway);
	public Part getPartBySlotName(String slotName, String bp_slot_name);
	/**
	 * getFirstSlotFromSG and getFirstSlotFromSg differ only in the case of the suffix. The first
	 * takes a slot group index, the second a slot name and backplane slot name.
	 */
	public Slot getFirstSlotFromSG(int slotGroupIndex);
	public Slot getFirstSlotFromSg(String slotName, String bp_slot_name);
	public Slot getNextAdjacentSlot(Slot fromSlot);
	public Slot getPreviousAdjacentSlot(Slot toSlot);
	public Slot getSlotByDisplayRow(int row);
	public Slot getSlotByName(String slotName, String bp_slot_name);
    public String[] getLaterEADSslots(Slot baseSlot);
	public Part[] getParts(String type);
	public Slot[] getAllCardSlots();
	public Slot[] getSlotsByEADS(int eadsID);
	
	public List<Part> getAllParts();
	public List<Part> getAllNewParts();
	public List<Part> getAllNewParts2();
	public List<Part> getPartsByType(Class<?> partClass);
	public List<Slot> getAllSlots();
	public List<Slot> getDriveBays();
	public java.util.Map<String, List<Slot>> groupSlotsBySG();
	public java.util.Vector<String> getDriveBayNamesValidForManufacturingLoadSource();
    public Vector<String> getInfiniBandSlots();
    
    public  Vector<String> mapSlotNameVector(Vector<String> slotNameVector, boolean reverse);
    public String getBackplaneName(String tcSlotName);
    
    public String getPackageFeatureCode();
    
    public List<Part> getRequiredFeatures(P5System config);
    
    public int systemGetNumberOfEmbbededRIOLoops();
    public int systemGetNumberOfEmbbededInfiniBandLoops();
    
    public boolean isExpansionUnit();
    public boolean isSystemUnit();
    
    /**
     * @param bayNamesToTranslate -list of bay names, in the TC naming convention
     * @param tower name that we use as reference to get evl values
     * @param isReverse
     * @return list of names of the bays for EVL naming convention
     */
    public List<String> mapBayNameVector(List<String> bayNamesToTranslate, String towerName, boolean isReverse);
    public int getTotalCPW();
    /**
     * Methods from here on omit modifiers but are public and abstract, like the rest of this
     * interface.
     */
    boolean isKvmPpSupportFeature(String partType, Part candidateIO);
    boolean isOpalSupportFeature(String partType, Part candidateIO);
	boolean isOpalBmSupportFeature(String partType, Part candidateIO);
	boolean is52x();
    
    /**
     * return Vector of the slots that support the given part type
     */
    Vector<Slot> getSupportedSlotsForPart(String partType);
    boolean acceptsBackplane();

}
