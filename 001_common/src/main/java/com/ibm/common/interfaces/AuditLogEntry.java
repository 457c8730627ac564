/*
 * Read-only view of one audit log entry: its name, version, description and timestamp as strings,
 * plus tests that compare the entry's version with a given version string and tell which kind of
 * tool wrote it.
 */
package com.ibm.common.interfaces;

public interface AuditLogEntry extends InsulationObject {
	public boolean isEarlierThan(String versionAsString);
	public boolean isLaterThan(String versionAsString);
	
	public boolean isSPTEntry();
	public boolean isHMCEntry();
	public boolean isSDMCEntry();
	public boolean isIVMEntry();
	
	public boolean isVersionGreaterThanOrEqualTo(String version);
	public boolean isVersionLessThanOrEqualTo(String version);
	public boolean isVersionLessThan(String version);
	public boolean isVersionGreaterThan(String version);
	
	public String getName();
	
	public String getVersion();
	
	public String getDescription();
	
	public String getTimestamp();	
}
