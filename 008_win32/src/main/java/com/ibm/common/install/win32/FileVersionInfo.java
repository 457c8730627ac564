package com.ibm.common.install.win32;

/**
 * The version of a file, read from its version resource. A part is -1 when
 * the file has no version information.
 */
public class FileVersionInfo {

	private String filePath;
	private long major;
	private long minor;
	private long revision;
	private long service;

	public FileVersionInfo(String path) {
		this.filePath = path;
		this.major = Win32Helper.GetFileVersionInfoSegment(path, 0);
		this.minor = Win32Helper.GetFileVersionInfoSegment(path, 1);
		this.revision = Win32Helper.GetFileVersionInfoSegment(path, 2);
		this.service = Win32Helper.GetFileVersionInfoSegment(path, 3);
	}

	public String getFilePath() {
		return filePath;
	}

	public long getMajor() {
		return major;
	}

	public long getMinor() {
		return minor;
	}

	public long getRevision() {
		return revision;
	}

	public long getService() {
		return service;
	}

	public String getVersion() {
		return major + "." + minor + "." + revision + "." + service;
	}
}
