package com.ibm.common.interfaces;

import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

/**
 * This interface abstracts the underlying P5System object model,
 * protecting the GUIs and wizards from changes to the same.
 *
 * <h3>System attributes</h3>
 *
 * <ul>
 * <li><code>type</code> - The machine type
 * <li><code>model</code> - The model type
 * <li><code>serialNumber</code> - The serial number of the system
 * <li><code>rackId</code> - The rack id of the system. May be null.
 * <li><code>description</code> - A description for the system
 * </ul>
 */
public interface P5System extends System {

    /** Should Tower caching be used? */
    public static final boolean USE_TOWER_CACHING = true;

    /**
     * Values for the int mode argument of generateControlleeSlotListRecursive and the recurseMode
     * argument of P5SystemSetter.removePartsRecursive.
     */
    public static final int RECURSE_ALL = 0;

    public static final int RECURSE_NO_EMBEDDEDS = 1;

    public static final int RECURSE_FOR_CONDITIONAL_REMOVE = 2;

    /**
     * Fixed unit names. The trailing index differs between entries (1 here, 0 for others), so copy
     * the exact string rather than rebuilding it from parts.
     */
    public static final String initialExpansionTower9194Name = "9194-1";

    public static final String initialExpansionTower8294BottomName = "8294.001-Bottom-1";

    public static final String initialExpansionTower8294TopName = "8294.002-Top-1";

    public static final String systemUnit9406_595Name = "9406_595-0";

    public static final String initialExpansionTower5790Name = "5790-0";

    public static final String initialExpansionTower5791Name = "5791-0";

    public static final String initialExpansionTower5794Name = "5794-0";

    public static final String initialExpansionTower5797Name = "5797-0";

    public static final String initialExpansionTower5798Name = "5798-0";

    public static final String initialExpansionTower5803Name = "5803-0";

    /**
     * String keys whose text is shorter than the constant names, for example "slot-under" for
     * SLOT_UNDERUTILIZED; search for the constant, not the text.
     */
    public static final String LENGTH_MISMATCH = "length-mismatch";

    public static final String SLOT_UNDERUTILIZED = "slot-under";

    public static final String PART_UNDERUTILIZED = "part-under";

    public static final String TOWER_SPREAD = "tower-spread";

    public static final String DOUBLE_LOOPED_TRES24 = "double-looped-tres24";

    /**
     * Panel IDs run from 1 to 9 with no 0, so 0 matches none of these panels.
     */
    public static final int ATTRIBUTE_PANEL = 1;

    public static final int CONSOLE_PANEL = 2;

    public static final int MEMORY_PANEL = 3;

    public static final int NETWORKING_PANEL = 4;

    public static final int PARTITION_PANEL = 5;

    public static final int PROCESSOR_PANEL = 6;

    public static final int STORAGE_PANEL = 7;

    public static final int INSTALLATION_PANEL = 8;

    public static final int MANAGE_POOLS_PANEL = 9;

    public Partition getLastAssignedPartition();

    public Partition getLastAddAssignedPartition();

    public String getLastSetOrderStatus();

    /**
     * Get the Properties object which holds the GUI preferences coming from the
     * GUI Preferences panel of the wizard.
     */
    public Properties getGUIPreferences();
    
    /**
     * Get a list of all SAN boot parts configured on the system.
     *
     * @return The list of configured SAN boot parts
     */
    public List<Part> getConfiguredSANBoots();
    /**
     * The boxed return type allows null, and unboxing null throws NullPointerException, so compare
     * with Boolean.TRUE rather than using the value directly in a condition.
     */
    public Boolean isSANBootConfigured();
    
    /**
     * Get a list of all SAN boot parts which are valid for this P5System's type
     * and model. Those parts may or may not be attached to the system.
     *
     * @return The list of valid SAN boot parts
     */
    public List<Part> getValidBolts();
    public List<Part> getAllBolts();
    
    /**
     * Returns true if this is a system that supports an LVT representation.
     */
    public boolean isLVTRackable();
    
    /**
     * Find the partition using the given slot as its load source.
     */
    public Partition findLoadSourceOwner(Slot slot);
    /**
     * Same slot-to-owner lookup shape as findLoadSourceOwner, taking a Slot and returning a
     * Partition.
     */
    public Partition findAlternateRestartDeviceOwner(Slot slot);
    public List<Partition> getValidClientPartitionsForPhysicalStorage(Part part);
    public List<Partition> getValidClientPartitionsForLogicalStorage();
    
