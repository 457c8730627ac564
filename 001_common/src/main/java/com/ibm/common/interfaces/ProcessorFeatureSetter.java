/*
 * Adds write methods to a processor feature for its per-unit parts, per-unit feature codes and
 * usable processors. Memory size, memory region size and processor count each take either a value
 * or another ProcessorFeature.
 */
package com.ibm.common.interfaces;

import java.util.List;

public interface ProcessorFeatureSetter extends ProcessorFeature, FeatureSetter
{

	public abstract void setAdditionalUnitFeatures(
			List<Part> additionalUnitFeatures);
	
	public abstract void setProcFeaturePerUnit(
			List<String> procFeaturePerUnit);
	
	public abstract void setUsableProcessors(
			Double usableProcessors);
	
	public abstract void setMemoryGB(
			Double memoryGB);
	
	public abstract void setMemoryGB(
			ProcessorFeature procFeature);

	public abstract void setMemoryRegionSize(
			Integer memoryRegionSize);
	
	public abstract void setMemoryRegionSize(
			ProcessorFeature procFeature);
	
	public abstract void setNumProcessors(
			Integer numProcessors);
	
	public abstract void setNumProcessors(
			ProcessorFeature procFeature);
	
}
