package com.ibm.common.interfaces;

import java.util.List;

/**
 * A HEA logical port assigned to a partition: its port ID, MAC address and VLAN filter, the
 * physical port below it, and links up to any EtherChannel, shared Ethernet adapter or backup
 * adapter using it.
 */
public interface HostEthernetAdapterLogicalPort extends InsulationObject {
	// Upwards navigation
	public Part getHEAPart();
	public EtherChannel getEtherChannel();
	public SharedEthernetAdapter getSharedEthernetAdapter();
	
	public BackupNetworkAdapter getBackupNetworkAdapter();

	// Downwards navigation
	public HostEthernetAdapterPhysicalPort getPhysicalPort();

	// Other Getters
	public Integer getPortID();
	public int getPortIDAsInt();
	public String getPortIDString();
	
	public String getMacAddress();
	public Partition getPartition();
	public List<Integer> getAllowedVlanIDs();
	public boolean getAllowAllVlanIDs();
	
	public BackupNetworkAdapter getBackupNetworkAdapter2();
	public Partition getOwner();
}
