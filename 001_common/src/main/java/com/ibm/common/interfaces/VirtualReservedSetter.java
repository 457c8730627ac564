/*
 * Combines VirtualReserved with VirtualSlotSetter and adds no methods.
 */
package com.ibm.common.interfaces;

public interface VirtualReservedSetter extends
		VirtualReserved, VirtualSlotSetter {

}
