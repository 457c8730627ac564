// Stand-in for Google's calendar (Data API v2 Atom feeds, Calendar API v3 JSON) and contacts (Atom) servers and their sign-in
// (ClientLogin, OAuth 2 browser sign-in), on 127.0.0.1: serves the events and contacts it is given for the date ranges asked.
package stubs.google;

import com.google.api.client.json.gson.GsonFactory;
import com.google.api.client.util.DateTime;
import com.google.api.services.calendar.model.Event;
import com.google.api.services.calendar.model.EventAttendee;
import com.google.api.services.calendar.model.EventDateTime;
import com.google.api.services.calendar.model.Events;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Data lines, fields split by "|":
 * <pre>
 * event|calendar|id|title|location|organizer name|organizer email|start|end|attendee emails (comma)|description
 * contact|account|id|full name|email|company|group names (comma)
 * group|account|id|name
 * forbidden|calendar
 * </pre>
 * Start and end are RFC 3339 date-times, or dates for all-day events (the end date is the day after).
 * A calendar's primary id is its owner's e-mail.
 */
public class GoogleServer {
	private static final String ATOM = "<feed xmlns='http://www.w3.org/2005/Atom' xmlns:gd='http://schemas.google.com/g/2005'"
			+ " xmlns:gCal='http://schemas.google.com/gCal/2005' xmlns:gContact='http://schemas.google.com/contact/2008'>";
	/**
	 * Fixed once when the class loads, so every entry of every feed reports the same updated time;
	 * Google gives each entry its own last change.
	 */
	private static final String UPDATED = new DateTime(System.currentTimeMillis(), 0).toStringRfc3339();

	private final List<String[]> events = new ArrayList<String[]>();
	private final List<String[]> contacts = new ArrayList<String[]>();
	private final List<String[]> groups = new ArrayList<String[]>();
	private final Set<String> forbidden = new HashSet<String>();
	private final Map<String, String> users = new HashMap<String, String>(); // token or code -> e-mail
	private final HttpServer server;

