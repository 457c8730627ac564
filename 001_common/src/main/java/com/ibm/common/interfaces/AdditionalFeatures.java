/*
 * Marker interface adding nothing beyond the inherited feature-array getter.
 */
package com.ibm.common.interfaces;

public interface AdditionalFeatures extends AdditionalFeaturesGetter {}
