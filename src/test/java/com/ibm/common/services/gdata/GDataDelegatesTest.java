/*
 * Drives the Google calendar and contact delegates against a local server filled with fixed
 * events, contacts and a group. The JVM default zone is set to Europe/Berlin, so all expected
 * times are CET, UTC+1. Calendar tests fetch a week of entries and map them to view rows or
 * offline Notes documents, checking that an event crossing midnight is split into one entry per
 * day. Contact tests check view rows, key ranges, offline documents and typeahead search. Further
 * tests cover the logout link built when the user changes, error messages for bad or forbidden
 * feeds, and that every message key named in the sources exists in the bundle. The zone, server
 * and server setting are shared static state, set in start and undone in stop.
 */
package com.ibm.common.services.gdata;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gdata.data.calendar.CalendarEventEntry;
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
import com.ibm.csi.types.ServiceException;
import com.ibm.csi.types.SortDirection;
import com.ibm.notes.typeahead.federatecontact.external.SearchEntry;
import com.ibm.rcp.csiviews.providers.DataSource;
import com.ibm.rcp.managedsettings.ManagedSettingsScope;
import com.ibm.workplace.typeahead.services.ServiceQueryResult;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.ResourceBundle;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import lotus.domino.Database;
import lotus.domino.Document;

import org.eclipse.core.runtime.preferences.IEclipsePreferences;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import stubs.google.GoogleServer;

/** The delegates as the Notes client drives them, against the Google stand-in on this machine, in Berlin time. */
class GDataDelegatesTest {
	/**
	 * TIME formats and parses the wall-clock times used in ranges and assertions; start resets its
	 * zone because a SimpleDateFormat keeps the default zone from when it is built, which is
	 * before Berlin is set.
	 */
	private static final SimpleDateFormat TIME = new SimpleDateFormat("yyyy-MM-dd HH:mm");
	/**
	 * The calendar view's columns, with only the first sorted ascending; column() looks attributes
	 * up by name in this list.
	 */
	private static final FolderDesign CALENDAR_VIEW = design("Calendar", "STARTDATE$", "STARTTIME$", "DURATION$", "EVENTTYPE$",
			"APPOINTMENTTYPE$", "CHAIR$", "AGGREGATEDSUBJECT$");
	private static TimeZone zone;
	private static GoogleServer server;

	@BeforeAll
	static void start() throws Exception {
		zone = TimeZone.getDefault();
		// December dates fall in Berlin standard time, so 09:00Z becomes 10:00+0100 in the
		// expected values.
		TimeZone.setDefault(TimeZone.getTimeZone("Europe/Berlin"));
		TIME.setTimeZone(TimeZone.getDefault());
		server = new GoogleServer(0);
		// Events inside the week of 14 December, one in November and one on 22 December give the
		// range tests entries to keep and entries to drop.
		for (String line : new String[] {
				"event|team|m1|Review|Room 4|Ann Lee|ann@example.com|2026-12-14T09:00:00Z|2026-12-14T10:30:00Z|bob@example.com,carl@example.com|Plan",
				"event|team|h1|Holiday||Ann Lee|ann@example.com|2026-12-16|2026-12-17||",
				"event|team|o1|Offsite|Lake|Ann Lee|ann@example.com|2026-12-17T14:00:00Z|2026-12-18T12:00:00Z||",
				"event|team|n1|November|Room 1|Ann Lee|ann@example.com|2026-11-02T09:00:00Z|2026-11-02T10:00:00Z||",
				"event|misc|u1||||ann@example.com|2026-12-15T08:00:00Z|2026-12-15T09:00:00Z||",
				"event|ann@example.com|a1|Dentist|Main St|Ann Lee|ann@example.com|2026-12-15T07:00:00Z|2026-12-15T08:00:00Z||",
				"event|ann@example.com|a2|Gym||Ann Lee|ann@example.com|2026-12-22T07:00:00Z|2026-12-22T08:00:00Z||",
				"forbidden|closed",
				"contact|ann@example.com|c1|Bob Brown|bob@example.com|ACME|Team",
				"contact|ann@example.com|c2|Carl Cole|carl@example.com|Initech|Team",
				"group|ann@example.com|g1|Team" }) {
			server.add(line);
		}
		// Delegates read the server address from this system property; stop clears it and restores
		// the saved zone so later test classes see the JVM defaults.
		System.setProperty(GCalendarExternalContentDelegate3.SERVER_SETTING, server.getUrl());
		new Activator();
	}

