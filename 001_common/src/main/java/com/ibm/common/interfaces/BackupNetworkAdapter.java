/*
 * Read-only view of a backup network adapter: its parent (port, EtherChannel or HEA logical port),
 * backup NIC, ping address, auto-recovery and retry settings.
 */
package com.ibm.common.interfaces;

public interface BackupNetworkAdapter extends InsulationObject {
	public Port getParentPort();
	/**
	 * Returns the setter type, unlike the other two parent getters.
	 */
	public EtherChannelSetter getParentEtherChannel();
	public HostEthernetAdapterLogicalPort getParentHeaPort();
	
	public String getName();
	public InsulationObject getBackupNic();
	public Boolean getAutoRecover();
	public boolean isAutoRecover();
	public String getPingAddress();
	public Integer getRetryTimeout();
	public int getRetryTimeoutAsInt();
	public String getRetryTimeoutString();
	public Integer getNumRetries();
	public int getNumRetriesAsInt();
	public String getNumRetriesString();
}
