// Stand-in for the IBM Notes client's com.ibm.workplace.typeahead.services.ServiceQueryResult: one type-ahead hit.
package com.ibm.workplace.typeahead.services;

import com.ibm.workplace.typeahead.people.IPerson;

public class ServiceQueryResult {
	private final String id;
	private IPerson data;

	public ServiceQueryResult(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}

	public IPerson getData() {
		return data;
	}

	public void setData(IPerson data) {
		this.data = data;
	}
}
