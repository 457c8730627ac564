/*
 * Common contract for model objects handed outside the data model: each can print itself, report
 * its parent System and name, be copied whole, by property list or for VFC, and be compared by
 * matches or checkMatch, optionally ignoring given property lists or treating them as replaced.
 * Properties are written through setInternal and can be locked with a reason.
 */
package com.ibm.common.interfaces;

import java.util.List;
import java.util.Map;

/**
 * Common interface for all objects used outside of data model insulation
 */
public interface InsulationObject {

    public static final int RECORD_PLAYBACK = 0;

    public static final int CHECK_MATCH = 1;

    void print();

    System getParentSystem();

    boolean matches(InsulationObject other);

    InsulationObject copy();

    InsulationObject copyVFC();

    /**
     * Receives the original object and a copy map keyed and valued by InsulationObject.
     */
    void afterCopy(InsulationObject original, Map<InsulationObject, InsulationObject> copyMap);

    void setInternal(SingleProperty property, Object value);

    /**
     * List-valued properties go through this overload; ListProperty expects the list elements to
     * be of its declared class.
     */
    void setInternal(ListProperty property, List<?> value);

    void lock(Property property, String reason);

    void lock(Map<Property, String> mapOfPropertiesAndReasons);

    void setlock(Map<Property, String> mapOfPropertiesAndReasons);

    String getStringID(int type, List<? extends Property> ignoreList);

    boolean isValid(Property property);

    boolean checkMatch(Property property, InsulationObject other, List<? extends Property> leftProperties,
            List<? extends Property> rightProperties,
            Map<InsulationObject, Map<InsulationObject, InsulationObject>> replacedObjectsMap);

    Map<Property, Object> getproperties();

    boolean checkMatch(InsulationObject other, List<? extends Property> ignoreList,
            List<? extends Property> replacedList,
            Map<InsulationObject, Map<InsulationObject, InsulationObject>> replacedObjects);

    boolean matches(InsulationObject other, List<? extends Property> ignoreList);

    InsulationObject copy(List<? extends Property> props);

    boolean matches(InsulationObject other, List<? extends Property> ignoreList,
            List<? extends Property> replacedList);
    
    String getName();

}