	@AfterAll
	static void stop() {
		server.stop();
		System.clearProperty(GCalendarExternalContentDelegate3.SERVER_SETTING);
		TimeZone.setDefault(zone);
	}

	private static FolderDesign design(String name, String... attributes) {
		List<FolderDesignColumn> columns = new ArrayList<FolderDesignColumn>();
		for (String attribute : attributes) {
			// Only the first column sorts ascending, which the contact key range relies on; the
			// third argument is true only for a BYCATEGORY$ column.
			columns.add(new FolderDesignColumn(attribute, columns.isEmpty() ? SortDirection.ASCENDING : SortDirection.NONE,
					attribute.equals("BYCATEGORY$")));
		}
		return new FolderDesign(name, columns);
	}

	private static FindByKeyProfile range(String from, String to) throws Exception {
		// Both bounds are parsed as Berlin wall-clock times, so "2026-12-14 00:00" is 23:00Z on
		// the day before.
		return new FindByKeyProfile(TIME.parse(from), TIME.parse(to));
	}

	private static DataSource publicFeed(String calendar) {
		// Builds the public basic feed address of a calendar on the local server, for example
		// .../calendar/feeds/team/public/basic.
		return new DataSource(calendar, server.getUrl() + "calendar/feeds/" + calendar + "/public/basic");
	}

	private static GCalendarExternalContentDelegate v2Delegate() {
		GCalendarExternalContentDelegate delegate = new GCalendarExternalContentDelegate();
		delegate.setFolderDesign(CALENDAR_VIEW);
		// Empty credentials are enough for public feeds.
		delegate.doAuthentication("", "");
		return delegate;
	}

	private static String column(DocumentSummary summary, String attribute) {
		// Finds the attribute's position in CALENDAR_VIEW and reads that column from the row; an
		// unknown attribute fails at get().
		return summary.getColumn(CALENDAR_VIEW.getColumns().indexOf(CALENDAR_VIEW.getColumns().stream()
				.filter(c -> c.getAttribute().equals(attribute)).findFirst().get()));
	}

	private static String item(Object document, String name) throws Exception {
		// The delegates hand documents back as Object, so the cast fails for anything but a Domino
		// Document.
		return ((Document) document).getItemValueString(name);
	}

