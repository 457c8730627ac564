/*
 * Sets the server and redundant virtual disks, their hosted storage objects and the virtual target
 * device name.
 */
package com.ibm.common.interfaces;

public interface HostedVirtualStorageSetter extends HostedVirtualStorage {

    public void setServerDisk(VirtualDisk disk);

    public void setHostedStorage(InsulationObject insulationObject);

    public void setRedundantDisk(VirtualDisk disk);

    public void setRedundantStorage(InsulationObject insulationObject);

    public void setVirtualTargetDeviceName(String vtdName);
}
