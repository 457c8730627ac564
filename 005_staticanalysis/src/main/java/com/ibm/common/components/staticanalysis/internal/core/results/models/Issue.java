package com.ibm.common.components.staticanalysis.internal.core.results.models;

/**
 * A SonarQube generic issue (written to JSON by Gson: the field names are the JSON keys).
 */
public class Issue {

	private String engineId;
	private String ruleId;
	private String type;
	private String severity;
	private PrimaryLocation primaryLocation;

	public void setEngineId(String engineId) {
		this.engineId = engineId;
	}

	public void setRuleId(String ruleId) {
		this.ruleId = ruleId;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setSeverity(String severity) {
		this.severity = severity;
	}

	public void setPrimaryLocation(PrimaryLocation primaryLocation) {
		this.primaryLocation = primaryLocation;
	}
}