	@Test
	void onlineEventsBecomeOneSummaryPerDay() throws Exception {
		GCalendarExternalContentDelegate delegate = v2Delegate();
		// Three team events fall in the week, the meeting, the holiday and the offsite; the
		// November event lies outside.
		List events = delegate.getExternalDocuments(publicFeed("team"), range("2026-12-14 00:00", "2026-12-21 00:00"), false);
		List<DocumentSummary> summaries = delegate.mapToDocumentSummaries(events, CALENDAR_VIEW);

		assertEquals(3, events.size());
		// Four rows come from three events because the offsite crosses midnight and becomes one
		// row per day.
		assertEquals(4, summaries.size());
		DocumentSummary meeting = summaries.get(0), holiday = summaries.get(1), day1 = summaries.get(2), day2 = summaries.get(3);
		assertEquals("20261214T100000,00+0100", column(meeting, "STARTDATE$"));
		// Worked example: 09:00Z to 10:30Z is 90 minutes.
		assertEquals("90", column(meeting, "DURATION$"));
		assertEquals("9", column(meeting, "EVENTTYPE$"));
		assertEquals("Ann Lee", column(meeting, "CHAIR$"));
		assertEquals("Review\nRoom 4\nAnn Lee", column(meeting, "AGGREGATEDSUBJECT$"));
		// The unique id ends with an underscore followed by the event's link on the server.
		assertTrue(meeting.getDocumentKey().getUniqueId().endsWith("_" + server.getUrl() + "calendar/event?eid=m1"));

		// The all-day holiday shows from 04:00 to 20:00 local time, with duration 0 and an empty
		// start time.
		assertEquals("2026-12-16 04:00", TIME.format(holiday.getDisplayStartDate()));
		assertEquals("2026-12-16 20:00", TIME.format(holiday.getDisplayEndDate()));
		assertEquals("0", column(holiday, "DURATION$"));
		assertEquals("1", column(holiday, "EVENTTYPE$"));
		assertEquals("1", column(holiday, "APPOINTMENTTYPE$"));
		assertEquals("", column(holiday, "STARTTIME$"));
		assertEquals("Holiday", column(holiday, "AGGREGATEDSUBJECT$"));

		// Worked example: 14:00Z on the 17th is 15:00 in Berlin, so the first day runs to 23:59;
		// 12:00Z on the 18th is 13:00, so the second day starts at midnight and lasts 13 × 60 =
		// 780 minutes.
		assertEquals("2026-12-17 15:00 2026-12-17 23:59", TIME.format(day1.getDisplayStartDate()) + " " + TIME.format(day1.getDisplayEndDate()));
		assertEquals("2026-12-18 00:00 2026-12-18 13:00", TIME.format(day2.getDisplayStartDate()) + " " + TIME.format(day2.getDisplayEndDate()));
		assertEquals("780", column(day2, "DURATION$"));

		// a range starting on the offsite's second day leaves out its first day
		delegate.getExternalDocuments(publicFeed("team"), range("2026-12-18 00:00", "2026-12-21 00:00"), false);
		List<DocumentSummary> late = delegate.mapToDocumentSummaries(events, CALENDAR_VIEW);
		assertEquals(1, late.size());
		// The one row left is the offsite's second day, starting at midnight on the 18th.
		assertEquals("20261218T000000,00+0100", column(late.get(0), "STARTDATE$"));
	}

	@Test
	void signedInV2UserGetsTheEventsOfSelectedCalendars() throws Exception {
		GCalendarExternalContentDelegate delegate = new GCalendarExternalContentDelegate();
		// A user name with an empty password is refused with SecurityException.
		assertThrows(SecurityException.class, () -> delegate.doAuthentication("ann@example.com", ""));
		delegate.doAuthentication("ann@example.com", "secret");
		// Of the user's two events, Dentist on the 15th is inside the week and Gym on the 22nd is
		// after it, leaving one entry.
		List events = delegate.getExternalDocuments(new DataSource("ann@example.com"), range("2026-12-14 00:00", "2026-12-21 00:00"), false);

		assertEquals(1, events.size());
		assertEquals("Dentist", ((CalendarEventEntry) events.get(0)).getTitle().getPlainText());
	}

	@Test
	void offlineV2DocumentsPerDayWithTheirItems() throws Exception {
		// The offline delegate uses the online v2 delegate for fetching and writes one Notes
		// document per day into the cache database, matching the four view rows.
		List docs = new GCalendarOfflineContentDelegate().getDocuments(new Database("cache.nsf"), "", "",
				range("2026-12-14 00:00", "2026-12-21 00:00"), publicFeed("team"), v2Delegate());

		assertEquals(4, docs.size());
		Object meeting = docs.get(0), holiday = docs.get(1), day1 = docs.get(2);
		assertEquals("Review", item(meeting, "Subject"));
		// The meeting comes out as type 3 with orgTable C0, the holiday as 1 with A0, and a split
		// day as 0.
		assertEquals("3", item(meeting, "AppointmentType"));
		assertEquals("C0", item(meeting, "orgTable"));
		// Attendee addresses are joined with semicolons.
		assertEquals("bob@example.com;carl@example.com", item(meeting, "REQUIREDATTENDEES"));
		assertEquals("Ann Lee", item(meeting, "Chair"));
		assertEquals("Plan", item(meeting, "Body"));
		// Date items hold Berlin wall-clock text, so 09:00Z gives 10:00.
		assertEquals("2026-12-14 10:00", item(meeting, "StartDateTime"));
		assertEquals("Appointment", item(meeting, "Form"));
		assertEquals("team", item(meeting, "SourceName"));
		assertEquals("2026-12-14 10:00", item(meeting, "calendarDateTime"));
		// The StartDate item is flagged as summary data.
		assertTrue(((Document) meeting).getFirstItem("StartDate").isSummary());

		assertEquals("04:00 20:00", item(holiday, "StartTime") + " " + item(holiday, "EndTime"));
		assertEquals("1", item(holiday, "AppointmentType"));
		assertEquals("A0", item(holiday, "orgTable"));
		assertEquals("", item(holiday, "Chair"));
		// The first offsite day ends at 23:59, the same split as in the view rows.
		assertEquals("2026-12-17 23:59", item(day1, "EndDateTime"));
		assertEquals("0", item(day1, "AppointmentType"));
	}