    /**
     * Get parent slot for RAID Cache (or Enabler) slot
     *
     * @return Parent slot, otherwise null
     */
    public Slot getRaidParentSlot(Unit unit);
    public Slot getRaidEnablerSlot(Unit unit);
    public Slot getRaidEnablerCacheCardSlot(Unit unit);
    
    public int calculateOS400Licenses();
    public int calculateAIXLicenses();
    
   
    public int getMaxVirtualProcessorsPerPartition();
    
    public boolean isRaidEnablerParent(Slot slot);
    public boolean isRaidEnabler(Slot slot);
    
    /**
     * Gets a list of units. This is used for iterators for building data models.
     * 
     * @return a list of units
     */
    public List<Unit> getUnits();

	public List<ExpansionUnit> getExpansionUnits();
	public List<UnitGroup> getRemovableExpansionUnitGroups();
    public Unit getUnitByLabel(String unitLabel);
    
    /**
     * Gets the expansion unit groups that are invalid on this system.
     * 
     * @param unitEditable -- should the unit group be editable
     * @param partition -- the partition to check against
     */
    public List<UnitGroup> getInvalidExpansionUnitGroups(boolean unitEditable, Partition partition);
    public List<Slot> getSlotsOwnedByPartition(Partition selPart, boolean add);
    
    /**
     * @return true if the system has an i5/OS type partition
     */
    public boolean hasi5OSPartition();
    
    public boolean hasAixPartitions();
    public boolean hasLinuxPartitions();
    /**
     * Boolean flag paired with P5SystemSetter.setRemovableExpansionUnit; it is not the same as
     * getRemovableExpansionUnitGroups, which returns unit groups.
     */
    public boolean getRemovableExpansionUnit();
    /**
     * Returns List<?>, so callers must cast the elements themselves.
     */
    public List<?> summarizePartitionTypes();

    
    /**
     * IDs come back as a Set, so each VLAN ID appears once, and the Set type guarantees no
     * iteration order.
     */
    public Set<Integer> getVirtualLANIDs();
    public List<VirtualEthernet> getVirtualEthernetAdaptersInVLAN(int vlanId);
    public int getNextVLANTrunk(int vlanId);
    public List<VirtualDisk> getServerSCSIPossibilities(VirtualDisk virtualSCSIAdapter);
    public List<VirtualDisk> getClientSCSIPossibilities(VirtualDisk virtualSCSIAdapter);
    public List<VirtualSerial> getServerSerialPossibilities(VirtualSerial srcAdapter);
    
    /**
     * Checks whether this system is of the given model type.
     */
    public boolean isModelType(String modelType);
    public String getPlusFeature();
    public Unit findMatchingUnit(Unit toCompare);
    public List<Partition> getPrimaryConsolePartitions(Slot controller);
    public List<Partition> getAltConsolePartitions(Slot controller);
    
    /**
     * Retrieve whether CPW is supported for the given P5System type.
     *
     * @return <code>TRUE</code> if this model may support CPW, otherwise FALSE
     */
    public boolean supportsCPW();
    
    public boolean supportsCPWP9();
    
    /*
     * List Generators
     */
    public List<Slot> generateControlleeSlotListRecursive(Slot controllerSlot, int mode);
    /**
     * Each recursive generator takes a starting slot and a slots list; the no-argument generators
     * below take neither.
     */
    public List<Slot> generatePrimaryConsoleSlotListRecursive(Slot listItem, List<Slot> slots);
    public List<Slot> generateAltConsoleSlotListRecursive(Slot listItem, List<Slot> slots);
    public List<Slot> generateLoadSourceSlotListRecursive(Slot listItem, List<Slot> slots);
    public List<Slot> generateAlternateRestartDeviceSlotListRecursive(Slot listItem, List<Slot> slots);
    
    public List<Slot> generatePrimaryConsoleSlotList();
    public List<Slot> generateAltConsoleSlotList();
    public List<Slot> generateLoadSourceSlotList();
    public List<Slot> generateAlternateRestartDeviceSlotList();
    
    public boolean isExpUnitValidOnSystem(Unit unit);
    public boolean areUnitPartsValid(Unit unit_);
    
    public List<Switchable> getCurrentSwitchableValues();
    public List<OperatingSystem> getCurrentOSValues();
    public boolean containsAnySharedExpansionUnits();
    public List<P5System> generateSharedSystemsMatrix(List<P5System> parentSystems);
    
