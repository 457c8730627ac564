/*
 * Keeps the getter and adds replacing the whole feature array at once.
 */
package com.ibm.common.interfaces;

public interface AdditionalFeaturesSetter extends AdditionalFeaturesGetter { 
	public void setAdditionalFeatures(Part[] features);
}