	@Test
	void offlineV3DocumentsAndTheOfflineFormSetting() throws Exception {
		GCalendarExternalContentDelegate3 delegate = new GCalendarExternalContentDelegate3();
		delegate.doAuthentication("", "");
		GCalendarOfflineContentDelegate3 offline = new GCalendarOfflineContentDelegate3();
		Database cache = new Database("cache.nsf");
		// The v3 delegate takes a calendar id, "team", as the source location instead of a feed
		// URL, and yields the same four day documents.
		List docs = offline.getDocuments(cache, "", "", range("2026-12-14 00:00", "2026-12-21 00:00"), new DataSource("Team", "team"), delegate);

		assertEquals(4, docs.size());
		assertEquals("Review", item(docs.get(0), "Subject"));
		assertEquals("3", item(docs.get(0), "AppointmentType"));
		assertEquals("bob@example.com;carl@example.com", item(docs.get(0), "REQUIREDATTENDEES"));
		// v3 stores the organiser's name in Principal.
		assertEquals("Ann Lee", item(docs.get(0), "Principal"));
		assertEquals("04:00 20:00", item(docs.get(1), "StartTime") + " " + item(docs.get(1), "EndTime"));
		assertEquals("2026-12-18 00:00", item(docs.get(3), "StartDateTime"));

		IEclipsePreferences settings = new ManagedSettingsScope().getNode("com.ibm.notes.desktopsets");
		// Setting SaveOfflineToCalendarView to 1 switches the offline form; the finally block
		// removes it so later tests see the default.
		settings.putInt("SaveOfflineToCalendarView", 1);
		try {
			// An embed link with src=misc is accepted as a source; its only event has no title,
			// location or organiser name.
			List untitled = offline.getDocuments(cache, "", "", range("2026-12-15 00:00", "2026-12-16 00:00"),
					new DataSource("Misc", server.getUrl() + "calendar/embed?src=misc&ctz=Europe/Berlin"), delegate);
			// An untitled event gets the NO_DETAILS text as its subject.
			assertEquals(Activator.getResourceString("NO_DETAILS"), item(untitled.get(0), "Subject"));
			assertEquals("OfflineAppointment", item(untitled.get(0), "Form"));
			// With the setting on, documents use the OfflineAppointment form and carry no
			// calendarDateTime item.
			assertNull(((Document) untitled.get(0)).getFirstItem("calendarDateTime"));
		} finally {
			settings.remove("SaveOfflineToCalendarView");
		}
	}

