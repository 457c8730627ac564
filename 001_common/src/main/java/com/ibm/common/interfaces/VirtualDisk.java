/*
 * Describes a virtual disk slot linked to a peer slot, exposing hosted storage, target device
 * names, a pairing name and the peer's partition index and slot.
 */
package com.ibm.common.interfaces;

import java.util.List;

public interface VirtualDisk extends VirtualPeer
{
	/**
	 * One of the static type values VirtualSlotSetter.setType takes; the other virtual slot kinds
	 * use 2 to 5.
	 */
	public static final int TYPE = 1;
	public LoadSource getLoadSource();
    public AlternateRestartDevice getAlternateRestartDevice();
    public String getVirtualTargetDeviceName(InsulationObject logicalDisk);
    /**
     * @return: Returns the list of hosted logical storage objects.
     */
	public List<InsulationObject> getHostedStorage();
	
	public List<String> getVirtualTargetDeviceNames();
	
	public String getPairingName();
	
	/**
	 * Covariant override of VirtualPeer.getPeer, so callers get a VirtualDisk without a cast.
	 */
	@Override
	public VirtualDisk getPeer();
	
	public boolean hasPeer();

    public boolean isClient();
	
	@Override
	public int getPeerPartitionIndex();

	@Override
	public int getPeerPartitionVirtualSlot();
	
	public VirtualDisk getPeer(P5System config);

    List<InsulationObject> getHostedStorageList();
}
