/*
 * Network install source for a partition, of one of three kinds: physical port, HEA logical port
 * or VLAN. The kind is tagged by a type string and tested with the is-methods.
 */
package com.ibm.common.interfaces;

public interface InstallSource extends InsulationObject {
	public static final String TYPE_PORT = "Port"; //$NON-NLS-1$
	public static final String TYPE_HEA_LOGICAL_PORT = "HostEthernetAdapterLogicalPort"; //$NON-NLS-1$
	public static final String TYPE_VLAN = "VLAN"; //$NON-NLS-1$

	public InsulationObject getInstallSourceInsulationObject();

	public boolean isPortType();
	public boolean isHEALogicalPortType();
	public boolean isVLANType();

	public Port getPort();
	public HostEthernetAdapterLogicalPort getHEALogicalPort();
	public VirtualEthernet getVLAN();

	public String getInstallSourceType();
	public Partition getPartition();
	public VirtualEthernet getVirtualEthernet();
	
}
