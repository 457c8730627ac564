/*
 * Write-side contract for a part, joining the Part view with FeatureSetter: plain setters for each
 * attribute and association, force methods that may refuse with UnsupportedOperationException, and
 * bulk operations that detach a part from pairs, reference towers and VIOS entities.
 */
package com.ibm.common.interfaces;

import java.util.List;

public interface PartSetter extends Part, FeatureSetter {
	
	void setOsForEmbeddedPart(Partition apartition, boolean isVIOS);

	void setInventoryStatus(String inventoryStatus);

	void setController(Slot controller);

	void setPartition(Partition partition);

	void setSwitchable(Switchable switchable);

	void clearControllerPatitionSwitchable();

	void setEnabler(Slot enabler);

	void setPairedPart(Part pairedPart);

	void setSerialNumber(String serialNumber);
	
	void setWorldWideName(String worldWideName);

	void setHeaSettings(HostEthernetAdapter heaSettings);

	void setPorts(List<Port> ports);

	void setDeviceClass(String deviceClass);

	void setSizeGB(Double sizeMB);

	void setType(String type);

	void setPartWidth(String partWidth);

	void setPartVoltage(String partVoltage);

	void setPartSpeed(String partSpeed);

	void setPartLength(String partLength);

	void setPartProfile(String partProfile);

	void setCCIN(String ccin);

	void setCategory(String category);

	void setName(String name);

	void setDescription(String description);

	void setOriginOS(OperatingSystem originOS); 
	
	void setSlot(Slot slot);
		
	/**
	 * UnsupportedOperationException is unchecked, so the throws clauses here are documentation
	 * only; callers are not forced to catch it but should expect it.
	 */
	void forceFeatureCode(String featureCode) throws UnsupportedOperationException ;

	void forceName(String name) throws UnsupportedOperationException ;
	
	void forceController(Slot controller) throws UnsupportedOperationException ;
	
	void forceAvailableForInitialOrder(Boolean availableForInitialOrder) throws UnsupportedOperationException ;

	void removeFromAllPairedRelationships();

	/**
	 * Writes the part read back by getPkg with the same index.
	 */
	void setPkg(Part aPart, int i);

	void releaseExternalConnector();

	void setDrivesAvailable(int i);

	void setNumExisting(int numExisting);

	void removeReferenceTower(String name);

	boolean removeVIOSEntityReferences();

	void updatePartDescriptionName(String desc, String name);

	void removeReferenceTowerSupportingIOAs(P5System aConfig);

	void invalidateLoadSourceAndConsolesRecursive();

	
}
