package com.ibm.common.components.staticanalysis.core.results;

import java.util.Collection;
import java.util.Locale;

/**
 * The base of every item of a static analysis result: a name, an ID,
 * encoded messages and properties.
 */
public interface ISABase {

	public String getName();

	public int getID();

	public void addMessage(String messageKey, String... parms);

	public void addMessage(Throwable cause);

	public void addEncodedMessage(String encodedMessage);

	public Collection<String> getMessages();

	public Collection<String> getDecodedMessages();

	public Collection<String> getDecodedMessages(Locale locale);

	public boolean isMessage();

	public void setProperty(String key, Object value);

	public Object getProperty(String key);

	public boolean isProperty(String key);

	public void deleteProperty(String key);

	public Collection<String> getProperties();
}
