package com.ibm.common.interfaces;

import java.util.List;

/**
 * Most values come in pairs: a boxed getter whose type can hold null, and a primitive "AsInt",
 * "AsDouble" or "is"/"supports" form of the same name.
 */
public interface ProcessorFeature extends Feature
{

	/**
	 * Message string used to describe the processor feature.
	 * 
	 * @return the message string
	 */
	public String getMessageString();
	
	/**
	 * Accelerator feature code, returned as a String like the other feature codes here.
	 */
	public String getAcceleratorFeature();
	
	/**
	 * Returns a List of Part objects representing any additional units
	 * in the processor feature
	 * 
	 * @return the additional units list
	 */
	public List<Part> getAdditionalUnitFeatures();
	
	/**
	 * Returns a String array containing any additional units in the 
	 * processor feature
	 * 
	 * @return the array
	 */
	public String [] getAdditionalUnitFeaturesNamesAsArray();
	
	public String getDescription();
	
	public String getEditionFeature();
	
	/**
	 * Does this processor feature support an interactive CPW rating?
	 * 
	 * @return the interactive rating
	 */
	public Boolean getSupportsInteractive();
	
	/**
	 * Does this processor feature support an interactive CPW rating?
	 * 
	 * @return the interactive rating
	 */
	public boolean supportsInteractive();
	

	/**
	 * Boxed counterpart of isPOD(); its Boolean type can hold null where the boolean form cannot.
	 */
	public Boolean getPOD();
	

	public boolean isPOD();
	
	/**
	 * Returns the maximum interactive commercial processor workload (CPW) that
	 * this processor feature can handle.
	 * 
	 * @return the maximum
	 */
	public Integer getMaxInteractiveCPW();
	
	/**
	 * Returns the maximum interactive commercial processor workload (CPW) that
	 * this processor feature can handle.
	 * 
	 * @return the maximum
	 */
	public int getMaxInteractiveCPWAsInt();
	
	/**
	 * Returns the amount of physical memory associated with the processor feature
	 * 
	 * @return the memory amount
	 */
	public Double getMemoryGB();	
	
	public double getMemoryGBAsDouble();
	
	/**
	 * Text form of the memory size in GB, next to the Double and double forms.
	 */
	public String getMemoryGBAsString();
	
	/**
	 * Region size and node count follow the same Integer and int pairing.
	 */
	public int getMemoryRegionSizeAsInt();
	
	public Integer getMemoryRegionSize();
	
	public int getNumNodesAsInt();
	
	public Integer getNumNodes();
	
	public int getNumProcessorsAsInt();
	
	/**
	 * Returns number of processors in the processor feature
	 * 
	 * @return the number of processors
	 */
	public Integer getNumProcessors();	
	
	/**
	 * Returns the processor feature name
	 * 
	 * @return the feature name for this processor
	 */
	public String getProcessorFeature();
	
	/**
	 * Returns the CBU processor feature
	 * 
	 * @return the cbu processor feature, may be null
	 */
	public String getcbuProcessorFeature();
	
	/**
	 * Returns a list of processor features that are represented per unit in the multi-unit processor feature
	 *
	 * @return the proc feature list
	 */
	public List<String> getProcFeaturePerUnit();
	
	/**
	 * Returns the feature codes for each unit in the processor feature as a String array
	 * 
	 * @return the array
	 */
	public String[] getProcFeaturePerUnitAsArray();
	
	/**
	 * Server feature code, kept apart from getProcessorFeature() and getcbuProcessorFeature().
	 */
	public String getServerFeature();
	
	/**
	 * Returns true if the server feature supports uncapped processing.
	 * 
	 * @return support indictator
	 */
	public Boolean getSupportsUncapped();
	
	/**
	 * Returns true if the server feature supports uncapped processing.
	 * 
	 * @return support indictator
	 */
	public boolean supportsUncapped();
	
	/**
	 * Returns the {@link P5System} to which this object is associated.
	 * 
	 * @return the system
	 */
	public P5System getSystem();
	
	public Integer getTotalCPW();
	

	public int getTotalCPWAsInt();

	/**
	 * Usable processors is a double, so it can carry a fractional count such as 1.5.
	 */
	public double getUsableProcessorsAsDouble();
	
	public Double getUsableProcessors();	

}
