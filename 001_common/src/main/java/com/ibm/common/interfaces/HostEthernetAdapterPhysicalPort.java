/*
 * A HEA physical port inside a port group, with its logical ports, physical NIC port and
 * promiscuous partition.
 */
package com.ibm.common.interfaces;

import java.util.List;

public interface HostEthernetAdapterPhysicalPort extends InsulationObject {
	// Upwards navigation
	public HostEthernetAdapterPortGroup getPortGroup();
	
	public Port getPhysicalNic();

	// Downwards navigation
	public List<HostEthernetAdapterLogicalPort> getLogicalPorts();

	// Other Getters
	public Partition getPromiscousPartition();
}