    /**
     * Retrieve whether the CurrentSales model is a plus.
     *
     * @return <code>TRUE</code> if this model is a plus
     */
    public boolean isPlusModel();
    public List<ValidationMessage> checkSystemI570CDDVD(Part dvdPart, Unit destTower);
    public List<Slot> getOccupiedSlotsBlockedByReassigningPartition(Partition kidPart, Switchable assignTo, Slot slot);
    
    public List<Unit> getSystemUnits();
    public ModelCache getModelCache();
    
    public boolean containsPartFeatureCode(String featureCode);
    public List<Part> getAllHEAParts();
    public List<Partition> getValidPartitionsForHEA(Part haCard);
    
    /**
     * Gets a list of all of the SAN Volume (Virtual Disk) objects.
     * @return the list of Virtual Disk objects
     */
    public List<SANVolume> getSANVolumes();
    
    /**
     * Gets an object by its name, only looking at objects located in the VIOS Partitions.
     */
    public InsulationObject getVIOSObjectWithName(String name);
    
    /**
     * Gets access to a Virtual SCSI Pair (or multiple pairs).
     */
    public VirtualDisk getVirtualSCSIPairWithName(String name);
    
    /**
     * Gets access to a Virtual Fibre Pair (or multiple pairs).
     */
    public VirtualFibre getVirtualFibrePairWithName(String name);
    
    /**
     * Used to determine the number of expansion units for the system.
     * 
     * @return the number of expansion units we should build for
     */
    public int getNumberOfExpansionUnits();
    
    public boolean shouldGenerateCablingMessages();
    public boolean shouldGenerateMigrationMessages();
    public List<Part> getPairableParts(Part firstCSU);
    /**
     * The two getPairableParts overloads return different element types: parts for a given first
     * part, and strings when no argument is given.
     */
    public List<String> getPairableParts();
    
    public boolean containsSharedProcessorPool(SharedProcessorPool pool);
    /**
     * Pools can be looked up either by numeric ID or by name.
     */
    public SharedProcessorPool getSharedProcessorPool(int sharedPoolId);
    public SharedProcessorPool getSharedProcessorPool(String sharedPoolName);
    public int getAvailableSharedProcessorPoolID();
    public List<Slot> findSlotsContainingFeatureCode(String featureCode);
    public List<Partition> getPartitionsWithInvalidOperatingSystemsForCopying(List<Partition> desiredOperatingSystems);
    
    /**
     * Get the machine type for this P5System.
     *
     * @return The machine type, like "9406"
     */
    public String getType();

    /**
     * Get the model subtype field.
     *
     * @return The model subtype, like "720"
     */
    public String getModel();

    /**
     * Get the descriptor for this model
     *
     * @return String like 9406-595, otherwise is null
     */
    public String getDescription();

    /**
     * @return the partitions
     */
    public List<Partition> getPartitions();

    /**
     * @return the systemUnitGroup
     */
    public UnitGroup getSystemUnitGroup();

    /**
     * @return the expansionUnitGroups
     */
    public List<UnitGroup> getExpansionUnitGroups();

    /**
     * @return the processorFeature
     */
    public ProcessorFeature getProcessorFeature();
   
    public ProcessorFeature getcbuProcessorFeature();

    /**
     * Get the Shared Processor Pool assignments which have been made for a System.
     *
     * @return The list of configured Shared Processor Pool objects
     */
    public List<SharedProcessorPool> getSharedProcessorPools();

	public OperatingSystem getPrimaryOperatingSystem();
	
    /**
     * Per the class doc, the rack id may be null.
     */
    public String getRackId();
    public boolean canSetRackId();

    public List<Part> getAdditionalFeatures();

    /**
     * Returns the Service partition for this System.  Not all systems use a Service partition
     * so null could be returned.
     *
     * @return Service Partition or null
     */
    public Partition getServicePartition();

    /**
     * Each validation mode has a primitive is... form and a boxed get... form; only the boxed one
     * can carry null, so unboxing it needs a null check.
     */
    public boolean isHmcValidationMode();
    public Boolean getHmcValidationMode();
    public boolean isIvmValidationMode();
    public Boolean getIvmValidationMode();
    public boolean isSdmcValidationMode();
    public Boolean getSdmcValidationMode();

