/*
 * Read-side contract for one configurable part: where it sits (slot, tower, controller, enabler),
 * what owns it (partition, switchable, storage pool), its identity and physical attributes, and
 * many type predicates. Queries such as the controller chain, the top-level controller and the
 * recursive controllee list follow links between parts rather than reading one field. PartSetter
 * extends this view with the mutators, so code holding only a Part has no way to change it.
 */
package com.ibm.common.interfaces;

import java.util.List;

public interface Part extends Feature{
	/**
	 * Interface fields are implicitly public static final, so this one array reference is shared
	 * by every implementer and needs no instance.
	 */
	String[] supportedSlots = new String[] { "C1", "C2", "C3", "C8" };
	
	/**
	 * Values for the inventory status string returned by getInventoryStatus and set through
	 * PartSetter.
	 */
	String INVENTORY_ORDER = "INVENTORY_ORDER";
	String INVENTORY_EXISTS_IBM = "INVENTORY_EXISTS_IBM";
	String INVENTORY_EXISTS_OEM = "INVENTORY_EXISTS_OEM";
	
	/**
	 * Candidate values for the type string; each constant is the literal text, so comparisons must
	 * match case and punctuation exactly, as in PCI-X.
	 */
	String TYPE_PCI = "PCI";
	String TYPE_PCI_X = "PCI-X";
	String TYPE_PCI_E = "PCI-E";
	String TYPE_HEA = "HEA";
	String TYPE_GX = "GX";
	String TYPE_HSL = "HSL/RIO";
	String TYPE_ESM = "ESM";
	String TYPE_REPEATER = "Repeater";
	String TYPE_RAID = "RAID";
	
	String PART_VOLTAGE_UNIVERSAL = "Universal";
	
	String PART_LENGTH_LONG = "Long";
	String PART_LENGTH_SHORT = "Short";
	
	String PART_PROFILE_NORMAL = "Normal";
	String PART_PROFILE_LOW = "Low";
	
	/**
	 * Plain int factor, so a Double size times it is computed in double; for example 146.0 times
	 * 1024 gives 149504.0.
	 */
	int DISK_SIZE_CONVERSION_MULTIPLIER = 1024;
	
	String getCategory();

	Slot getController();

	String getDeviceClass();
	
	String getName();

	OperatingSystem getOriginOS();

	Partition getPartition();

	Partition getPartition(P5System containingConfig);

	Switchable getSwitchable();

	Slot getEnabler();

	Part getPairedPart();

	String getSerialNumber();

	String getWorldWideName();

	HostEthernetAdapter getHeaSettings();

	List<Port> getPorts();

	Double getSizeMB();

	Slot getSlot();

	String getPartVoltage();

	String getPartLength();

	String getPartProfile();

	String getPartSpeed();

	String getPartWidth();

	String getType();

	P5System getSystem();

	String getCCIN();

	void setContainingTower(Unit container);

	boolean checkAddDiskController(List<Exception> exceptions);

	boolean equalsInSameSlot(Part aPart);

	int getDrivesAvailable();

	Part getEitherPairedPCICard();

	Part getControllingIOPForPart(Slot slotRef);

	Part getControllingPart();

	String getCorrectType();

	P5System getContainingConfig();

	Part getPkg(int index);

	boolean isPCICardCurrentlyPaired();

	boolean isInstallTarget();

	double getAdjustedSizeInMB();

	boolean isInDriveSlot();

	String getDescription();

	String className();

	/**
	 * A paired part is reached through getPairedPart; these two tests tell the sides of that link
	 * apart.
	 */
	boolean isASideOfPairedRelationship();

	boolean isBSideOfPairedRelationship();

	boolean isLucidCable();

	boolean isLucidReplacement();

	boolean isSystemRequireCacheCardForPacket(Unit container);

	List<Part> getControllerPartChain();

	String getInventoryStatus();

	List<Slot> getExternalSlotsDisabledOnRemove(P5System containingConfig);

	List<Slot> getInternalSlotsDisabledOnRemove(P5System containingConfig);

	boolean isPairedPCICardA();

	boolean canPartBeControlledBySlot(Slot candidateController, Slot currentController);

	boolean isDisabled();

	Partition getTopLevelControllerPartition();

	Switchable getTopLevelControllerSwitchable();

	/**
	 * Companions to getControllingPart and getControllerPartChain that report the topmost
	 * controller rather than the direct one.
	 */
	Part getTopLevelControllerPart();

	VirtualDisk getHostingVirtualDisk();

	StoragePool getStoragePool();

	List<HostEthernetAdapterLogicalPort> getHEALogicalPorts();

	String getNameInternal();

	Slot getContainingSlot();

	Unit getContainingTower();

	List<Backplane> getDynamicBackplanes();

	boolean isControlled();

	boolean wouldPartRequireController(Slot enableCandidate);

	boolean isCommonConfigPart();

	String getOsVersion();

	int getNumExisting();

	int getQuantity();

	boolean isHEA();

	boolean isPCIe();

	boolean isEthernet();

	boolean isLAN();

	boolean isDiskIOA();

	boolean isTapeDrive();

	boolean isUnsupported();

	boolean isModelable();
	
	boolean isAdditionalFeature();

	List<Part> getRecursiveControlleePartList();

	/**
	 * Overload that takes a result list and an exclusion list, for callers that build one list
	 * across several parts or must skip some.
	 */
	List<Part> getRecursiveControlleePartList(List<Part> newPartList, List<Part> excluded);

	boolean hasAnyControllees();

	boolean isBlockingPCISlotPart();

	boolean isReferenceTowerOwned();

	List<String> getReferenceTowerList();

	boolean isEquivalentTo(String orderingFeatureCode, String string);
	
	boolean isPCIRiserCard();
	
	boolean isSriov(); 
	
	boolean isSSDModuleController(); 
	
	boolean isSSDModule();

	boolean isOpticalDrive();

	List<SANVolume> getSANVolumes();

	boolean isDiskDrive();

	boolean isNvmeDiskDrive();

	boolean isFibreChannel();

	boolean isFibreChannelSupportingSAN();

	boolean isNPIVcard();

}
