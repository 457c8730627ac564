/*
 * Lists calendar events from the Google Calendar API v3 for the content views. doAuthentication
 * runs first: for an empty-looking user name it skips sign-in, otherwise it keeps the name and
 * gets an access token once per user through an OAuth 2 authorization-code flow, caching it in the
 * static _tokens map shared by all instances. getExternalDocuments then looks up the token for
 * _username (none when _username is null, the public-calendar case), builds a Calendar client that
 * adds a Bearer header, and pages through the events in the profile's date range. A 401 drops the
 * cached token so the next doAuthentication signs in again.
 */
package com.ibm.common.services.gdata.calendar;

import com.google.api.client.auth.oauth2.AuthorizationCodeRequestUrl;
import com.google.api.client.auth.oauth2.AuthorizationCodeTokenRequest;
import com.google.api.client.auth.oauth2.ClientParametersAuthentication;
import com.google.api.client.googleapis.json.GoogleJsonResponseException;
import com.google.api.client.http.GenericUrl;
import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.client.util.DateTime;
import com.google.api.services.calendar.Calendar;
import com.google.api.services.calendar.CalendarScopes;
import com.google.api.services.calendar.model.Events;
import com.ibm.common.services.gdata.Activator;
import com.ibm.csi.types.BaseDocumentListingProfile;
import com.ibm.csi.types.FindByKeyProfile;
import com.ibm.csi.types.ServiceException;
import com.ibm.rcp.csiviews.providers.AbstractExternalContentDelegate;
import com.ibm.rcp.csiviews.providers.IExternalRuntimeDocumentStore;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.swt.widgets.Display;

/**
 * External content delegate for the Google Calendar API v3. A signed-in user
 * authorizes access once in a GCalAuthorizationDialog (OAuth 2); a public
 * calendar is read by the calendar id in the store's unique id.
 */
public class GCalendarExternalContentDelegate3 extends AbstractExternalContentDelegate
{
	private static final Logger _logger = Logger.getLogger(GCalendarExternalContentDelegate3.class.getName());
	protected static final String _APPLICATION_NAME = "ibm-notes-8.5";

	/** Setting: the base URL of a server that stands for all Google servers */
	public static final String SERVER_SETTING = "com.ibm.common.services.gdata.server";
	/**
	 * In an embedded-calendar address the calendar id follows this key, up to the next '&'.
	 */
	private static final String GOOGLE_EMBEDDED_CALENDAR_KEY = "?src=";

	/** Access tokens by user name, kept while the client runs */
	private static final Map<String, String> _tokens = Collections.synchronizedMap(new HashMap<String, String>());

	/**
	 * Used both for the token exchange in authorize and for the calendar client.
	 */
	private final NetHttpTransport _transport = new NetHttpTransport();
	private String _username;

	public boolean doAuthentication(String username, String password) throws SecurityException
	{
		// These names mean no signed-in user: returns true and leaves _username as it was, so a
		// delegate never given a name reads the store as a public calendar.
		if ("com.ibm.rcp.navigator.emptyusername".equals(username) || "".equals(username) || "emptyusername".equals(username))
		{
			_logger.log(Level.WARNING, Activator.getResourceString("warn.skipauthentication.public"));
			return true;
		}
		_username = username;
		synchronized (username.intern()) // one sign-in per user; other users' sign-ins and listings go on
		{
			// Checked inside the lock so a second caller for the same user reuses the token
			// instead of opening a second dialog; if authorize throws, nothing is stored and the
			// SecurityException propagates.
			if (!_tokens.containsKey(username))
			{
				_tokens.put(username, authorize(username));
			}
		}
		return true;
	}

	/**
	 * Shows the Google sign-in and consent page in the dialog and trades the
	 * code that comes back to a local address for an access token.
	 */
	private String authorize(final String username) throws SecurityException
	{
		String accounts = System.getProperty(SERVER_SETTING, "https://accounts.google.com/");
		// A one-element array lets the handler lambda pass the code out; the latch makes this
		// thread wait until the handler has run.
		final String[] code = new String[1];
		final CountDownLatch received = new CountDownLatch(1);
		final AtomicReference<GCalAuthorizationDialog> opened = new AtomicReference<GCalAuthorizationDialog>();
		HttpServer receiver = null;
		try
		{
			// Port 0 lets the system pick a free loopback port; the real port goes into
			// redirectUri.
			receiver = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
			receiver.createContext("/", exchange -> {
				// String.valueOf turns a missing query into "null", which holds no "code=". For
				// "state=x&code=4%2Fab&scope=y", start is 8, the value runs from 13 to the next
				// '&', giving "4%2Fab", decoded to "4/ab".
				String query = String.valueOf(exchange.getRequestURI().getRawQuery());
				int start = query.indexOf("code=");
				if (start >= 0)
				{
					int end = query.indexOf('&', start);
					code[0] = URLDecoder.decode(query.substring(start + 5, end < 0 ? query.length() : end), StandardCharsets.UTF_8);
				}
				// The latch is counted down even when no code came back, so the waiting thread
				// wakes and fails at once instead of waiting five minutes.
				byte[] page = "<html><body onload='window.close()'></body></html>".getBytes(StandardCharsets.UTF_8);
				exchange.sendResponseHeaders(200, page.length);
				try (OutputStream out = exchange.getResponseBody())
				{
					out.write(page);
				}
				received.countDown();
			});
			receiver.start();
			// The same redirect URI must appear in the authorization request and the token
			// request, so it is built once here.
			String redirectUri = "http://127.0.0.1:" + receiver.getAddress().getPort() + "/";
			final String url = new AuthorizationCodeRequestUrl(accounts + "o/oauth2/auth", _APPLICATION_NAME)
					.setScopes(Collections.singleton(CalendarScopes.CALENDAR_READONLY)).setRedirectUri(redirectUri)
					.set("login_hint", username).build();

			// The dialog must be made on the SWT UI thread; asyncExec returns at once so this
			// thread can wait on the latch, and opened lets the finally block close the dialog.
			Display.getDefault().asyncExec(() -> {
				GCalAuthorizationDialog dialog = new GCalAuthorizationDialog(Display.getDefault().getActiveShell());
				dialog.setUsername(username);
				if (!dialog.isOpen())
				{
					dialog.setURL(url);
					opened.set(dialog);
					dialog.open();
				}
			});

			// A timeout or an absent code both end in a SecurityException, which the catch below
			// does not take, so it leaves through the finally.
			if (!received.await(5, TimeUnit.MINUTES) || code[0] == null)
			{
				throw new SecurityException(Activator.getResourceString("warn.authentication.exception"));
			}
			return new AuthorizationCodeTokenRequest(_transport, GsonFactory.getDefaultInstance(), new GenericUrl(accounts + "o/oauth2/token"), code[0])
					.setRedirectUri(redirectUri).setClientAuthentication(new ClientParametersAuthentication(_APPLICATION_NAME, null))
					.execute().getAccessToken();
		}
		catch (IOException | InterruptedException e)
		{
			_logger.log(Level.WARNING, Activator.getResourceString("warn.authentication.exception"), e);
			throw new SecurityException(e.getMessage());
		}
		finally
		{
			if (receiver != null)
			{
				// stop(0) closes the receiver without waiting for open exchanges.
				receiver.stop(0);
			}
			if (opened.get() != null)
			{
				// the page's window.close() may be refused after the sign-in's redirects
				Display.getDefault().asyncExec(() -> opened.get().close());
			}
		}
	}

