/*
 * Adds mutators for each console target: slot, free-text value, HEA logical port, partition and
 * virtual Ethernet.
 */
package com.ibm.common.interfaces;

public interface ConsoleSetter extends Console {
	
	public void setSlot(Slot slot);
	public void setSpecify(String value);

	public void setHeaLogicalPort(HostEthernetAdapterLogicalPort hlp);
	public void setPartition(Partition partition);
	public void setVirtualEthernet(VirtualEthernet veth);
}
