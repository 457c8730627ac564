/*
 * Drives the Google calendar and contact delegates from start to finish against the server named
 * by the SERVER_SETTING property, printing what each returns. It reads a public calendar without
 * signing in, then the account's own calendar after signing in, then the public calendar again
 * through the Calendar API v3 delegate. After that it reads the account's contacts under two view
 * designs, writes offline contact documents and runs a type-ahead search. Each online delegate is
 * handed, together with one shared cache database, to the matching offline delegate. The first
 * print overload shows DocumentSummary rows column by column through a FolderDesign; the second
 * shows the items of Notes Documents.
 */
package examples.gdata;

import com.ibm.common.services.gdata.Activator;
import com.ibm.common.services.gdata.GDataDocumentSummary;
import com.ibm.common.services.gdata.calendar.GCalendarExternalContentDelegate;
import com.ibm.common.services.gdata.calendar.GCalendarExternalContentDelegate3;
import com.ibm.common.services.gdata.calendar.GCalendarOfflineContentDelegate;
import com.ibm.common.services.gdata.calendar.GCalendarOfflineContentDelegate3;
import com.ibm.common.services.gdata.contact.GContactExternalContentDelegate;
import com.ibm.common.services.gdata.contact.GContactOfflineContentDelegate;
import com.ibm.csi.types.BaseDocumentListingProfile;
import com.ibm.csi.types.DocumentSummary;
import com.ibm.csi.types.FindByKeyProfile;
import com.ibm.csi.types.FolderDesign;
import com.ibm.csi.types.FolderDesignColumn;
import com.ibm.csi.types.SortDirection;
import com.ibm.notes.typeahead.federatecontact.external.SearchEntry;
import com.ibm.rcp.csiviews.providers.DataSource;
import com.ibm.workplace.typeahead.services.ServiceQueryResult;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.List;

import lotus.domino.Database;
import lotus.domino.Document;
import lotus.domino.Item;

/**
 * Plays the Notes client's part: creates the plug-in's delegates, hands them a
 * store and a query, and prints what comes back.
 * Usage: GDataExample calendar-id account password from-date to-date (dates yyyy-MM-dd),
 * with -Dcom.ibm.common.services.gdata.server=URL of the Google servers.
 */
public class GDataExample {
	public static void main(String[] args) throws Exception {
		// The feed URL below appends "calendar/feeds/" directly, so the property must end in "/";
		// when it is unset, the concatenation starts with the text "null".
		String server = System.getProperty(GCalendarExternalContentDelegate3.SERVER_SETTING);
		String calendar = args[0], account = args[1], password = args[2];
		SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
		// Both dates are parsed as yyyy-MM-dd in the default time zone, and a malformed one throws
		// ParseException before any request is made.
		FindByKeyProfile range = new FindByKeyProfile(day.parse(args[3]), day.parse(args[4]));
		new Activator(); // the OSGi framework creates the plug-in's activator
		// All offline steps below write into this one cache database.
		Database cache = new Database("gcal_cache.nsf");

		FolderDesign calendarView = design("Calendar", "STARTDATE$", "STARTTIME$", "ENDTIME$", "DURATION$", "EVENTTYPE$",
				"APPOINTMENTTYPE$", "CHAIR$", "AGGREGATEDSUBJECT$", "DASH$");
		GCalendarExternalContentDelegate online = new GCalendarExternalContentDelegate();
		online.setFolderDesign(calendarView);
		// Empty name and password: the public feed is read without signing in.
		online.doAuthentication("", "");
		// This source names the calendar's public basic feed URL, while accountCalendar below is
		// built from the account alone.
		DataSource publicCalendar = new DataSource("Team calendar", server + "calendar/feeds/" + calendar + "/public/basic");
		List events = online.getExternalDocuments(publicCalendar, range, false);
		System.out.println("== Calendar overlay (Data API v2): " + events.size() + " events");
		print(online.mapToDocumentSummaries(events, calendarView), calendarView);

		System.out.println("== Offline calendar documents (Data API v2)");
		print(new GCalendarOfflineContentDelegate().getDocuments(cache, "", "", range, publicCalendar, online));

		GCalendarExternalContentDelegate signedIn = new GCalendarExternalContentDelegate();
		signedIn.setFolderDesign(calendarView);
		signedIn.doAuthentication(account, password);
		DataSource accountCalendar = new DataSource(account);
		List ownEvents = signedIn.getExternalDocuments(accountCalendar, range, false);
		System.out.println("== Calendar overlay of " + account + " (Data API v2, signed in): " + ownEvents.size() + " events");
		print(signedIn.mapToDocumentSummaries(ownEvents, calendarView), calendarView);
		System.out.println("== Offline calendar documents of " + account + " (Data API v2, signed in)");
		print(new GCalendarOfflineContentDelegate().getDocuments(cache, account, "", range, accountCalendar, signedIn));

		GCalendarExternalContentDelegate3 online3 = new GCalendarExternalContentDelegate3();
		online3.doAuthentication("", "");
		System.out.println("== Offline calendar documents (Calendar API v3)");
		// The v3 delegate is given the bare calendar id instead of a feed URL.
		print(new GCalendarOfflineContentDelegate3().getDocuments(cache, "", "", range,
				new DataSource("Team calendar", calendar), online3));

		FolderDesign contactsView = design("People and Groups", "NAME$", "EMAIL$", "BYCOMPANY$");
		FolderDesign categoriesView = design("People by Category", "BYCATEGORY$", "NAME$", "EMAIL$");
		GContactExternalContentDelegate contacts = new GContactExternalContentDelegate();
		contacts.doAuthentication(account, password);
		DataSource accountStore = new DataSource(account);
		// One delegate serves both views; setFolderDesign runs before each fetch so the listing
		// and the mapping use the same view.
		for (FolderDesign view : Arrays.asList(contactsView, categoriesView)) {
			contacts.setFolderDesign(view);
			List entries = contacts.getExternalDocuments(accountStore, new BaseDocumentListingProfile(), false);
			System.out.println("== Linked contacts, view " + view.getName() + ": " + entries.size() + " entries");
			print(contacts.mapToDocumentSummaries(entries, view), view);
		}

		// The loop left categoriesView set, so the contacts view is restored before the key-range
		// lookup from "A" to "C".
		contacts.setFolderDesign(contactsView);
		System.out.println("== Offline contact documents, A-C in the view's key column (company)");
		print(new GContactOfflineContentDelegate().getDocuments(cache, "", "", new FindByKeyProfile("A", "C"), accountStore, contacts));

		System.out.println("== Type-ahead search");
		// Prints each match's id and its display id.
		for (ServiceQueryResult result : contacts.search(new SearchEntry(account, password, account))) {
			System.out.println(result.getId() + " -> " + result.getData().getDisplayId());
		}
	}