	/**
	 * The v3 Events of the signed-in user's primary calendar, or of the public
	 * calendar the store names, that fall in the query's date range.
	 */
	public List getExternalDocuments(IExternalRuntimeDocumentStore store, BaseDocumentListingProfile profile,
			boolean isAdditionalContent) throws ServiceException, SecurityException
	{
		List events = new ArrayList();
		// No store, or a profile that is not a key search, gives an empty list rather than an
		// error.
		if (store == null || !(profile instanceof FindByKeyProfile))
		{
			return events;
		}
		FindByKeyProfile findByKeyProfile = (FindByKeyProfile) profile;
		if (findByKeyProfile.getFindValue() == null || findByKeyProfile.getFindUntilValue() == null)
		{
			return events;
		}

		String calendarId = "primary";
		final String token;
		synchronized (_tokens)
		{
			// A null _username leaves token null, so the request initializer adds no Authorization
			// header.
			token = _username == null ? null : _tokens.get(_username);
		}
		if (_username == null)
		{
			calendarId = store.getUniqueId();
			if (calendarId.contains(GOOGLE_EMBEDDED_CALENDAR_KEY))
			{
				// For a unique id ending "?src=team%20cal&ctz=UTC" the text after the key up to
				// '&' is "team%20cal", decoded to "team cal".
				calendarId = calendarId.substring(calendarId.indexOf(GOOGLE_EMBEDDED_CALENDAR_KEY) + GOOGLE_EMBEDDED_CALENDAR_KEY.length()).split("&")[0];
				calendarId = URLDecoder.decode(calendarId, StandardCharsets.UTF_8);
			}
		}

		// SERVER_SETTING, the same property authorize uses for the sign-in base, also overrides
		// the API root here.
		Calendar calendar = new Calendar.Builder(_transport, GsonFactory.getDefaultInstance(), request -> {
			if (token != null)
			{
				request.getHeaders().setAuthorization("Bearer " + token);
			}
		}).setRootUrl(System.getProperty(SERVER_SETTING, Calendar.DEFAULT_ROOT_URL)).setApplicationName(_APPLICATION_NAME).build();

		try
		{
			String pageToken = null;
			do
			{
				// Single events expand recurring events into instances, which ordering by start
				// time requires.
				Events page = calendar.events().list(calendarId).setTimeMin(new DateTime((Date) findByKeyProfile.getFindValue()))
						.setTimeMax(new DateTime((Date) findByKeyProfile.getFindUntilValue())).setSingleEvents(true)
						.setOrderBy("startTime").setPageToken(pageToken).execute();
				if (page.getItems() != null)
				{
					events.addAll(page.getItems());
				}
				// A null next-page token ends the loop; items from all pages are appended in
				// order.
				pageToken = page.getNextPageToken();
			}
			while (pageToken != null);
		}
		catch (GoogleJsonResponseException e)
		{
			_logger.log(Level.WARNING, e.getMessage(), e);
			// A 401 removes the cached token so the next doAuthentication signs in again; 403 and
			// 404 become ServiceExceptions with resource messages, and other codes wrap the
			// exception.
			switch (e.getStatusCode())
			{
				case 401:
					synchronized (_tokens)
					{
						_tokens.remove(_username);
					}
					throw new SecurityException(e.getMessage());
				case 403:
					throw new ServiceException(Activator.getResourceString("warn.serviceforbidden.exception"));
				case 404:
					throw new ServiceException(Activator.getResourceString("warn.invalidurl1.exception"));
				default:
					throw new ServiceException(e);
			}
		}
		catch (IOException e)
		{
			_logger.log(Level.SEVERE, e.getMessage(), e);
			throw new ServiceException(e);
		}
		return events;
	}

	public String getUserName()
	{
		// Null until doAuthentication is called with a real user name.
		return _username;
	}
}
