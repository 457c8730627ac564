package com.ibm.common.interfaces;

import java.util.List;
import java.util.Map;

/**
 * APIs used by the controller on the GUI to access cached model data
 * 
 */
public interface ModelCache {

	/**
	 * Obtains the build messages for the unit group. These will consist of
	 * messages for the units in the unit group, and any parts installed in the
	 * unit group.
	 * 
	 * @return The validation messages for the unit group
	 */
	public List<ValidationMessage> getBuildMessages();

	/**
	 * Called when the build messages for the tower are known. This allows the
	 * tower to access those messages.
	 * 
	 * @param messageList
	 *            The list of validation messages for the unit group
	 */
	public void setBuildMessages(List<ValidationMessage> messageList);

	/**
	 * Add a message to the list of validations.
	 * 
	 * @param newValidation
	 *            The validation message to be added.
	 */
	public void addBuildMessage(ValidationMessage newValidation);

	/**
	 * Remove the validation messages belonging to a particular source.
	 * 
	 * @param sourceToRemove
	 *            The source whose validation messages are to be deleted.
	 */
	public void removeBuildMessagesForSource(Object sourceToRemove);

	/**
	 * Check to see if the cache is valid, otherwise a complete rebuild is
	 * needed
	 * 
	 * @return Whether the cache is valid
	 */
	public boolean isCacheValid();

	/**
	 * If cacheing is enabled, do any necessary processing on the actual tower,
	 * so that stored data is actually current.
	 * <p>
	 * Note that this implementation is basically a no-op if the data model
	 * doesn't support cacheing
	 */
	public void commitSystemToCache();

	/**
	 * Clear out everything in the cache
	 */
	public void clearTowerCache();
	
	/**
	 * Checks to see if the LVT model for this unit group needs to be rebuilt,
	 * or if it is still valid
	 */
	public boolean doesUnitGroupRequireLVTRebuild(UnitGroup unitGrp);
	
	/**
	 * Checks to see if the LVT model for this unit needs to be rebuilt,
	 * or if it is still valid
	 */
	public boolean doesUnitRequireLVTRebuild(Unit unit);

	/**
	 * Per-unit variants of the build message accessors above.
	 */
	public List<ValidationMessage> getBuildMessagesForUnit(Unit unit);
	public void setBuildMessagesForUnit(Unit unit, List<ValidationMessage> buildMsgList);
	public void removeUnitFromCache(Unit unit);
	
	/**
	 * ModelCache is not an InsulationObject, so it has its own copy method. copyMap has the same
	 * type that InsulationObject.afterCopy receives.
	 */
	public ModelCache copy(P5System sys, Map<InsulationObject, InsulationObject> copyMap);
}
