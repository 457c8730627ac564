/*
 * Adds mutators for port ID, MAC address, partition, owner and the second backup adapter link; the
 * VLAN filter can be replaced, edited one ID at a time, or opened to all IDs.
 */
package com.ibm.common.interfaces;

import java.util.List;

public interface HostEthernetAdapterLogicalPortSetter extends HostEthernetAdapterLogicalPort {
	
	//	Setters
	public void setPortID(Integer portID);
	public void setMacAddress(String macAddress);
	public void setPartition(Partition partition);
	public void setAllowedVlanIDs(List<Integer> allowedVlanIDs);
	public void addAllowedVlanID(int allowedVlanID);
	public void removeAllowedVlanID(int allowedVlanID);
	public void setAllowAllVlanIDs(boolean allowAllVlanIDs);
	
	public void setOwner(Partition owner);
	
	public void setBackupNetworkAdapter2(BackupNetworkAdapter bna);
}
