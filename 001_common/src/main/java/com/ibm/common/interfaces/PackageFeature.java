package com.ibm.common.interfaces;

/**
 * Abstracted reference to Feature of Switchable
 * 
 */
public interface PackageFeature extends Feature {

	/**
	 * Get the description from this Feature
	 * 
	 * @return String description, otherwise NULL
	 */
	public String getDescription();
	
	/**
	 * Separate accessors for the ExpansionUnit and the Unit.
	 */
	public ExpansionUnit getExpansionUnit();
	
	public Unit getUnit();
}
