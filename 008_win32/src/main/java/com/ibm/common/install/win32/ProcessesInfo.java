package com.ibm.common.install.win32;

/**
 * The processes found running from given paths; built by the native
 * GetRunningProcessesN through this constructor.
 */
public class ProcessesInfo {

	private long[] processIds;
	private String[] processPaths;

	public ProcessesInfo(long[] processIds, String[] processPaths) {
		this.processIds = processIds;
		this.processPaths = processPaths;
	}

	public long[] getProcessIds() {
		return processIds;
	}

	public String[] getProcessPaths() {
		return processPaths;
	}
}
