// Stand-in for the IBM Notes client's com.ibm.workplace.typeahead.people.Person.
package com.ibm.workplace.typeahead.people;

public class Person implements IPerson {
	private String displayId;
	private String displayName;

	public void setDisplayId(String displayId) {
		this.displayId = displayId;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public String getDisplayId() {
		return displayId;
	}

	public String getDisplayName() {
		return displayName;
	}
}