	@Test
	void contactsListedByViewAndKeyRange() throws Exception {
		GContactExternalContentDelegate delegate = new GContactExternalContentDelegate();
		delegate.doAuthentication("ann@example.com", "secret");
		FolderDesign people = design("People and Groups", "NAME$", "EMAIL$");
		delegate.setFolderDesign(people);
		// A plain listing profile returns all three entries: two contacts and the group.
		List entries = delegate.getExternalDocuments(new DataSource("ann@example.com"), new BaseDocumentListingProfile(), false);
		List<DocumentSummary> rows = delegate.mapToDocumentSummaries(entries, people);

		assertEquals(3, rows.size());
		assertEquals("Bob Brown bob@example.com", rows.get(0).getColumn(0) + " " + rows.get(0).getColumn(1));
		// Row ids join the FEDCONTACTS prefix, the account and a running number that starts at 1.
		assertEquals("FEDCONTACTS_ann@example.com_1", rows.get(0).getDocumentKey().getUniqueId());
		// The group sorts last, after both people.
		assertEquals("Team", rows.get(2).getColumn(0));

		FolderDesign groups = design("Groups", "NAME$");
		delegate.setFolderDesign(groups);
		// The Groups view keeps only the group entry from the same list.
		assertEquals(1, delegate.mapToDocumentSummaries(entries, groups).size());

		FolderDesign byCategory = design("People by Category", "BYCATEGORY$", "NAME$");
		delegate.setFolderDesign(byCategory);
		List<DocumentSummary> tree = delegate.mapToDocumentSummaries(entries, byCategory);
		assertEquals(3, tree.size());
		assertTrue(tree.get(0).isCategory());
		// The first row is the Team category with two children, the category both contacts share.
		assertEquals("Team 2", tree.get(0).getColumn(0) + " " + tree.get(0).getChildren());

		// the key range applies to the view's first sorted column (the name), groups have none and stay
		delegate.setFolderDesign(people);
		// Worked example: Bob Brown sorts before "C" and drops out, while Carl Cole and the group
		// stay, giving 2.
		List inRange = delegate.getExternalDocuments(new DataSource("ann@example.com"), new FindByKeyProfile("C", "D"), false);
		assertEquals(2, inRange.size());
		// An empty range filters nothing, so all three entries come back.
		assertEquals(3, delegate.getExternalDocuments(new DataSource("ann@example.com"), new FindByKeyProfile("", ""), false).size(),
				"the no-prefix entry");
	}

	@Test
	void offlineContactDocumentsWithGroupMembers() throws Exception {
		GContactExternalContentDelegate delegate = new GContactExternalContentDelegate();
		delegate.doAuthentication("ann@example.com", "secret");
		delegate.setFolderDesign(design("People and Groups", "NAME$"));
		// The offline contact delegate writes one document per contact and group, using the online
		// delegate for fetching.
		List docs = new GContactOfflineContentDelegate().getDocuments(new Database("contacts.nsf"), "", "",
				new FindByKeyProfile("A", "Z"), new DataSource("ann@example.com"), delegate);

		assertEquals(3, docs.size());
		assertEquals("Bob Brown", item(docs.get(0), "FullName"));
		// ApptUNID joins LINKED_CONTACT_, the account and the entry id, with no separator between
		// the last two.
		assertEquals("LINKED_CONTACT_ann@example.comc1", item(docs.get(0), "ApptUNID"));
		assertEquals("ann@example.com", item(docs.get(0), "SourceName"));
		// EditURL is the entry's full contacts feed address on the local server.
		assertEquals(server.getUrl() + "m8/feeds/contacts/ann@example.com/full/c1", item(docs.get(0), "EditURL"));
		assertEquals(item(docs.get(0), "LastModifiedTime"), item(docs.get(0), "Updated"));
		// The group document lists its members' addresses joined by semicolons.
		assertEquals("bob@example.com;carl@example.com", item(docs.get(2), "Members"));
	}

	@Test
	void typeaheadSearchGivesPeopleAndGroups() {
		GContactExternalContentDelegate delegate = new GContactExternalContentDelegate();
		// The SearchEntry carries its own account and password, so search works without a
		// doAuthentication call.
		ServiceQueryResult[] results = delegate.search(new SearchEntry("ann@example.com", "secret", "ann@example.com"));

		assertEquals(3, results.length);
		assertEquals("bob@example.com", results[0].getId());
		// People use their address as id and "Name, address" as display id; the group uses its
		// name as id.
		assertEquals("Bob Brown, bob@example.com", results[0].getData().getDisplayId());
		assertEquals("Team", results[2].getId());
		assertThrows(SecurityException.class, () -> delegate.search(new SearchEntry("ann@example.com", "", "ann@example.com")));
	}

