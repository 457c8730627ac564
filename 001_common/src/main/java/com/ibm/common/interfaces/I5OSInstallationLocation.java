/*
 * Installation location for a partition, of one of three kinds: slot, virtual SCSI connection or
 * virtual fibre connection. The kind is tagged by the type string and tested with the is-methods.
 */
package com.ibm.common.interfaces;

public interface I5OSInstallationLocation extends InsulationObject {
	public static final String TYPE_SLOT = "Slot"; //$NON-NLS-1$
	public static final String TYPE_VIRTUAL_SCSI_CONNECTION = "VirtualSCSIConnection"; //$NON-NLS-1$
	public static final String TYPE_VIRTUAL_FIBRE_CONNECTION = "VirtualFibreConnection"; //$NON-NLS-1$

	/**
	 * The location as a general object, for callers that do not branch on its kind.
	 */
	public InsulationObject getI5OSInstallationLocationInsulationObject();

	public boolean isSlotType();
	public boolean isVirtualSCSIConnectionType();
	public boolean isVirtualFibreConnectionType();

	public Slot getSlot();
	public VirtualDisk getVirtualSCSIConnection();
	public VirtualFibre getVirtualFibreConnection();

	public String getType();
	public Partition getPartition();
	public Part getPart();
	public VirtualDisk getVirtualDisk();
	public VirtualFibre getVirtualFibre();
}
