package com.ibm.common.install.win32;

/**
 * The contents of a shortcut (.lnk) file, as returned by the native
 * GetShortcutInfo: [0] arguments, [1] target path, [2] working directory,
 * [3] icon location, [4] description.
 */
public class FileShortcutInfo {

	private String filePath;
	private String[] values;

	public FileShortcutInfo(String path, String[] values) {
		this.filePath = path;
		this.values = values;
	}

	public String getFilePath() {
		return filePath;
	}

	public String getArguments() {
		return values[0];
	}

	public String getShortcutTarget() {
		return values[1];
	}

	public String getWorkingDirectory() {
		return values[2];
	}

	public String getDescription() {
		return values[4];
	}
}
