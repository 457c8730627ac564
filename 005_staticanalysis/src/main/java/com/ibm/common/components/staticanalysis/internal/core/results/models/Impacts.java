package com.ibm.common.components.staticanalysis.internal.core.results.models;

/**
 * A SonarQube rule impact (written to JSON by Gson: the field names are the JSON keys).
 */
public class Impacts {

	private String softwareQuality;
	private String severity;

	public void setSoftwareQuality(String softwareQuality) {
		this.softwareQuality = softwareQuality;
	}

	public void setSeverity(String severity) {
		this.severity = severity;
	}
}
