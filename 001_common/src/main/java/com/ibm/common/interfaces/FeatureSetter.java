/*
 * Adds mutators for the feature code and its initial-order availability.
 */
package com.ibm.common.interfaces;

public interface FeatureSetter extends Feature {

	public void setAvailableForInitialOrder(boolean isAvailable);
	public void setFeature(String featureCode);
		
}
