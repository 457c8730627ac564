/*
 * Sets the multicore scaling value and replaces the physical port list of a port group.
 */
package com.ibm.common.interfaces;

import java.util.List;

public interface HostEthernetAdapterPortGroupSetter extends HostEthernetAdapterPortGroup {
	
	public void setMulticoreScalingValue(Integer multicoreScalingValue);
	public void setPhysicalPorts(List<HostEthernetAdapterPhysicalPort> physicalPorts);
}
