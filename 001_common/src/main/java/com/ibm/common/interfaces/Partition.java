/*
 * Read-side contract for a logical partition: its processor and memory settings, operating-system
 * version checks, virtual slot numbering, and the virtual I/O objects it serves or consumes, such
 * as virtual disks, virtual fibre, shared Ethernet adapters, ether channels, storage pools and SAN
 * volumes. The many getValid methods return candidate lists for wiring one I/O object to another,
 * for example which ports may back an adapter. Several settings come as a boxed getter plus a
 * primitive getter. PartitionSetter adds the mutators.
 */
package com.ibm.common.interfaces;

import java.util.List;

public interface Partition extends InsulationObject{
	
	/**
	 * The trailing colon is part of the prefix, so matching or stripping it must include the
	 * colon.
	 */
	String AIX_BOSINST_PREFIX = "bosinst_data:";
	/**
	 * DEDICATED and SHARED are the two processor mode codes; 0 is also the value of KEEPPROCS and
	 * UNCAPPED, so a bare 0 means nothing without knowing which setting it came from.
	 */
	int DEDICATED = 0;
	/**
	 * The negative sentinels DELETED_PARTITION, NEED_PARTITION_SELECTION, NO_VALUE,
	 * PART_HAS_NO_PARTITION_ASSOCIATION and UNASSIGNED_PARTITION are all distinct, so each can be
	 * told apart by equality.
	 */
	int DELETED_PARTITION = -999;
	int NEED_PARTITION_SELECTION = -998;
	int NO_VALUE = -99;
	int PART_HAS_NO_PARTITION_ASSOCIATION = -98;
	int SHARED = 1;
	int KEEPPROCS = 0;
	int UNASSIGNED_PARTITION = -4;
	/**
	 * UNCAPPED is 0 and CAPPED is 1, so compare against the constants rather than treating 1 as
	 * uncapped.
	 */
	int UNCAPPED = 0;
	int CAPPED = 1;
	
	int calculateBatchCPW();

	/**
	 * Takes the partition to compute for explicitly, unlike the no-argument form above.
	 */
	int calculateBatchCPW1(Partition aPartition);

	int calculateInteractiveCPW();

	boolean supportsInteractiveCPW();

	boolean supportsSharedProcessors();

	/**
	 * Pairs with performedVirtualSlotInitialization, which reports whether the setup was done;
	 * PartitionSetter has a setter of that same name.
	 */
	boolean needVirtualSlotInitialization();

	boolean ensureMinMemory();

	/**
	 * Returns one VirtualSlot for an exact ID, while getVirtualSlots returns them all.
	 */
	VirtualSlot getSlotWithID(int slotIDToLookFor);

	int getMaxAllowedVLANs();

	int getMaxNumAdditionalVLANsForVirtualEthernets();

	List<Port> getValidPortsForEtherChannels();

	List<HostEthernetAdapterLogicalPort> getValidHEAPortsForEtherChannels();

	List<Port> getValidPortsForBackupAdapters();

	/**
	 * Three overloads: the unfiltered list above, and two narrowed to the given backing port or
	 * ether channel.
	 */
	List<Port> getValidPortsForBackupAdapter(Port backingPort);

	List<Port> getValidPortsForBackupAdapter(EtherChannel backingChannel);

	List<HostEthernetAdapterLogicalPort> getValidHEAPortsForBackupAdapters();

	List<HostEthernetAdapterLogicalPort> getValidHEAPortsForBackupAdapter(HostEthernetAdapterLogicalPort backingPort);

	List<HostEthernetAdapterLogicalPort> getValidHEAPortsForBackupAdapter(EtherChannel backingChannel);

	List<Port> getValidPortsForSharedEthernetAdapters();

	List<EtherChannel> getValidEtherChannelsForSharedEthernetAdapters();

	List<HostEthernetAdapterLogicalPort> getValidHEAPortsForSharedEthernetAdapters();

	List<Part> getValidFibreChannelsForSANVolumes();

	List<Part> getValidDiskDrivesForInstallTarget();

	List<Part> getValidDiskDrivesForStoragePools();

	List<SANVolume> getValidSANVolumesForInstallTarget();

