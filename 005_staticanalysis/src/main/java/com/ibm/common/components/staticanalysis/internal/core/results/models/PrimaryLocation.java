package com.ibm.common.components.staticanalysis.internal.core.results.models;

/**
 * The location of a SonarQube issue (written to JSON by Gson: the field names are the JSON keys).
 */
public class PrimaryLocation {

	private String message;
	private String filePath;
	private TextRange textRange;

	public void setMessage(String message) {
		this.message = message;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public void setTextRange(TextRange textRange) {
		this.textRange = textRange;
	}
}
