// Stand-in for the IBM Notes client's com.ibm.notes.fedcontact.IContactService: a linked-contacts provider; entries are Maps of Notes item names.
package com.ibm.notes.fedcontact;

import java.util.List;

public interface IContactService {
	void login(String userName, String password) throws SecurityException;

	List getUpdatedContacts() throws Exception;

	List getUpdatedGroups() throws Exception;
}