	/** A view design; a BYCATEGORY$ column is categorized, the first column sorts. */
	private static FolderDesign design(String name, String... attributes) {
		// Example: design("People by Category", "BYCATEGORY$", "NAME$", "EMAIL$") gives an
		// ascending categorized first column, followed by two unsorted plain columns.
		FolderDesignColumn[] columns = new FolderDesignColumn[attributes.length];
		for (int i = 0; i < attributes.length; i++) {
			columns[i] = new FolderDesignColumn(attributes[i], i == 0 ? SortDirection.ASCENDING : SortDirection.NONE,
					attributes[i].equals("BYCATEGORY$"));
		}
		return new FolderDesign(name, Arrays.asList(columns));
	}

	private static void print(List summaries, FolderDesign view) {
		// A null list prints nothing.
		for (Object o : summaries == null ? List.of() : summaries) {
			DocumentSummary summary = (DocumentSummary) o;
			// The position prefix appears only when the summary has one.
			StringBuilder line = new StringBuilder(summary.getPosition() == null ? "" : summary.getPosition() + " ");
			line.append(summary.getDocumentKey().getUniqueId()).append(summary.isCategory() ? " (category)" : "");
			for (int i = 0; i < view.getColumns().size(); i++) {
				String value = summary.getColumn(i);
				// Null and empty column values are skipped, and newlines become " / " so each
				// value stays on one output line.
				if (value != null && !value.isEmpty()) {
					line.append("\n    ").append(view.getColumns().get(i).getAttribute()).append(" = ").append(value.replace("\n", " / "));
				}
			}
			if (!summary.isCategory()) {
				// Category rows have no URL; every other row is cast to GDataDocumentSummary, so a
				// summary of another type fails with ClassCastException.
				line.append("\n    url = ").append(((GDataDocumentSummary) summary).getUrl());
			}
			System.out.println(line);
		}
	}

	/**
	 * Prints the offline delegates' Documents: every item's name and text, with newlines shown as
	 * " / ".
	 */
	private static void print(List documents) throws Exception {
		for (Object o : documents == null ? List.of() : documents) {
			StringBuilder line = new StringBuilder("Document");
			for (Item item : ((Document) o).getItems()) {
				line.append("\n    ").append(item.getName()).append(" = ").append(item.getText().replace("\n", " / "));
			}
			System.out.println(line);
		}
	}
}