	List<SANVolume> getValidSANVolumesForStoragePools();

	List<VirtualEthernet> getValidVirtualEthernetAdaptersForInstallSource();

	List<Port> getValidEthernetPortsForInstallSource();

	List<Port> getValidLANPortsForInstallSource();

	List<HostEthernetAdapterLogicalPort> getHEAPorts();

	List<Port> getPhysicalEthernetAdapters();

	List<Port> getPhysicalLANAdapters();

	List<Port> getFibreChannelAdapters();

	List<Part> getDiskIOAs();

	List<Part> getDiskDrives();

	List<SANVolume> getSANVolumesContainedInStoragePools();

	List<SANVolume> getSANVolumesConfiguredForMPIO();

	List<StoragePool> getStoragePoolsConfiguredForMirroring();

	List<SharedEthernetAdapter> getSharedEthernetAdaptersConfiguredForFailover();

	/**
	 * Returns the general InsulationObject type, so callers must check or cast the result before
	 * using type-specific methods.
	 */
	InsulationObject getVIOSObjectWithName(String backupAdapter);

	VirtualDisk getVirtualSCSIPairWithName(String name);

	boolean isServerSCSI();

	boolean isClientSCSI();

	boolean isServerSCSICandidate();

	boolean isClientSCSICandidate();

	boolean isServerSerialCandidate();

	boolean isClientSerialCandidate();

	VirtualFibre getVirtualFibrePairWithName(String name);

	boolean isServerFibre();

	boolean isClientFibre();

	boolean isServerFibreCandidate();

	boolean isClientFibreCandidate();

	int getAvailableFibreChannelConnections();

	List<Slot> getSlotsReferencedByVIOSEntities();

	List<Slot> getNonEmbeddedSlotsReferencedByVIOSEntities();

	List<VirtualDisk> getVirtualDisks();

	List<VirtualDisk> getServerVirtualDisks();

	List<VirtualDisk> getClientVirtualDisks();

	VirtualDisk getUnpairedVirtualDisk(int slotID);

	List<VirtualDisk> getPairedVirtualDisks(Partition aPartition);

	VirtualDisk getPairedServerVirtualDisk(Partition client);

	List<VirtualFibre> getVirtualFibreChannel();

	List<VirtualFibre> getServerVirtualFibreChannel();

	List<VirtualFibre> getClientVirtualFibreChannel();

	List<VirtualFibre> getPairedVirtualFibre(Partition aPartition);

	VirtualFibre getPairedServerVirtualFibre(Partition client);

	Console getAlternateConsole();

	String getDescription();

	Integer getId();

	String getIdStringValue();

	Double getInteractiveCPWPercent();

	LoadSource getLoadSource();

	AlternateRestartDevice getAlternateRestartDevice();

	/**
	 * Memory, processor, weight and priority values have boxed getters that can return null and,
	 * for several, a primitive twin; only the boxed form can express an unset value.
	 */
	Integer getMinMemory();

	int getMinMemoryIntValue();

	Integer getDesMemory();

	int getDesMemoryIntValue();

	Integer getMaxMemory();

	String getName();

	OperatingSystem getOperatingSystem();

	String getOSDescription();

	Console getPrimaryConsole();

	Double getMinPhysicalProcs();

	Double getDesPhysicalProcs();

	Double getMaxPhysicalProcs();

	Integer getMinVirtualProcs();

	Integer getDesVirtualProcs();

	Integer getMaxVirtualProcs();

	boolean isShared();

	SharedProcessorPool getSharedProcessorPool();

	P5System getSystem();

	String getProfileName();

	Boolean getAlwaysShareIdleProcs();

	boolean isAlwaysShareIdleProcs();

	InstallTarget getInstallTarget();

	InstallSource getInstallSource();

	String getAutoInstallFile();

	List<HostEthernetAdapterLogicalPort> getHeaLogicalPorts();

	Boolean getUncapped();

	boolean isUncapped();

	Integer getUncappedWeight();

	int getUncappedWeightIntValue();

	Boolean getShareProcsInactive();

	boolean isShareProcsInactive();

	Boolean getShareProcsIdle();