    public SystemPlan getSystemPlan();
    public boolean supportsHypervisorMemoryMirroring();
    /**
     * Boxed form of isHypervisorMemoryMirroring; it can carry null where the primitive cannot.
     */
    public Boolean getHypervisorMemoryMirroring();
    public boolean isHypervisorMemoryMirroring();
    public String getSerialNumber();
    public List<List<String>> getSelectableBackplanes();
    public List<List<String>> getSelectableFuturas();
    public Map<Part, List<Part>> getControlledParts(Part firstSelPart);
    public boolean containsIOPwithinEADSboundary(Unit selUnit, String iopFeature, String imaskId);
    public boolean isIoaControlsOpticalOrTape(Part optTpDevice);
    public boolean isValidationModeIVM();
    public boolean needsIOP(String featureCode, Unit tower, Slot slot, Partition partition);
    public boolean oldDirectAttachRulesApply();
    public boolean requiresV5R3M5();
    public int getAdditionalFeatureQuantity(String featurecode);
    
    public int getNumPartitions();
    public int getNumTowers();
    /**
     * getPartitionNum and getTowerIndex map objects to int indices, and getPartition and getTower
     * take an int index.
     */
    public int getPartitionNum(Partition desiredPartition);
    public int getTowerIndex(Unit tower);
    public String getSystemTowerName();
    public Partition getPartition(int partitionIndex);
    public Unit getTower(int towerIndex);
    public Unit getUnitByIndex(int towerIndex);
    
    public List<EtherChannel> getEtherChannelsContainingPort(Port port, EtherChannel blackListed);
    public List<Part> getAllParts();
    public List<Part> getAllPartsInPartition(Partition desiredPartition);
    public List<Slot> getDriveBaysControlledByDiskIOAForValidators(Part raid);
    public List<Unit> getSharedTowersForValidator();
    public List<Unit> getTowersForValidators();
	public List<Property> getNonCloneableProperties();
	public P5System getLPARConfigForDataModel();
    public Slot getInsulationSlotFromLVTSlot(Slot intermediate);
    public List<String> getAvailableTowersForExpansionLoop(Part selectedLoop);
    /**
     * Returns Object, so callers must cast to the implementation's type.
     */
    public Object getModelMappingforLVT();
    public Part getLVTIOA(Slot selSlot);
    
    public List<String> getSharedFeatureList();
    /**
     * Returns Object, matching P5SystemSetter.setValidater; callers cast to the concrete type.
     */
    public Object getValidater();
    public boolean isPlanLevelValidationRequired();
    public Unit getTowerbyDesc(String description);
    public List<String> getSelectedTowersForExpansionLoop(Part selectedLoop);
    public boolean isCableForPerformanceAllowed();
    public boolean isPowerKVMAllowed(P5System sys);
    public boolean isKVMByPPAllowed(P5System sys);
    public boolean isCbuAllowed(P5System sys);
    /**
     * Read side of P5SystemSetter.setCBU, setNormalProcessor, setBackplaneCheck and
     * setFuturaCheck.
     */
    public boolean getCBU();
    public boolean getNormalProcessor();
    public boolean getBackplaneCheck();
    public boolean getFuturaCheck();
    public void sysP5value(P5System sys);
    public int getFuturaQty();
    public boolean isOpalBMAllowed(P5System sys);
    
    public boolean getCableForPerformance();
    public boolean getKvmByPP();
    public boolean getPowerKVM();
    public String getPowerKVMVersion();
    public boolean getPowerVM();
    
    public boolean getOpalBM();
    
    public boolean isSquadronsSystem();
   //P6
    public boolean isP6System();
    
    public boolean getreplaceAction();
    
    /**
     * Get a List of all configured StorageDevicePackages for a given System.
     *
     * @return List of DataModel StorageDevicePackages otherwise EmptyList;
     */
    public List<StorageDevicePackage> getStorageDevicePackages();

    /**
     * Get a specific StorageDevicePackage for a given System.
     *
     * @return StorageDevicePackage matching input baseFeatureCode, otherwise null;
     */
    public StorageDevicePackage getStorageDevicePackage(String baseFeatureCode);
    
    public int getPkgNumExisting(P5System existingSys, String pkgFC);
    
    public Map<String, String> getExpansionUnitLoops();
    public String getUnattachedTowers();
    public Map<String, String> getExpansionUnitLoopsSorted();
    public Map<String, String> getOnchangeExpansionUnitLoops(String loop);
    public void setExpansionLoopOnChange(P5System sys, String part, Map<String, String> pair);
    
    public int getUserLMBSize();
    public Unit getSystemTower();
    
    public P5System getLPARConfig();
    
}
