package com.ibm.common.components.staticanalysis.core.results;

import com.ibm.common.components.staticanalysis.core.results.messages.SAMessageUtilities;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * SAAbstractItem is the abstract implementation of ISABase.
 * Allows subclasses to easily apply Properties, ID and messages.
 * 
 */
public abstract class SAAbstractItem implements ISABase {

	/**
	 * Keys starting with this prefix go to a separate temporary map; all other keys go to the
	 * static map, and only static keys are listed by getProperties. The check is case-sensitive,
	 * so "t_x" is a static key.
	 */
	public static final String TEMPPROP = "T_";
	/**
	 * Shared by the constructor and newID, so both draw from one increasing sequence; the first
	 * item created gets ID 1.
	 */
	private static int fIdSeed=0;
	
	/** The messages associated with this object */
	private Set<String> fMessages = null;
	/** The static properties associated with this object */
	private Map<String, Object> fProperties = null;
	/** The temporary properties associated with this object */
	private HashMap<String, Object> fTempProperties = null;
	
	private final int fID;
	protected String fName;  // the name of the result item;

	/**
	 * Construct the item using the name, each item must have a name
	 * 
	 * @param name The name of this item
	 */
	protected SAAbstractItem(String name) {
		// generate the ID
		fID=++fIdSeed;
    // A name is required; a null name throws a NullPointerException here.
    fName = name.intern();
    
	}

  public String getName() {
    return fName;
  }

	/**
	 * Add an encoded message to this item
	 * 
	 * @param messageKey The key which identifies this message
	 * @param parms The String based parameters for this message
	 */
	public void addMessage(String messageKey, String... parms) {
		// check that the message list has been instantiated
		if (fMessages == null) {
			// Created only on first use. As a set, an identical encoded message added twice is
			// stored once, and insertion order is not kept.
			fMessages = new HashSet<String>();
		}
		// add the message to the message collection.
		fMessages.add(
				SAMessageUtilities.encodeMessage(messageKey, parms).intern());
	}

	public void addMessage(Throwable cause) {
		// use the generic exception handling message code.
		addMessage("ACRRDG8797E", (cause.getMessage() == null)?
				cause.getMessage() : cause.getMessage().intern());
	}
	
	public void addEncodedMessage(String encodedMessage) {
		// check that the message list has been instantiated
		if (fMessages == null) {
			fMessages = new HashSet<String>();
		}
		// add the message to the message collection.
		fMessages.add(encodedMessage.intern());
	}
	
	public Collection<String> getMessages() {
		if (fMessages == null) {
			return Collections.emptyList();
		}
		// Read-only view of the live set, so messages added later show through.
		return Collections.unmodifiableCollection(fMessages);
	}
	
	public Collection<String> getDecodedMessages() {
		return getDecodedMessages(null);
	}
	
	public Collection<String> getDecodedMessages(Locale locale) {
		Collection<String> messages = getMessages();
		ArrayList<String> decodedMsgs = new ArrayList<String>();
		
		for (String message: messages) {
			decodedMsgs.add(SAMessageUtilities.getMessage(message, locale));
		}
		return Collections.unmodifiableCollection(decodedMsgs);
	}
	
	public boolean isMessage() {
		if (fMessages == null || fMessages.isEmpty()) {
			return false;
		}
		return true;
	}

	/**
	 * A null key throws a NullPointerException at startsWith. An existing key is replaced.
	 */
	public void setProperty(String key, Object value) {
		// check for a temporary property
		if (key.startsWith(TEMPPROP)) {
			// ensure the property map is initialized
			if (fTempProperties == null) {
				fTempProperties = new HashMap<String, Object>();
			}
			// add the property to the map.
			fTempProperties.put(key.intern(), value);
		}
		else {
			// ensure the property map is initialized
			if (fProperties == null) {
				fProperties = new HashMap<String, Object>();
			}
			// add the property to the map.
			fProperties.put(key.intern(), value);
		}
		
	}

	/**
	 * A stored null value and an absent key both give null; use isProperty to tell them apart.
	 */
	public Object getProperty(String key) {
		// check for a temporary property
		if (key.startsWith(TEMPPROP)) {
			if (fTempProperties == null) {
				return null;
			}
			return fTempProperties.get(key);
		}
		else {
			if (fProperties != null) {
				return fProperties.get(key);
			}
		}
	
		return null;
	}

	public boolean isProperty(String key) {
		// check for a temporary property
		if (key.startsWith(TEMPPROP)) {
			if (fTempProperties != null && fTempProperties.containsKey(key)) {
				return true;
			}
		}
		else {
			if (fProperties != null && fProperties.containsKey(key)) {
				return true;
			}
		}
		return false;
	}

	public void deleteProperty(String key) {
		// check for a temporary property
		if (key.startsWith(TEMPPROP)) {
			if (fTempProperties != null) {
				fTempProperties.remove(key);
			}
		}
		else {
			if (fProperties != null) {
				fProperties.remove(key);
			}
		}
		
	}

	/**
	 * Get the ID of the item
	 * 
	 * @return the ID
	 */
	public int getID() {
		return fID;
	}
	
	/**
	 * Get the collection of properties
	 * 
	 * @return the collection of property keys
	 */
	public Collection<String> getProperties() {
		// check that the list is instantiated
		if (fProperties == null) {
			return Collections.emptyList();
		}
		return Collections.unmodifiableCollection(fProperties.keySet());
	}
	
	/**
	 * Basic equals implementation based on ID value.
	 */
	@Override
	public boolean equals(Object obj) {
		// check for null
		if (obj == null) {
			return false;
		}
		// if obj is this then return true
		if (this == obj) {
			return true;
		}
		// check that obj is of the same type
		if (obj instanceof SAAbstractItem) {
			// check the ID
			if (fID == ((SAAbstractItem)obj).getID()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Override hashcode to use the ID value.
	 */
	@Override
	public int hashCode() {
		// Matches equals, which also rests on the ID alone. Two items with the same name stay
		// distinct, and items of different subclasses with equal IDs compare equal.
		return fID;
	}
	
	/**
	 * Returns a new unique ID.
	 * 
	 * @return The new unique identifier.
	 */
	public static int newID(){
		// Advances the same counter as the constructor, so the value returned is never later given
		// to a new item.
		return ++fIdSeed;
	}
}
