/*
 * Sets the partition, the type tag and the port, HEA logical port or VLAN target.
 */
package com.ibm.common.interfaces;

public interface InstallSourceSetter extends InstallSource {

	public void setPort(Port port);
	public void setHEALogicalPort(HostEthernetAdapterLogicalPort heaLogicalPort);
	public void setVLAN(VirtualEthernet vlan);
	public void setInstallSourceType(String type);
	public void setPartition(Partition partition);
}
