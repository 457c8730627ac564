/*
 * A feature code plus whether it may appear on an initial order.
 */
package com.ibm.common.interfaces;

public interface Feature extends InsulationObject {

	public boolean isAvailableForInitialOrder();
	public String getFeature();
   
}
