package com.ibm.common.interfaces;

import java.util.List;

/**
 * Writable view of SharedEthernetAdapter. Pass one of the HA_MODE_* strings to setHaMode so reads
 * compare cleanly. setDefaultPvID takes an Integer whose type allows null, while the read side
 * also offers the primitive getDefaultPvIDAsInt().
 */
public interface SharedEthernetAdapterSetter extends SharedEthernetAdapter
{
	/**
	 * Same name the read side returns through getName().
	 */
	public void setName(String name);

	/**
	 * @param adapter the adapter to set
	 */
	public void setAdapter(InsulationObject adapter);

	/**
	 * @param virtualNics the virtual nics to set
	 */
	public void setVirtualNics(List<VirtualEthernet> virtualNics);

	/**
	 * Add a virtual ethernet adapter object
	 *
	 * @param virtualNic the virtual nic to add
	 */
	public void addVirtualNic(VirtualEthernet virtualNic);

	/**
	 * Remove a virtual ethernet adapter object
	 *
	 * @param virtualNic the virtual nic to remove
	 */
	public void removeVirtualNic(VirtualEthernet virtualNic);

	/**
	 * Sets the default virtual ethernet adapter for SEA traffic
	 * with a PVID (default VLAN) this default virtual ethernet adapter
	 * does not have to have a VLAN ID of it own, but should be allowed
	 * to carry traffic for the PVID
	 *
	 * @param defaultVirtualNic
	 */
	public void setDefaultVirtualNic(VirtualEthernet defaultVirtualNic);

	/**
	 * Sets the Default virtual Ethernet adapter number
	 *
	 * @param defaultPvID the defaultPvID to set
	 */
	public void setDefaultPvID(Integer defaultPvID);

	/**
	 * @param threading the threading to set
	 */
	public void setThreading(Boolean threading);

	/**
	 * @param haMode the haMode to set
	 */
	public void setHaMode(String haMode);

	/**
	 * @param controlChannelVirtualNic the controlChannelVirtualNic to set
	 */
	public void setControlChannelVirtualNic(VirtualEthernet controlChannelVirtualNic);

	/**
	 * @param failoverPingAddress the failoverPingAddress to set
	 */
	public void setFailoverPingAddress(String failoverPingAddress);       
}