	@Test
	void logoutUrlWhenTheUserChanges() {
		GDataDocumentSummary ann = new GDataDocumentSummary(), bob = new GDataDocumentSummary();
		ann.setUrl("http://h/e?eid=1", "ann");
		bob.setUrl("http://h/e?eid=2", "bob");
		// Ann's link is read first, so the link for bob, a different user, comes back wrapped in a
		// logout.
		ann.getUrl();

		assertEquals("http://www.google.com/accounts/Logout?continue=http%3A%2F%2Fh%2Fe%3Feid%3D2&followup=http%3A%2F%2Fh%2Fe%3Feid%3D2",
				bob.getUrl());
		// Reading the runtime link again right away still gives the logout form.
		assertTrue(bob.getRuntimeUrl().startsWith("http://www.google.com/accounts/Logout?"), "repeated within 1.5 s");

		// the link goes whole into the continue parameter
		GDataDocumentSummary carl = new GDataDocumentSummary();
		carl.setUrl("http://h/e?eid=3&ctz=Europe%2FBerlin#top", "carl");
		// Parts that are already encoded are encoded again: %2F becomes %252F, and & and # become
		// %26 and %23.
		assertTrue(carl.getUrl().endsWith("continue=http%3A%2F%2Fh%2Fe%3Feid%3D3%26ctz%3DEurope%252FBerlin%23top"
				+ "&followup=http%3A%2F%2Fh%2Fe%3Feid%3D3%26ctz%3DEurope%252FBerlin%23top"));
	}

	@Test
	void invalidFeedUrlsAndForbiddenServices() throws Exception {
		GCalendarExternalContentDelegate delegate = v2Delegate();
		FindByKeyProfile week = range("2026-12-14 00:00", "2026-12-21 00:00");
		String invalid = Activator.getResourceString("warn.invalidurl1.exception");
		// A calendar the server does not know and an address with an unknown scheme both give the
		// invalidurl1 message.
		assertEquals(invalid, assertThrows(ServiceException.class, () -> delegate.getExternalDocuments(publicFeed("nobody"), week, false)).getMessage());
		assertEquals(invalid, assertThrows(ServiceException.class,
				() -> delegate.getExternalDocuments(new DataSource("x", "xyz://127.0.0.1/feed"), week, false)).getMessage());
		// An iCal address is refused with the separate invalidurl2 message.
		assertEquals(Activator.getResourceString("warn.invalidurl2.exception"), assertThrows(ServiceException.class,
				() -> delegate.getExternalDocuments(new DataSource("x", server.getUrl() + "calendar/ical/team/public/basic.ics"), week, false)).getMessage());
		// A forbidden feed must raise ServiceException rather than come back as an empty list.
		assertThrows(ServiceException.class, () -> delegate.getExternalDocuments(publicFeed("closed"), week, false), "a forbidden feed is no empty calendar");

		GCalendarExternalContentDelegate3 delegate3 = new GCalendarExternalContentDelegate3();
		// The v3 delegate reports a forbidden calendar with the serviceforbidden message, while
		// its offline delegate returns null instead of throwing.
		assertEquals(Activator.getResourceString("warn.serviceforbidden.exception"), assertThrows(ServiceException.class,
				() -> delegate3.getExternalDocuments(new DataSource("x", "closed"), week, false)).getMessage());
		assertNull(new GCalendarOfflineContentDelegate3().getDocuments(new Database("c.nsf"), "", "", week, new DataSource("x", "closed"), delegate3));
	}

	@Test
	void messageBundleHoldsEveryKeyAskedFor() throws Exception {
		ResourceBundle bundle = ResourceBundle.getBundle("OSGI-INF.l10n.bundle");
		// Matches only literal keys in getResourceString("...") calls; keys built at run time are
		// not seen.
		Pattern call = Pattern.compile("getResourceString\\(\\s*\"([^\"]+)\"");
		List<String> keys = new ArrayList<String>();
		// The source path is relative to the working directory, so the test must run from the
		// directory that holds 010_gdata.
		try (Stream<Path> files = Files.walk(Paths.get("010_gdata/src/main/java"))) {
			for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".java"))::iterator) {
				Matcher m = call.matcher(Files.readString(file));
				while (m.find()) {
					keys.add(m.group(1));
				}
			}
		}
		// Requiring more than ten keys stops a scan that matched nothing from passing without
		// checking anything.
		assertTrue(keys.size() > 10);
		for (String key : keys) {
			// The key doubles as the failure message, naming the missing entry.
			assertTrue(bundle.containsKey(key), key);
		}
	}
}
