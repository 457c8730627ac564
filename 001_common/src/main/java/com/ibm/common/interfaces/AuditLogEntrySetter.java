/*
 * Adds mutators for the four string fields that AuditLogEntry exposes.
 */
package com.ibm.common.interfaces;

public interface AuditLogEntrySetter extends AuditLogEntry {
	void setName(String name);
	void setVersion(String version);
	void setDescription(String description);
	void setTimestamp(String timestamp);
}
