package com.ibm.common.interfaces;

public interface HostedSANVolume extends HostedVirtualStorage {

    /**
     * Returns the SAN volume that has been hosted.
     */
    public SANVolume getHostedSANVolume();

    /**
     * Overrides method in HostedVirtualStorage, but has the same effect.
     */
    @Override
    public SANVolume getHostedObject();

    /**
     * Redundant volume accessor; like getHostedObject, the override below narrows the inherited
     * type to SANVolume.
     */
    public SANVolume getRedundantSANVolume();

    /**
     * Overrides method in HostedVirtualStorage, but has the same effect.
     */
    @Override
    public SANVolume getRedundantObject();
}
