package com.ibm.common.components.staticanalysis.internal.core.results.models;

import java.util.List;

/**
 * A SonarQube rule (10.3+ generic format) (written to JSON by Gson: the field names are the JSON keys).
 */
public class Rule {

	private String id;
	private String name;
	private String description;
	private String engineId;
	private String cleanCodeAttribute;
	private List<Impacts> impacts;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setEngineId(String engineId) {
		this.engineId = engineId;
	}

	public void setCleanCodeAttribute(String cleanCodeAttribute) {
		this.cleanCodeAttribute = cleanCodeAttribute;
	}

	public void setImpacts(List<Impacts> impacts) {
		this.impacts = impacts;
	}
}
