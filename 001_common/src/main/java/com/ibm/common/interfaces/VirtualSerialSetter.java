/*
 * Joins VirtualSerial with VirtualPeerSetter's mutators and declares nothing new.
 */
package com.ibm.common.interfaces;

public interface VirtualSerialSetter extends VirtualSerial, VirtualPeerSetter {
}
