/*
 * Write-side contract for a partition on top of the Partition view: setters for each configured
 * value, add and remove pairs for the list-valued associations, and operations that fill in
 * defaults or drive the numbering of virtual slots. Callers that need defaults or slot numbering
 * use those operations instead of setting each value by hand.
 */
package com.ibm.common.interfaces;

import java.util.List;

public interface PartitionSetter extends Partition{
	public void applyDefaultMemoryValues();

	public void applyDefaultAvailabilityPriority();

	/**
	 * Pairs with the no-argument query of the same name in Partition.
	 */
	public void performedVirtualSlotInitialization(boolean performedValue);

	public void increaseTotalVirtualSlotsAsNeeded();

	/**
	 * Both adders return a VirtualDisk rather than void, so the caller gets an object back from
	 * the add.
	 */
	public VirtualDisk addVirtualClientDisk(VirtualDisk client);

	public VirtualDisk addVirtualServerDisk(VirtualDisk server);

	public void removeServerVirtualDisksAndMappings();

	public void removeServerVirtualFibresAndMappings();

	public void setAlternateConsole(Console console);

	public void setDescription(String description);

	public void setId(Integer id);

	public void setInteractiveCPWPercent(Double percent);

	public void setLoadSource(LoadSource loadSource);

	public void setAlternateRestartDevice(AlternateRestartDevice alternateRestartDevice);

	public void setMinMemory(Integer minMemory);

	public void setDesMemory(Integer desMemory);

	public void setMaxMemory(Integer maxMemory);

	public void setName(String name);

	public void setOperatingSystem(OperatingSystem operatingSystem);

	public void setOSDescription(String OSDescription);

	public void setPrimaryConsole(Console primaryConsole);

	public void setMinPhysicalProcs(Double minPhysicalProcs);

	public void setDesPhysicalProcs(Double desPhysicalProcs);

	public void setMaxPhysicalProcs(Double maxPhysicalProcs);

	public void setMinVirtualProcs(Integer minVirtualProcs);

	public void setDesVirtualProcs(Integer desVirtualProcs);

	public void setMaxVirtualProcs(Integer maxVirtualProcs);

	public void setSharedProcessorPool(SharedProcessorPool sharedProcessorPool);

	public void setSharedProcessorPoolToDefault();

	public void setSystem(P5System systemConfig);

	public void setProfileName(String string);

	public void setAlwaysShareIdleProcs(Boolean alwaysShareIdleProcs);

	public void setInstallTarget(InstallTarget installTarget);

	public void setInstallSource(InstallSource installSource);

	public void setAutoInstallFile(String autoInstallFile);

	/**
	 * Each list-valued association has a bulk setter plus single-item add and remove, so a list
	 * can be replaced whole or edited one element at a time.
	 */
	public void setHeaLogicalPorts(List<HostEthernetAdapterLogicalPort> heaLogicalPorts);

	public void addHeaLogicalPort(HostEthernetAdapterLogicalPort heaLogicalPort);

	public void removeHeaLogicalPort(HostEthernetAdapterLogicalPort heaLogicalPort);

	public void setUncapped(Boolean uncapped);

	public void setUncappedWeight(Integer uncappedWeight);

	public void setShareProcsInactive(Boolean shareProcsInactive);

	public void setShareProcsIdle(Boolean shareProcsIdle);

	public void setVirtualSlots(List<VirtualSlot> virtualSlots);

	public void addVirtualSlot(VirtualSlot virtSlot);

	public void removeVirtualSlot(VirtualSlot slot);

	public void setTotalVirtualSlots(Integer totalVirtualSlots);

	public void setEtherChannels(List<EtherChannel> etherChannels);

	public void addEtherChannel(EtherChannel channel);

	public void removeEtherChannel(EtherChannel channel);

	public void setSharedEthernetAdapters(List<SharedEthernetAdapter> seas);

	public void addSharedEthernetAdapter(SharedEthernetAdapter newSEA);

	public void removeSharedEthernetAdapter(SharedEthernetAdapter sea);

	public void setStoragePools(List<StoragePool> storagePools);

	public void addStoragePool(StoragePool storagePool);

	public void removeStoragePool(StoragePool aPool);

	public void setDefaultStoragePool(StoragePool defaultStoragePool);

	public void setAvailabilityPriority(Integer prior);

	public void setSANVolumes(List<SANVolume> sanVolumes);

	/**
	 * The SAN volume add and remove take the general InsulationObject, while setSANVolumes and
	 * getSANVolumes use SANVolume.
	 */
	public void addSANVolume(InsulationObject sanVolume);

	public void removeSANVolume(InsulationObject sanVolume);

	public void setDataProtectionSpecify(Part part);

	/**
	 * Locked variants sit beside the plain setters for the same four settings.
	 */
	public void setUncappedWeightLocked(Integer uncappedWeight);

	public void setMinVirtualProcsLocked(Integer minVirtualProcs);

	public void setMaxVirtualProcsLocked(Integer maxVirtualProcs);

	public void setUncappedLocked(Boolean uncapped);

	public void resetSlotManager();

	/**
	 * Takes the first Ethernet, SCSI and fibre slot IDs, matching getFirstEthernet, getFirstSCSI
	 * and getFirstFibre, and returns a boolean for the caller to check.
	 */
	public boolean setInitialRanges(int firstEthernet, int firstSCSI, int firstFibre);

	/**
	 * Argument order is vespas, veths, vscsis; swapping two still compiles because all three are
	 * int.
	 */
	public void manageSlots(int vespas, int veths, int vscsis);

	public void defaultSlotsForSystem();

	public void reassignSlots();
	
	void disableSlotManagement();

	public void setLinuxDistro(String linuxDistro);

	public void setProcessorPoolType(int processorPoolType);

	public void setProcessors(Double processors);

	/**
	 * Underscore name pairs with get_uncappedType in Partition.
	 */
	public void set_uncappedType(int _uncapped);

	public void setVirtualEthernetDevices(int i);
}
