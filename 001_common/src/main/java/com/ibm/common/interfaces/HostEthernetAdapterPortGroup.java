/*
 * A numbered group of HEA physical ports within an adapter. It exposes its logical ports, how many
 * are assigned, the next logical port ID and a multicore scaling value.
 */
package com.ibm.common.interfaces;

import java.util.List;

public interface HostEthernetAdapterPortGroup extends InsulationObject {

	public int getNumberOfAssignedHEALogicalPorts();

	public List<HostEthernetAdapterLogicalPort> getLogicalPorts();

	public int getNextLogicalPortID();
	
	// Upwards navigation
	public HostEthernetAdapter getAdapter();

	// Downwards navigation
	public List<HostEthernetAdapterPhysicalPort> getPhysicalPorts();

	// Other Getters
	public Integer getNumber();
	public int getNumberAsInt();
	public String getNumberString();
	
	public Integer getMulticoreScalingValue();
	public int getMulticoreScalingValueAsInt();
	public String getMulticoreScalingValueString();
}
