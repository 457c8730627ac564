// Stand-in for the IBM Notes client's com.ibm.notes.typeahead.federatecontact.external.SearchEntry: the account a type-ahead search runs for.
package com.ibm.notes.typeahead.federatecontact.external;

public class SearchEntry {
	private final String userName;
	private final String passWd;
	private final String accountName;

	public SearchEntry(String userName, String passWd, String accountName) {
		this.userName = userName;
		this.passWd = passWd;
		this.accountName = accountName;
	}

	public String getUserName() {
		return userName;
	}

	public String getPassWd() {
		return passWd;
	}

	public String getAccountName() {
		return accountName;
	}
}
