/*
 * Adds mutators to BackupNetworkAdapter for name, backup NIC, recovery and retry settings, and the
 * three parent links.
 */
package com.ibm.common.interfaces;

public interface BackupNetworkAdapterSetter extends BackupNetworkAdapter {
	public void setName(String name);
	/**
	 * The backup NIC is typed broadly as InsulationObject, matching getBackupNic.
	 */
	public void setBackupNic(InsulationObject backupNic);
	public void setAutoRecover(Boolean autoRecover);
	public void setPingAddress(String pingAddress);
	public void setRetryTimeout(Integer retryTimeout);
	public void setNumRetries(Integer numRetries);
	
	// these setters set the network adapter ownership
	public void setParentEtherChannel(EtherChannel parentEtherChannel);
	public void setParentHeaPort(HostEthernetAdapterLogicalPort parentHeaPort);
	public void setParentPort(Port parentPort);
}
