package com.ibm.common.install.win32;

/**
 * Well known Windows groups; toString() gives the group name handed to the
 * native side.
 */
public enum WellKnownGroups {
	LOCAL_ADMINISTRATORS("Administrators"),
	DOMAIN_ADMINISTRATORS("Domain Admins"),
	ACCOUNT_OPERATORS("Account Operators");

	private final String groupName;

	private WellKnownGroups(String groupName) {
		this.groupName = groupName;
	}

	public String toString() {
		return groupName;
	}
}
