/*
 * Describes a partition's console by kind, such as slot, HEA logical port, virtual Ethernet or
 * specified text; callers test the kind with the is-methods before reading the matching getter.
 */
package com.ibm.common.interfaces;

public interface Console extends InsulationObject {

	public Part getIOA();
	public String getConsoleType();
	public Slot getSlot();
	public String getSpecify();

	public boolean isSlotType();
	public boolean isMediaType();
	public boolean isHeaLogicalPortType();
	public boolean isVirtualEthernetType();

	public HostEthernetAdapterLogicalPort getHeaLogicalPort();
	public Partition getPartition();
	public VirtualEthernet getVirtualEthernet();

	public static final String TYPE_SLOT = "Slot"; //$NON-NLS-1$
	public static final String TYPE_HEALP = "HostEthernetAdapterLogicalPort"; //$NON-NLS-1$
	public static final String TYPE_SPECIFY = "Specify"; //$NON-NLS-1$
	public static final String TYPE_VLAN = "VLAN"; //$NON-NLS-1$
}
