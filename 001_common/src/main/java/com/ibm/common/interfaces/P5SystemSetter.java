package com.ibm.common.interfaces;

import java.util.List;
import java.util.Properties;

/**
 * This interface abstracts the underlying P5System object model, to
 * isolate any changes needed to support the interface mapper from the
 * remaining GUI code.
 *
 */
public interface P5SystemSetter extends P5System, SystemSetter {

    public void setLastAssignedPartition(Partition part);
    public void setLastAddAssignedPartition(Partition part);
    
    public void setLastSetOrderStatus(String lastSetOrderStatus);
    public void setGUIPreferences(Properties prefs);
    
    public boolean distributeProcessors();
    public boolean distributeMemory();
        
    @Override
    public P5System copySystem();
    public void addPartition(Partition partition);
    public void removePartition(Partition part);
    
    public void updateControllerForRaidEnabler(Unit unit);
    public void updateSlotOrder();
    public void updateControllerForRaidCache(Unit unit);

    /**
     * Removes the part from the given slot.
     *
     * @param slot Slot whose part is removed
     */
    public void removePartFromSlot(Slot slot);
    /**
     * recurseMode takes one of the P5System RECURSE_ constants: RECURSE_ALL, RECURSE_NO_EMBEDDEDS
     * or RECURSE_FOR_CONDITIONAL_REMOVE.
     */
    public void removePartsRecursive(Slot slot, int recurseMode);

    /**
     * Add OS assignment to embedded controller/adapter such that embedded
     * device is assign to the same OS as this controller
     *
     * @param miamiSlot Embedded slot
     * @param tower Tower containing embedded slot
     * @param buckeyeCtrlr Controller part
     */
    public void assignOSToEmbeddedPart(Slot miamiSlot,
        Unit tower, PartSetter buckeyeCtrlr);
    /**
     * Same as the three-argument form above, with an extra ownerChanged flag.
     */
    public void assignOSToEmbeddedPart(Slot miamiSlot,
        Unit tower, PartSetter buckeyeCtrlr, boolean ownerChanged);


    /*****************************************
     * Methods for invalidation
     *****************************************/

    /**
     * Invalidates the Load Source and Consoles of the given partition.
     *
     * @param kidPart The partition to examine.
     */
    public void invalidatePartitionLoadSourceAndConsoles(PartitionSetter kidPart);
    public void invalidateAlternateConsole(PartitionSetter kidPart);
    public void invalidatePartitionPrimaryConsole(PartitionSetter kidPart);
    public void invalidatePartitionLoadSource(PartitionSetter kidPart);
    public void invalidatePartitionAlternateRestartDevice(PartitionSetter kidPart);


    /**
     * Invalidates any partition which requested Load Source
     * or Consoles from a server slot being removed from the System.
     *
     * @param slot master slot being removed from System
     */
    public void invalidateLoadSourceAndConsolesRecursive(Slot slot);
    /**
     * Counterpart of invalidateLoadSourceAndConsolesRecursive for install source and install
     * target; it takes the same Slot argument.
     */
    public void invalidateInstallSourceAndInstallTargetRecursive(Slot slot);

    public List<ValidationMessage> addPartToLVTModel(Slot ctrlSlot, Part part, Slot parent);
    public List<ValidationMessage> assignSlotInLVTModel(Slot serverSlot, Partition kidPart, Switchable assignTo);
    /**
     * Same signature as ModelCache.commitSystemToCache, whose doc says it is basically a no-op
     * when the data model doesn't support caching.
     */
    public void commitSystemToCache();
    
    // GUI interface methods
    public void resetPartitionList(List<Partition> partitions);
    public void setPartitions(List<Partition> partitions);
    public void setSystemUnitGroup(UnitGroup systemUnitGroup);
    public void setExpansionUnitGroups(List<UnitGroup> expansionUnitGroups);
    public void addExpansionUnitGroup(UnitGroup unitGroup);
    public void removeExpansionUnitGroup(UnitGroup unitGroup);
    public void setProcessorFeature(ProcessorFeature processorFeature);
    public void setcbuProcessorFeature(ProcessorFeature processorFeature);
    public void addSharedProcessorPool(SharedProcessorPool sharedPool);
    public void removeSharedProcessorPool(SharedProcessorPool sharedPool);
    public void setPrimaryOperatingSystem(OperatingSystem primaryOperatingSystem);
    public void setRemovableExpansionUnitGroups(List<UnitGroup> unitGroup);

	public void setRackId(String rackId);
	
	public void addAdditionalFeature(Part featureCode);

	public void removeAdditionalFeature(Part featureCode);

	public void setAdditionalFeatures(List<Part> additionalFeatures);

	public void setServicePartition(Partition servicePart);
	
	
	public void setHmcValidationMode(Boolean hmcValidationMode);
	public void setIvmValidationMode(Boolean ivmValidationMode);
	public void setSdmcValidationMode(Boolean sdmcValidationMode);
	public void setSystemPlan(SystemPlan systemPlan);
	public void setHypervisorMemoryMirroring(Boolean hypervisorMemoryMirroring);
	public void setSerialNumber(String serialNumber);
	public void setSharedProcessorPools(List<SharedProcessorPool> pools);
	
	
	public void setSharedFeatureList(List<String> sharedFeatureList);
	/**
	 * Takes Object, matching P5System.getValidater, so no type is enforced when it is set.
	 */
	public void setValidater(Object validater);
	public void resetSystemListToCurrentLPARConfigSystemList();
	
	public boolean blockTheNextSlot(String uFeatureCode, Unit destUnit, Backplane backpl, Slot slot, Part component );
	public void setSelectedTowersForExpansionLoop(Part selectedLoop, List<String> selectedTowers);
	public void setCableForPerformance(boolean cableForPerformance);
	public void setKvmByPP(boolean kvmByPP);
    public void setPowerKVM(boolean powerKVM);
    public void setPowerKVMVersion(String powerKVMversion);
    public void setOpalBM(boolean OpalBM);

	public void setreplaceAction(boolean replaceAction);
	
	/**
	 * Add a StorageDevicePackage to the System.
	 *
	 * @return List of validation messages
	 */
	public List<ValidationMessage> addStorageDevicePackage(StorageDevicePackage pkg);

	public void removeStorageDevicePackage(StorageDevicePackage pkg);
	
    public List<ValidationMessage> checkExpansionLoopMaximum(List<String> loopTowerList, String loopName);
	
	/**
	 * Write side of P5System.getRemovableExpansionUnit; it does not touch the unit group list set
	 * by setRemovableExpansionUnitGroups.
	 */
	public void setRemovableExpansionUnit(boolean hasRemovableExpansionUnit);

    /**
     * Write side of P5System.getCBU, getNormalProcessor, getBackplaneCheck, getFuturaCheck and
     * getFuturaQty.
     */
    public void setCBU(boolean CBU);
    public void setNormalProcessor(boolean normalProcessor);
    public void setBackplaneCheck(boolean backplaneCheck);
    public void setFuturaCheck(boolean futuraCheck);
    public void setFuturaQty(int futuraQty);
    public void setp5sys();

}
