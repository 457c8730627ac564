package com.ibm.common.install.win32;

/**
 * The state of a Windows service. The ordinal of each state is the
 * SERVICE_* current state value the native GetServiceStatus returns.
 */
public enum ServiceStatus {
	SERVICE_NOT_FOUND,
	SERVICE_STOPPED,
	SERVICE_START_PENDING,
	SERVICE_STOP_PENDING,
	SERVICE_RUNNING,
	SERVICE_CONTINUE_PENDING,
	SERVICE_PAUSE_PENDING,
	SERVICE_PAUSED
}
