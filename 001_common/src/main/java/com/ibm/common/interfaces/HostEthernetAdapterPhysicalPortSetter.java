/*
 * Sets the promiscuous partition and replaces, adds to or removes from the logical port list.
 */
package com.ibm.common.interfaces;

import java.util.List;

public interface HostEthernetAdapterPhysicalPortSetter extends HostEthernetAdapterPhysicalPort {

	public void setPromiscousPartition(Partition partition);
	public void setLogicalPorts(List<HostEthernetAdapterLogicalPort> logicalPorts);

	public void addLogicalPort(HostEthernetAdapterLogicalPort logicalPort);
	public void removeLogicalPort(HostEthernetAdapterLogicalPort logicalPort);
}