	boolean isShareProcsIdle();

	List<VirtualSlot> getVirtualSlots();

	Integer getTotalVirtualSlots();

	int getTotalVirtualSlotsIntValue();

	List<EtherChannel> getEtherChannels();

	List<SharedEthernetAdapter> getSharedEthernetAdapters();

	List<StoragePool> getStoragePools();

	StoragePool getDefaultStoragePool();

	Integer getAvailabilityPriority();

	int getAvailabilityPriorityAsInt();

	List<SANVolume> getSANVolumes();

	Part getDataProtectionSpecify();

	VirtualDisk getHostingVirtualDisk(InsulationObject controller);

	int getFirstEthernet();

	int getFirstSCSI();

	int getFirstFibre();

	int getMinReserved();

	int getMaxReserved();

	int getMinTotalVirtualSlots();

	boolean isSlotIDReserved(int id);

	int getNextOpenSerialSlotId();

	/**
	 * The array forms ask for the given count of free IDs in one call; the single forms return
	 * one.
	 */
	int[] getNextOpenSerialSlotIds(int count);

	int getNextOpenEthernetSlotId();

	int[] getNextOpenEthernetSlotIds(int count);

	int getNextOpenSCSISlotId();

	int[] getNextOpenSCSISlotIds(int count);

	int getNextOpenFibreSlotId();

	int[] getNextOpenFibreSlotIds(int count);

	int getVirtualFibreForPartition();

	void setBatchCPW(int i);

	void setInteractiveCPW(int ii);

	boolean containsVIOSProvisioning();

	boolean isAIX53OrLater();

	boolean isAixPartition();

	boolean isBothAIXandLinux();

	boolean isHasVirtualClientDisk();

	boolean isHasVirtualFibreChanel();

	boolean isHasVirtualLAN();

	boolean isiSeries();

	boolean isiSeriesAny();

	boolean isiSeriesIASPSwitchable();

	boolean isiSeriesSwitchable();

	boolean isLinux();

	boolean isRhel();

	List<Part> getConfiguredSANBoots();

	boolean isSANBootConfigured();

	boolean isUnassigned();

	boolean isV5R4OrLater();

	boolean isV6R1M1OrEarlier();

	boolean isV6R1OrLater();
	
	boolean isV7R1OrLater();

	boolean isVirtualClientAIXLinux();

	boolean isVirtualIOServer();

	int getBatchCPW();

	int getInteractiveCPW();

	/**
	 * Both bounds take the configuration explicitly, so they can depend on system-wide state, not
	 * only on this partition.
	 */
	int getInteractiveCPWPercentMaximum(P5System config);

	int getInteractiveCPWPercentMinimum(P5System config);

	/**
	 * Underscore-prefixed accessors pair with set_uncappedType in PartitionSetter.
	 */
	int get_uncappedMax();

	int get_uncappedType();

	int getPartitionID();

	int getProcessorPoolType();

	int getVirtualClientFibreDevices();

	int getVirtualClientSCSIDevices();

	int getVirtualEthernetDevices();

	int getVirtualSerialDevices();

	int getVirtualServerFibreDevices();

	int getVirtualServerSCSIDevices();

	Double getProcessors();

	String getLinuxDistro();

	String getNameInternal();

	List<Port> getEthernetPorts();

	boolean performedVirtualSlotInitialization();

	boolean isiSeriesAIXSwitchable();

	boolean isHosted();

	String getFeatureCode();

	boolean isV6R1M1OrLater();

	/**
	 * Lookups by a port or group name plus a slot number; each returns one object rather than a
	 * list.
	 */
	EtherChannel getEtherChannel(String portName, int slot);

	SANVolume getSANVolume(String portName, int slot);

	SharedEthernetAdapter getSharedEthernetAdapter(String portName, int slot);

	StoragePool getStoragePool(String vgName, int slot);

	int getDedicatedProcessors();

	double getSharedProcessors();

	boolean isV5R3OrEarlier();
	
	boolean isV6R1();

	boolean isVirtualClient();

	boolean requiresV5R3M5();

	boolean supportsVirtualLAN();

	boolean supportsVirtualClientSCSI();

}
