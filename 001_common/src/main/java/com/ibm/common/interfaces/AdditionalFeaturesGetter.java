/*
 * Read-only view exposing an object's extra features as a Part array.
 */
package com.ibm.common.interfaces;

public interface AdditionalFeaturesGetter {
	public Part[] getFeatures();
}
