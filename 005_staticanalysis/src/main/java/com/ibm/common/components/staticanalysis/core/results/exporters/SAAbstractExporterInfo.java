/*
 * Base export info that starts unsuccessful and uses the destination as both its item name and its
 * destination; setSuccessful only sets the flag to true, and nothing here sets it back to false.
 */
package com.ibm.common.components.staticanalysis.core.results.exporters;

import com.ibm.common.components.staticanalysis.core.results.SAAbstractItem;

/**
 * The abstract implementation of ISAExporterInfo.
 */
public abstract class SAAbstractExporterInfo extends SAAbstractItem implements ISAExporterInfo {

	private String fDestination;
	private boolean fSuccessful = false;

	protected SAAbstractExporterInfo(String destination) {
		super(destination);
		fDestination = destination;
	}

	public String getDestination() {
		return fDestination;
	}

	/**
	 * Changing the destination does not rename the item, which keeps the name given at
	 * construction.
	 */
	public void setDestination(String destination) {
		fDestination = destination;
	}

	public boolean isSuccessful() {
		return fSuccessful;
	}

	public void setSuccessful() {
		fSuccessful = true;
	}
}
