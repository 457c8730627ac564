package com.ibm.common.components.staticanalysis.internal.core.results.models;

/**
 * The text range of a SonarQube issue location (written to JSON by Gson: the field names are the JSON keys).
 */
public class TextRange {

	private int startLine;
	private int endLine;
	private int startColumn;
	private int endColumn;

	public void setStartLine(int startLine) {
		this.startLine = startLine;
	}

	public void setEndLine(int endLine) {
		this.endLine = endLine;
	}

	public void setStartColumn(int startColumn) {
		this.startColumn = startColumn;
	}

	public void setEndColumn(int endColumn) {
		this.endColumn = endColumn;
	}
}
