package com.ibm.common.interfaces;

/**
 * This is the mutating view of a port. All read methods come from Port.
 */
public interface PortSetter extends Port {
	/**
	 * This method corresponds to the Stamped Label, which is set by the manufacturer.
	 * 
	 * @param ibmName, will be one of following: Port_1 to Port_n, where n is based on how many physical
	 *        ports are reported by IPL screen.
	 */
	void setStampedName(String ibmName);

	/**
	 * This method corresponds to the Operating System Port Number. This is also referred as IF mapped by AIX
	 * side, and Path List Name when Device configured by LVT side.
	 * 
	 */
	void setLogicalName(String portName);

	void setMacAddress(String macAddress);

	/**
	 * This sets the connection speed between the external switch and the physical port. In most cases
	 * autonegotiate is used via LACP where possible.
	 * 
	 *            Valid values: CONNECTION_SPEED_AUTO,CONNECTION_SPEED_10, CONNECTION_SPEED_100,
	 *            CONNECTION_SPEED_1000, CONNECTION_SPEED_10000)
	 */
	void setConnectionSpeed(String connectionSpeed);

	/**
	 * This sets the Duplex mode. In most cases it is autonegotiated by the switch. (Valid values:
	 * DUPLEX_AUTO, DUPLEX_FULL, DUPLEX_HALF)
	 * 
	 */
	void setDuplex(String duplex);

	/**
	 * This sets the maximum receiving packet/frame size for the adapter. (Valid values: 1500, 9000)
	 * 
	 */
	void setMaximumReceivingPacketSize(String mrps);

	/*
	 * Is flow control configured.
	 */
	void setFlowControl(boolean flowControl);

	/**
	 * Takes a BackupNetworkAdapter, the type returned by getBackupNetworkAdapter2.
	 */
	void setBackupNetworkAdapter2(BackupNetworkAdapter backupNetworkAdapter);

	/**
	 * Takes a Port, while getBackupNetworkAdapter returns a BackupNetworkAdapter, so a value read
	 * there cannot be passed straight back here.
	 */
	void setBackupNetworkAdapter(Port networkAdapter);

	/*
	 * Sets whether the backup adapter recovers automatically.
	 */
	void setBackupAutoRecoverEnabled(boolean backupAutoRecovery);

	void setBackupName(String networkAdapterName);

	void setBackupPingAddress(String ipaddress);

	/**
	 * These store the int values read back by getBackupRetryTimeout and getBackupNumRetries.
	 */
	void setBackupRetryTimeout(int timeout);

	void setBackupNumRetries(int retries);

}
