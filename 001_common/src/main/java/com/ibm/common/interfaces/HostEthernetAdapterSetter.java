/*
 * Sets the adapter description and port groups, and adds or removes capability entries typed as
 * InsulationObject.
 */
package com.ibm.common.interfaces;

import java.util.List;

public interface HostEthernetAdapterSetter extends HostEthernetAdapter {
	public void setDescription(String description);

	public void addCapability(InsulationObject capability);
	public void removeCapability(InsulationObject capability);
	
	public void setPortGroups(List<HostEthernetAdapterPortGroup> portGroups);
}
