/*
 * Signs in to Google Contacts with a user name and password through the GData ContactsService,
 * then reads the user's full contacts and groups feeds and turns each entry into a Map keyed by
 * Notes item names such as Form, AccountName, ContactID and EditURL. login must come first: it
 * sets the credentials and _username, which feedUrl puts into the feed path and newEntry stores as
 * AccountName. getUpdatedContacts resolves each contact's group memberships to group titles for
 * Categories, while getUpdatedGroups lists each group's members by their primary e-mail. Both ask
 * the server for up to 10000 entries per feed in a single request.
 */
package com.ibm.common.services.gdata.contact;

import com.google.gdata.client.contacts.ContactsService;
import com.google.gdata.data.contacts.ContactEntry;
import com.google.gdata.data.contacts.ContactFeed;
import com.google.gdata.data.contacts.ContactGroupEntry;
import com.google.gdata.data.contacts.ContactGroupFeed;
import com.google.gdata.data.contacts.GroupMembershipInfo;
import com.google.gdata.data.extensions.Email;
import com.google.gdata.util.AuthenticationException;
import com.ibm.common.services.gdata.calendar.GCalendarExternalContentDelegate3;
import com.ibm.notes.fedcontact.IContactService;

import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * Linked-contacts service for Google Contacts (GData contacts feed). Gives the
 * user's contacts and groups as Maps of Notes contact item names.
 */
public class GContactService implements IContactService {

	/**
	 * The base URL comes from the same system property the calendar delegate reads, with Google as
	 * the default; it must end in "/" because feedUrl appends "m8/feeds/" directly to it.
	 */
	private final String _server = System.getProperty(GCalendarExternalContentDelegate3.SERVER_SETTING, "https://www.google.com/");
	private final ContactsService _service;
	private String _username;

	public GContactService() {
		URL server = newUrl(_server);
		// Only the protocol and authority (host and port) of the server URL are passed on here;
		// feedUrl still builds on the full _server string.
		_service = new ContactsService(AbstractContactExternalContentDelegate._APPLICATION_NAME, server.getProtocol(), server.getAuthority());
	}

	public void login(String userName, String password) throws SecurityException {
		try {
			_service.setUserCredentials(userName, password);
			// _username is set only after setUserCredentials returns, so a failed login leaves any
			// earlier user name in place.
			_username = userName;
		}
		catch (AuthenticationException e) {
			// The checked AuthenticationException becomes the unchecked SecurityException the
			// method declares; only its message is kept.
			throw new SecurityException(e.getMessage());
		}
	}

	public List getUpdatedContacts() throws Exception {
		// Maps group id to group title, because a membership's href is compared against these ids
		// below.
		Map<String, String> groupNames = new HashMap<String, String>();
		for (ContactGroupEntry group : fetchGroups()) {
			groupNames.put(group.getId(), group.getTitle().getPlainText());
		}
		List contacts = new ArrayList();
		for (ContactEntry contact : fetchContacts()) {
			Map<String, Object> entry = newEntry("Person", contact.getId(), contact.getEditLink().getHref(), contact.getUpdated().toString());
			entry.put("IsDeleted", contact.hasDeleted() ? "True" : "False");
			entry.put("FullName", contact.hasName() && contact.getName().hasFullName() ? contact.getName().getFullName().getValue() : "");
			entry.put("email_1", primaryEmail(contact));
			// Only the first organization is read; a contact without one gets "".
			entry.put("CompanyName", contact.hasOrganizations() && contact.getOrganizations().get(0).hasOrgName()
					? contact.getOrganizations().get(0).getOrgName().getValue() : "");
			StringBuilder categories = new StringBuilder();
			for (GroupMembershipInfo membership : contact.getGroupMembershipInfos()) {
				if (groupNames.containsKey(membership.getHref())) {
					// Memberships whose href matches no fetched group are skipped; names are
					// joined with ", ", so groups titled Family and Work give "Family, Work".
					categories.append(categories.length() > 0 ? ", " : "").append(groupNames.get(membership.getHref()));
				}
			}
			entry.put("Categories", categories.toString());
			contacts.add(entry);
		}
		return contacts;
	}

	public List getUpdatedGroups() throws Exception {
		// The contacts feed is fetched once and scanned again for every group, so the work grows
		// as groups times contacts times memberships.
		List<ContactEntry> contacts = fetchContacts();
		List groups = new ArrayList();
		for (ContactGroupEntry group : fetchGroups()) {
			Map<String, Object> entry = newEntry("Group", group.getId(), group.getEditLink().getHref(), group.getUpdated().toString());
			entry.put("HasBeenDeleted", group.hasDeleted() ? "True" : "False");
			entry.put("ListName", group.getTitle().getPlainText());
			Vector<String> members = new Vector<String>();
			for (ContactEntry contact : contacts) {
				String email = primaryEmail(contact);
				for (GroupMembershipInfo membership : contact.getGroupMembershipInfos()) {
					// A contact without an e-mail is left out of every group, and a contact
					// holding the same membership twice is added twice.
					if (group.getId().equals(membership.getHref()) && email.length() > 0) {
						members.add(email);
					}
				}
			}
			entry.put("Members", members);
			groups.add(entry);
		}
		return groups;
	}

	private Map<String, Object> newEntry(String form, String id, String editUrl, String updated) {
		Map<String, Object> entry = new HashMap<String, Object>();
		entry.put("Form", form);
		entry.put("AccountName", _username);
		// Keeps the last path segment of the Atom id: ".../base/abc" gives "abc"; an id without
		// '/' is kept whole, because lastIndexOf returns -1 and substring(0) is used.
		entry.put("ContactID", id.substring(id.lastIndexOf('/') + 1));
		entry.put("EditURL", editUrl);
		entry.put("LastModifiedTime", updated);
		return entry;
	}

	private List<ContactEntry> fetchContacts() throws Exception {
		return _service.getFeed(newUrl(feedUrl("contacts")), ContactFeed.class).getEntries();
	}

	private List<ContactGroupEntry> fetchGroups() throws Exception {
		return _service.getFeed(newUrl(feedUrl("groups")), ContactGroupFeed.class).getEntries();
	}

	private String feedUrl(String kind) {
		// Before login _username is null, and String.valueOf makes the path segment the text
		// "null".
		return _server + "m8/feeds/" + kind + "/" + URLEncoder.encode(String.valueOf(_username), StandardCharsets.UTF_8) + "/full?max-results=10000";
	}

	private static String primaryEmail(ContactEntry contact) {
		for (Email email : contact.getEmailAddresses()) {
			if (email.getPrimary()) {
				return email.getAddress();
			}
		}
		// Falls back to the first address when none is flagged primary, and to "" when the contact
		// has no address at all.
		return contact.hasEmailAddresses() ? contact.getEmailAddresses().get(0).getAddress() : "";
	}

	private static URL newUrl(String url) {
		try {
			return new URL(url);
		}
		catch (java.net.MalformedURLException e) {
			// Turns a malformed server setting into an unchecked IllegalArgumentException, which
			// the constructor does not catch.
			throw new IllegalArgumentException(e);
		}
	}
}
