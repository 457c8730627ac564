/*
 * Adds mutators to EtherChannel for name, MAC address, jumbo frames, mode, hash mode and the
 * backup adapter. The primary adapter list can be replaced whole or edited one adapter at a time.
 */
package com.ibm.common.interfaces;

import java.util.List;

public interface EtherChannelSetter extends EtherChannel {
	
	public void setName(String name);
	public void setPrimaryNetworkAdapters(List<InsulationObject> primaryNetworkAdapters);
	public void setAlternateMacAddress(String macAddress);
	public void setJumboFramesEnabled(Boolean jumboFramesEnabled);
	public void setMode(String mode);
	public void setHashMode(String hashMode);
	
	public void setBackupNetworkAdapter(InsulationObject adapter);
	
	public void addPrimaryNetworkAdapter(InsulationObject adapter);
	public void removePrimaryNetworkAdapter(InsulationObject adapter);
	
	public void removePrimaryAdapter(InsulationObject adapter);
	public void addPrimaryAdapter(InsulationObject adapter);
}
