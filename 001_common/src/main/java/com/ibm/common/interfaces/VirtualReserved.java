/*
 * Adds only TYPE 3, distinct from the other virtual slot TYPE values.
 */
package com.ibm.common.interfaces;

public interface VirtualReserved extends
		VirtualSlot {

	public static final int TYPE = 3;
}
