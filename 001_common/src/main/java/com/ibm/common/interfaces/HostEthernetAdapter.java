/*
 * Top of the HEA hierarchy: the physical part, a description, capability entries, and port groups,
 * which can also be fetched singly by number.
 */
package com.ibm.common.interfaces;

import java.util.List;

public interface HostEthernetAdapter extends InsulationObject {
	public HostEthernetAdapterPortGroup getPortGroup(int num);
	
	public String getDescription();
	public Part getPart();
	public List<HostEthernetAdapterPortGroup> getPortGroups();
	public List<HostEthernetAdapterCapabilities> getCapabilities();
}