	public GoogleServer(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", exchange -> {
			try {
				handle(exchange);
			} catch (RuntimeException e) {
				reply(exchange, 500, "text/plain", String.valueOf(e));
			}
		});
		server.start();
	}

	public static void main(String[] args) throws IOException {
		GoogleServer server = new GoogleServer(Integer.parseInt(args[0]));
		for (String line : Files.readAllLines(Paths.get(args[1]))) {
			server.add(line);
		}
		System.out.println("Google stand-in at " + server.getUrl());
	}

	/** The base URL, ending in "/". */
	public String getUrl() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
	}

	public synchronized void add(String line) {
		String[] f = (line + "|||||||||||").split("\\|", -1);
		if (f[0].equals("event")) {
			events.add(Arrays.copyOfRange(f, 1, 11));
		} else if (f[0].equals("contact")) {
			contacts.add(Arrays.copyOfRange(f, 1, 7));
		} else if (f[0].equals("group")) {
			groups.add(Arrays.copyOfRange(f, 1, 4));
		} else if (f[0].equals("forbidden")) {
			forbidden.add(f[1]);
		}
	}

	public void stop() {
		server.stop(0);
	}

	private synchronized void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		Map<String, String> q = params(exchange.getRequestURI().getRawQuery());
		if (exchange.getRequestMethod().equals("POST")) {
			q.putAll(params(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
		}
		String auth = exchange.getRequestHeaders().getFirst("Authorization");
		String user = auth == null ? null : users.get(auth.substring(auth.lastIndexOf(auth.contains("auth=") ? '=' : ' ') + 1));
		String[] p = path.split("/");
		if (path.equals("/accounts/ClientLogin")) {
			// Any non-empty password is accepted for any e-mail in this stub, whereas Google's
			// ClientLogin checked the credentials.
			if (q.getOrDefault("Passwd", "").isEmpty()) {
				reply(exchange, 403, "text/plain", "Error=BadAuthentication\n");
			} else {
				reply(exchange, 200, "text/plain", "SID=x\nLSID=x\nAuth=" + issue(q.get("Email")) + "\n");
			}
		} else if (path.equals("/o/oauth2/auth")) {
			reply(exchange, 200, "text/html", "<html><body><form method='post' action='/o/oauth2/approve'>"
					+ "<input id='Email' name='Email'><input type='hidden' name='redirect_uri' value='" + x(q.get("redirect_uri"))
					+ "'><input type='hidden' name='state' value='" + x(q.getOrDefault("state", "")) + "'>"
					+ "<input type='submit' value='Allow'></form></body></html>");
		} else if (path.equals("/o/oauth2/approve")) {
			// Issues a code for whatever e-mail is posted, without any sign-in, unlike Google's
			// consent flow.
			exchange.getResponseHeaders().add("Location", q.get("redirect_uri") + "?code=" + issue(q.get("Email")) + "&state=" + enc(q.get("state")));
			reply(exchange, 302, "text/plain", "");
		} else if (path.equals("/o/oauth2/token")) {
			// Only the code is checked; client id, client secret and redirect URI are ignored
			// here, whereas Google's token endpoint requires them.
			String email = users.remove(q.get("code"));
			reply(exchange, email == null ? 400 : 200, "application/json", email == null ? "{\"error\":\"invalid_grant\"}"
					: "{\"access_token\":\"" + issue(email) + "\",\"token_type\":\"Bearer\",\"expires_in\":3600}");
		} else if (path.endsWith(".ics")) {
			// Any path ending in ".ics" gets an empty VCALENDAR with status 200, whatever calendar
			// it names.
			reply(exchange, 200, "text/calendar", "BEGIN:VCALENDAR\r\nVERSION:2.0\r\nEND:VCALENDAR\r\n");
		} else if (path.equals("/calendar/feeds/default/allcalendars/full")) {
			if (user == null) {
				reply(exchange, 401, "text/plain", "Token invalid");
				return;
			}
			// the signed-in user's own calendar, selected, its event feed as its first link
			reply(exchange, 200, "application/atom+xml; charset=UTF-8", feedHead(path, user) + "<entry><id>" + getUrl()
					+ path.substring(1) + "/" + enc(user) + "</id><updated>" + UPDATED + "</updated><category scheme='http://schemas.google.com/g/2005#kind'"
					+ " term='http://schemas.google.com/gCal/2005#calendarmeta'/><title type='text'>" + x(user) + "</title><link rel='alternate'"
					+ " type='application/atom+xml' href='" + getUrl() + "calendar/feeds/" + enc(user) + "/private/full'/><gCal:selected value='true'/>"
					+ "</entry></feed>");
		} else if (path.startsWith("/calendar/feeds/") && p.length == 6) {
			String calendar = p[3].equals("default") ? String.valueOf(user) : p[3];
			// Any signed-in user may read any calendar's private feed in this stub; Google also
			// checks that user's access rights.
			if (calendarStatus(exchange, calendar, p[4].equals("public") || user != null, "application/atom+xml")) {
				StringBuilder feed = new StringBuilder(feedHead(path, calendar));
				for (String[] e : events(calendar, q.get("start-min"), q.get("start-max"))) {
					feed.append("<entry><id>").append(getUrl()).append(path.substring(1)).append('/').append(x(e[1])).append("</id><updated>")
							.append(UPDATED).append("</updated><category scheme='http://schemas.google.com/g/2005#kind'")
							.append(" term='http://schemas.google.com/g/2005#event'/><title type='text'>").append(x(e[2]))
							.append("</title><content type='text'>").append(x(e[9])).append("</content><link rel='alternate' type='text/html' href='")
							.append(x(htmlLink(e))).append("'/><author><name>").append(x(e[4])).append("</name><email>").append(x(e[5]))
							.append("</email></author><gd:eventStatus value='http://schemas.google.com/g/2005#event.confirmed'/>")
							.append("<gd:where valueString='").append(x(e[3])).append("'/><gd:who rel='http://schemas.google.com/g/2005#event.organizer' email='")
							.append(x(e[5])).append("' valueString='").append(x(e[4])).append("'/>");
					for (String attendee : attendees(e)) {
						feed.append("<gd:who rel='http://schemas.google.com/g/2005#event.attendee' email='").append(x(attendee)).append("'/>");
					}
					feed.append("<gd:when startTime='").append(e[6]).append("' endTime='").append(e[7]).append("'/></entry>");
				}
				reply(exchange, 200, "application/atom+xml; charset=UTF-8", feed.append("</feed>").toString());
			}
		} else if (path.startsWith("/calendar/v3/calendars/") && path.endsWith("/events")) {
			String calendar = p[4].equals("primary") ? String.valueOf(user) : p[4];
			if (calendarStatus(exchange, calendar, true, "application/json")) {
				List<Event> items = new ArrayList<Event>();
				for (String[] e : events(calendar, q.get("timeMin"), q.get("timeMax"))) {
					List<EventAttendee> attendees = new ArrayList<EventAttendee>();
					attendees.add(new EventAttendee().setEmail(e[5]).setDisplayName(e[4]).setOrganizer(true));
					for (String attendee : attendees(e)) {
						attendees.add(new EventAttendee().setEmail(attendee));
					}
					items.add(new Event().setId(e[1]).setHtmlLink(htmlLink(e)).setSummary(e[2]).setLocation(e[3]).setDescription(e[9])
							.setCreator(new Event.Creator().setDisplayName(e[4]).setEmail(e[5])).setAttendees(attendees).setStatus("confirmed")
							.setStart(when(e[6])).setEnd(when(e[7])).setUpdated(DateTime.parseRfc3339(UPDATED)));
				}
				// All matching events come back in one page with no nextPageToken, and query
				// parameters other than timeMin and timeMax, such as orderBy, are ignored, unlike
				// the Calendar API.
				reply(exchange, 200, "application/json", GsonFactory.getDefaultInstance().toString(new Events().setSummary(calendar).setItems(items)));
			}
		} else if (path.startsWith("/m8/feeds/") && p.length == 6) {
			String account = p[4].equals("default") ? user : p[4];
			if (user == null || !user.equals(account)) {
				reply(exchange, 401, "text/plain", "Token invalid");
				return;
			}
			StringBuilder feed = new StringBuilder(feedHead(path, account));
			boolean contactFeed = p[3].equals("contacts");
			// Every entry of the account comes back in one feed, whatever max-results says; Google
			// pages large contact feeds.
			for (String[] e : contactFeed ? contacts : groups) {
				if (!e[0].equals(account)) {
					continue;
				}
				feed.append("<entry><id>").append(groupOrContactId(e, contactFeed)).append("</id><updated>").append(UPDATED)
						.append("</updated><category scheme='http://schemas.google.com/g/2005#kind' term='http://schemas.google.com/contact/2008#")
						.append(contactFeed ? "contact" : "group").append("'/><title>").append(x(e[2]))
						.append("</title><link rel='edit' type='application/atom+xml' href='").append(getUrl()).append(path.substring(1))
						.append('/').append(x(e[1])).append("'/>");
				if (contactFeed) {
					feed.append("<gd:name><gd:fullName>").append(x(e[2])).append("</gd:fullName></gd:name><gd:email rel='http://schemas.google.com/g/2005#work' address='")
							.append(x(e[3])).append("' primary='true'/><gd:organization rel='http://schemas.google.com/g/2005#work'><gd:orgName>")
							.append(x(e[4])).append("</gd:orgName></gd:organization>");
					for (String[] g : groups) {
						if (g[0].equals(account) && Arrays.asList(e[5].split(",")).contains(g[2])) {
							feed.append("<gContact:groupMembershipInfo deleted='false' href='").append(groupOrContactId(g, false)).append("'/>");
						}
					}
				}
				feed.append("</entry>");
			}
			reply(exchange, 200, "application/atom+xml; charset=UTF-8", feed.append("</feed>").toString());
		} else {
			reply(exchange, 404, "text/plain", "Not Found");
		}
	}

	/** An Atom feed's start: its id (the URL of the path asked for), updated and title. */
	private String feedHead(String path, String title) {
		return "<?xml version='1.0' encoding='UTF-8'?>" + ATOM + "<id>" + getUrl() + path.substring(1) + "</id><updated>" + UPDATED
				+ "</updated><title>" + x(title) + "</title>";
	}

	/** False after answering 401, 403 or 404. */
	private boolean calendarStatus(HttpExchange exchange, String calendar, boolean signedIn, String type) throws IOException {
		boolean known = forbidden.contains(calendar);
		for (String[] e : events) {
			known |= e[0].equals(calendar);
		}
		int status = !signedIn ? 401 : forbidden.contains(calendar) ? 403 : known ? 200 : 404;
		if (status != 200) {
			reply(exchange, status, type, type.contains("json") ? "{\"error\":{\"code\":" + status + ",\"message\":\"calendar " + status + "\"}}"
					: "calendar " + status);
		}
		return status == 200;
	}

	/** The calendar's events that end after min and start before max. */
	private List<String[]> events(String calendar, String min, String max) {
		List<String[]> found = new ArrayList<String[]>();
		for (String[] e : events) {
			if (e[0].equals(calendar) && (min == null || time(e[7]) > time(min)) && (max == null || time(e[6]) < time(max))) {
				found.add(e);
			}
		}
		return found;
	}

	private static long time(String rfc3339) {
		return DateTime.parseRfc3339(rfc3339).getValue();
	}

	private static EventDateTime when(String value) {
		DateTime time = DateTime.parseRfc3339(value);
		return time.isDateOnly() ? new EventDateTime().setDate(time) : new EventDateTime().setDateTime(time);
	}

	private static List<String> attendees(String[] event) {
		return event[8].isEmpty() ? new ArrayList<String>() : Arrays.asList(event[8].split(","));
	}

	private String htmlLink(String[] event) {
		return getUrl() + "calendar/event?eid=" + enc(event[1]);
	}

	private String groupOrContactId(String[] entry, boolean contact) {
		return getUrl() + "m8/feeds/" + (contact ? "contacts/" : "groups/") + enc(entry[0]) + "/base/" + enc(entry[1]);
	}

	private String issue(String email) {
		String token = UUID.randomUUID().toString();
		users.put(token, email);
		return token;
	}

	private static Map<String, String> params(String query) {
		Map<String, String> params = new HashMap<String, String>();
		for (String pair : query == null ? new String[0] : query.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		return params;
	}

	private static String enc(String s) {
		return URLEncoder.encode(String.valueOf(s), StandardCharsets.UTF_8);
	}

	private static String x(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace("'", "&apos;").replace("\"", "&quot;");
	}

	private static void reply(HttpExchange exchange, int status, String type, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}
}
