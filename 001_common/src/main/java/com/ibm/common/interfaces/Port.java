/*
 * Contract for one physical port: its naming, link settings held as constant strings, and its
 * links to an ether channel, a shared Ethernet adapter and backup adapters; PortSetter adds the
 * writers.
 */
package com.ibm.common.interfaces;

import java.util.List;

public interface Port extends InsulationObject {
	/**
	 * Each constant's value equals its own name, so stored settings read as the constant text, not
	 * as a number.
	 */
	String CONNECTION_SPEED_AUTO ="CONNECTION_SPEED_AUTO";
	String CONNECTION_SPEED_10 ="CONNECTION_SPEED_10";
	String CONNECTION_SPEED_100 ="CONNECTION_SPEED_100";
	String CONNECTION_SPEED_1000 ="CONNECTION_SPEED_1000";
	String CONNECTION_SPEED_10000 ="CONNECTION_SPEED_10000";
	
	String DUPLEX_AUTO ="DUPLEX_AUTO";
	String DUPLEX_FULL ="DUPLEX_FULL";
	String DUPLEX_HALF ="DUPLEX_HALF";
	
	/**
	 * Packet sizes are numeric text, unlike the other setting constants.
	 */
	String MAXIMUM_RECEIVING_PACKET_SIZE_1500 = "1500";
	String MAXIMUM_RECEIVING_PACKET_SIZE_9000 = "9000";

	EtherChannel getEtherChannel();

	SharedEthernetAdapter getSharedEthernetAdapter();

	BackupNetworkAdapter getBackupNetworkAdapter();
	
	// This list is ordered from the most specific value to the most general value
	// For example - auto negotiate value comes last.
	List<String> getValidDuplexValues();

	String getDuplexConstantForValue(String duplex);

	String getConnectionSpeedConstantForValue(String connectionSpeed);

	/**
	 * Takes an Integer while the packet size constants are Strings.
	 */
	String getMaximumReceivingPackageSizeConstantForValue(Integer integer);

	Part getPart();

	String getStampedName();

	String getLogicalName();

	String getMacAddress();

	String getConnectionSpeed();

	String getDuplex();

	String getMaximumReceivingPacketSize();

	Boolean getFlowControl();

	boolean isFlowControlled();

	/**
	 * A second backup accessor beside getBackupNetworkAdapter and getBackupNetworkAdapterLVT, the
	 * latter returning a Port instead.
	 */
	BackupNetworkAdapter getBackupNetworkAdapter2();

	int getBackupNumRetries();

	int getBackupRetryTimeout();

	String getBackupName();

	String getBackupPingAddress();

	String getFullPortName();

	String getName();

	Port getBackupNetworkAdapterLVT();

	List<Port> getPortsContainingPortAsBackupAdapterList(Port port, P5System config);

}
