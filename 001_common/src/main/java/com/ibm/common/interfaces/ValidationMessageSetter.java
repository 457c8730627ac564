/*
 * Offers only a phase setter; it does not extend ValidationMessage.
 */
package com.ibm.common.interfaces;

public interface ValidationMessageSetter {

	public void setPhase(String phase);
}
