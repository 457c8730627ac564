// Stand-in for the IBM Notes client's com.ibm.workplace.typeahead.people.IPerson: a name offered by type-ahead.
package com.ibm.workplace.typeahead.people;

public interface IPerson {
	void setDisplayId(String displayId);

	void setDisplayName(String displayName);

	String getDisplayId();

	String getDisplayName();
}
