/*
 * Read-only view of an EtherChannel that groups primary network adapters, with an optional backup
 * adapter, on a partition, possibly under a shared Ethernet adapter. Mode and hash mode are plain
 * strings drawn from the constants below. The backup adapter's name, ping address and retry
 * settings are also offered directly on the channel.
 */
package com.ibm.common.interfaces;

import java.util.List;

public interface EtherChannel extends InsulationObject {
	
	/* Etherchannel mode values */
	public static final String MODE_STANDARD = "MODE_STANDARD"; //$NON-NLS-1$
	public static final String MODE_ROUND_ROBIN = "MODE_ROUND_ROBIN"; //$NON-NLS-1$
	public static final String MODE_IEEE_802_3AD = "MODE_IEEE_802_3AD"; //$NON-NLS-1$
	
	/*Etherchannel hash mode values */
	public static final String HASH_MODE_DEFAULT = "HASH_MODE_DEFAULT"; //$NON-NLS-1$
	public static final String HASH_MODE_SOURCE_PORT = "HASH_MODE_SOURCE_PORT"; //$NON-NLS-1$
	public static final String HASH_MODE_DEST_PORT = "HASH_MODE_DEST_PORT"; //$NON-NLS-1$
	public static final String HASH_MODE_SOURCE_DEST_PORT = "HASH_MODE_SOURCE_DEST_PORT"; //$NON-NLS-1$

	
	// Upwards navigation
	public SharedEthernetAdapter getSharedEthernetAdapter();
	
	// Other Getters
	public String getName();
	public Partition getPartition();
	public List<InsulationObject> getPrimaryNetworkAdapters();
	public String getAlternateMacAddress();
	public Boolean getJumboFramesEnabled();
	public boolean isJumboFramesEnabled();
	public String getMode();
	public String getHashMode();
	
	public BackupNetworkAdapter getBackupNetworkAdapter();
	public int getBackupNumRetries();
	public int getBackupRetryTimeout();
	public String getAlternateMACAddress();
	public String getBackupName();
	public String getBackupPingAddress();
	
	public InsulationObject getBackupNetworkAdapterLVT();
	
	/**
	 * Takes the whole system as a parameter, so callers can find every EtherChannel there that
	 * includes the given HEA logical port.
	 */
	public List<EtherChannel> getEtherChannelsContainingHEALogicalPort(InsulationObject healp, P5System system);
	public List<InsulationObject> getPrimaryAdapterList();
}
