/*
 * Lists Google Calendar events in a date range and turns them into per-day document summaries for
 * a view. getExternalDocuments reads the range from a FindByKeyProfile and keeps it in
 * _queryStartDate and _queryEndDate. It then queries either every selected calendar of the
 * signed-in user or one feed URL built from the store's unique id. mapToDocumentSummaries reads
 * the same range fields to drop days outside it, so it must run after getExternalDocuments on the
 * same instance. A system property can move every Google address to another server.
 */
package com.ibm.common.services.gdata.calendar;

import com.google.gdata.client.calendar.CalendarQuery;
import com.google.gdata.client.calendar.CalendarService;
import com.google.gdata.data.DateTime;
import com.google.gdata.data.Link;
import com.google.gdata.data.Person;
import com.google.gdata.data.calendar.CalendarEntry;
import com.google.gdata.data.calendar.CalendarEventEntry;
import com.google.gdata.data.calendar.CalendarEventFeed;
import com.google.gdata.data.calendar.CalendarFeed;
import com.google.gdata.data.calendar.SelectedProperty;
import com.google.gdata.data.extensions.When;
import com.google.gdata.data.extensions.Where;
import com.google.gdata.util.AuthenticationException;
import com.google.gdata.util.ParseException;
import com.google.gdata.util.ResourceNotFoundException;
import com.google.gdata.util.ServiceForbiddenException;
import com.ibm.common.services.gdata.Activator;
import com.ibm.common.services.gdata.GDataDocumentSummary;
import com.ibm.common.services.gdata.GDataExternalContentDelegate;
import com.ibm.csi.keys.IDocumentKey;
import com.ibm.csi.types.BaseDocumentListingProfile;
import com.ibm.csi.types.CollectionPosition;
import com.ibm.csi.types.FindByKeyProfile;
import com.ibm.csi.types.FolderDesign;
import com.ibm.csi.types.ServiceException;
import com.ibm.rcp.csiviews.providers.IExternalRuntimeDocumentStore;
import com.ibm.rcp.csiviews.util.UtilHelper;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.logging.Level;
import java.util.logging.Logger;

public  class GCalendarExternalContentDelegate extends GDataExternalContentDelegate
{

	// Static Fields
	private static final Logger _logger = Logger.getLogger(GCalendarExternalContentDelegate.class.getName());
	private static boolean _TESTING = false;
	private final CalendarService _calendarService;
	private final String _server = System.getProperty(GCalendarExternalContentDelegate3.SERVER_SETTING);

	// Fields
	private Date _queryStartDate;
	private Date _queryEndDate;
	

	private static final String GOOGLE_EMBEDDED_CALENDAR_HINT = "www.google.com/calendar/embed?src=";
	private static final String GOOGLE_EMBEDDED_CALENDAR_KEY = "?src=";
	private static final String GOOGLE_EMBEDDED_CALENDAR_FEEDURL_PREFIX = "http://www.google.com/calendar/feeds/";
	private static final String GOOGLE_EMBEDDED_CALENDAR_FEEDURL_SUFFIX = "/public/full";

	// Methods
	public GCalendarExternalContentDelegate()
	{
		_logger.log(Level.FINE, "Instantiated new GCalendarExternalContentDelegate"); //$NON-NLS-1$

		UtilHelper.logFed(getSource(), "createGoogleCalendarService", 0);
		
		URI server = URI.create(serverUrl("https://www.google.com/"));
		// _service and _calendarService hold the same object, built from the scheme and authority
		// of the chosen server; it is null when _TESTING is set.
		_service = _calendarService = _TESTING ? null : new CalendarService(_APPLICATION_NAME, server.getScheme(), server.getRawAuthority());
		
		UtilHelper.logFed(getSource(), "createGoogleCalendarService", 1);
		
		try
		{
			// If this URL is malformed, the error is only logged and _defaultUrl stays null.
			_defaultUrl = new URL(serverUrl("https://www.google.com/calendar/feeds/default/private/full"));
		}
		catch (MalformedURLException mue)
		{
			_logger.log(Level.SEVERE, mue.getMessage(), mue);
		}
	}

	/** A Google address, or the same path on the server of the setting (a URL ending in "/"). */
	private String serverUrl(String googleUrl)
	{
		return _server == null ? googleUrl : _server + googleUrl.substring(googleUrl.indexOf(".com/") + 5);
	}

	/**
	 * Returns the user's calendar entries, or an empty list when there is no service or the URL is
	 * malformed. I/O errors become ServiceException and authentication errors become
	 * SecurityException.
	 */
	private List<CalendarEntry> getAllCalendars() throws ServiceException
	{
		List<CalendarEntry> allCalendars = null;
		try
		{
			if (_calendarService != null)
			{
				URL allCalendarsUrl = new URL(serverUrl("https://www.google.com/calendar/feeds/default/allcalendars/full"));

				UtilHelper.logFed(getSource(), "createGoogleCalendarFeed", 0);
				
				CalendarFeed allCalendarsFeed = _calendarService.getFeed(allCalendarsUrl, CalendarFeed.class);
				
				UtilHelper.logFed(getSource(), "createGoogleCalendarFeed", 1);
				UtilHelper.logFed(getSource(), "getAllGoogleCalendars", 0);
				
				allCalendars = allCalendarsFeed.getEntries();
				
				UtilHelper.logFed(getSource(), "getAllGoogleCalendars", 1);
			}
		}
		catch (MalformedURLException mue)
		{
			_logger.log(Level.SEVERE, mue.getMessage(), mue);
		}
		catch (IOException ioe)
		{
			_logger.log(Level.SEVERE, ioe.getMessage(), ioe);
			throw new ServiceException(ioe);
		}
		catch (AuthenticationException ae)
		{
			_logger.log(Level.WARNING, ae.getMessage(), ae);
			throw new SecurityException(ae);
		}
		catch (com.google.gdata.util.ServiceException se)
		{
			// The forbidden case is checked first so that it gets the localized message instead of
			// a wrapped cause.
			if (se instanceof ServiceForbiddenException)
			{
				_logger.log(Level.WARNING, Activator.getResourceString("warn.serviceforbidden.exception"), se);
				throw new ServiceException(Activator.getResourceString("warn.serviceforbidden.exception"));
			}

			_logger.log(Level.WARNING, se.getMessage(), se);
			throw new ServiceException(se);
		}
		

		if (allCalendars == null)
		{
			allCalendars = new ArrayList<CalendarEntry>();
		}

		return allCalendars;
	}

	/**
	 * Returns raw CalendarEventEntry objects, not summaries; an empty list is returned for a null
	 * store or profile, a profile of another type, or a missing bound.
	 */
	public List getExternalDocuments(IExternalRuntimeDocumentStore store, BaseDocumentListingProfile profile,
			boolean isAdditionalContent) throws ServiceException, SecurityException
	{

		List eventsList = new ArrayList();

		if (store == null || profile == null)
		{
			return eventsList;
		}

		if (!(profile instanceof FindByKeyProfile))
		{
			_logger.log(Level.SEVERE, Activator.getResourceString("warn.invalidprofile.exception"));
			return eventsList;
		}

		FindByKeyProfile findByKeyProfile = (FindByKeyProfile) profile;
		if (findByKeyProfile.getFindValue() == null || findByKeyProfile.getFindUntilValue() == null)
		{
			return eventsList;
		}

		// The casts assume both values are Dates. The fields are kept because
		// mapToDocumentSummaries filters days by them later.
		_queryStartDate = (Date) findByKeyProfile.getFindValue();
		_queryEndDate = (Date) findByKeyProfile.getFindUntilValue();

		if (_logger.isLoggable(Level.FINE))
		{
			_logger.log(Level.FINE, new StringBuilder("Google range: ").append(_queryStartDate).append(" - ").append(
					_queryEndDate).toString()); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		}

		try
		{
			// A username is set only after doAuthentication with a real name, so this branch reads
			// the signed-in user's calendars.
			if (_username != null)
			{
				// return events of all selected calendars
				List<CalendarEntry> allCalendars = getAllCalendars();
				for (CalendarEntry calendarEntry : allCalendars)
				{
					// Only calendars marked as selected contribute events, all appended to the
					// same list.
					if (calendarEntry.getSelected().equals(SelectedProperty.TRUE))
					{
							// The href of the first link is taken as the calendar's event feed
							// URL.
							Link link = calendarEntry.getLinks().get(0);
							String calendarID = link.getHref();
						
							URL calUrl = new URL(calendarID);						
						
						retrieveEvents(eventsList, createQuery(calUrl, _queryStartDate, _queryEndDate));
					}
					
				}
			}
			else
			{
				// Display just this calendar's events.
				String uniqueId = store.getUniqueId();		

				if (uniqueId.contains(GOOGLE_EMBEDDED_CALENDAR_HINT))
				{
					int start = (uniqueId.indexOf(GOOGLE_EMBEDDED_CALENDAR_KEY) + GOOGLE_EMBEDDED_CALENDAR_KEY.length());
					int end = uniqueId.indexOf("&");
					
					String calendarID;
					if(end == -1)
						calendarID = uniqueId.substring(start);
					else
						calendarID = uniqueId.substring(start, end);
					
					uniqueId = serverUrl(GOOGLE_EMBEDDED_CALENDAR_FEEDURL_PREFIX) + calendarID + GOOGLE_EMBEDDED_CALENDAR_FEEDURL_SUFFIX;
				}

				// The basic feed projection is swapped for full, e.g. ".../public/basic" becomes
				// ".../public/full".
				if (uniqueId.endsWith("basic"))
				{
					uniqueId = uniqueId.substring(0, uniqueId.length() - "basic".length()) + "full";
				}

				if (!uniqueId.contains("://"))
				{
					uniqueId = new StringBuilder("http://").append(uniqueId).toString();
				}

				CalendarQuery calendarQuery = createQuery(new URL(uniqueId), _queryStartDate, _queryEndDate);
				
				// createQuery returns null only when a date is missing, which the earlier checks
				// already rule out here.
				if (calendarQuery != null)
				{
					retrieveEvents(eventsList, calendarQuery);
				}
			}
		}
		catch (MalformedURLException mue)
		{
			_logger.log(Level.WARNING, mue.getMessage(), mue);
			throw new ServiceException(Activator.getResourceString("warn.invalidurl1.exception"));
		}

		if (_logger.isLoggable(Level.FINE))
		{
			_logger.log(Level.FINE, new StringBuilder("google # returned: ").append(eventsList == null ? 0 : eventsList.size()).toString());
		}
		
		return eventsList;
	}

	/**
	 * Builds a query bounded by event start times; returns null when either date is null, and then
	 * the closing log marker is not written.
	 */
	private CalendarQuery createQuery(URL url, Date start, Date end)
	{
		UtilHelper.logFed(getSource(), "createGoogleQuery", 0);
		
		CalendarQuery query = null;

		if ((start != null) && (end != null))
		{
			query = new CalendarQuery(url);
			query.setMinimumStartTime(new DateTime(start));
			query.setMaximumStartTime(new DateTime(end));
			// Integer.MAX_VALUE asks for every matching event in a single feed.
			query.setMaxResults(Integer.MAX_VALUE);
			query.setStringCustomParameter("orderby", "starttime");
			query.setStringCustomParameter("sortorder", "ascending");
			// singleevents asks the feed to expand recurring events into separate instances,
			// ordered by ascending start time.
			query.setStringCustomParameter("singleevents", "true");

			if (_logger.isLoggable(Level.FINE))
			{
				_logger.log(Level.FINE, new StringBuilder("Retrieving events between ").append(query.getMinimumStartTime()).append(" and ").append(query.getMaximumStartTime()).toString());
			}

			UtilHelper.logFed(getSource(), "createGoogleQuery", 1);
		}
		
		return query;
	}

	/**
	 * Appends the feed's entries to the caller's list and maps each failure to a ServiceException
	 * with a message suited to the user.
	 */
	private void retrieveEvents(List<CalendarEventEntry> googleEvents, CalendarQuery query) throws ServiceException
	{
		try
		{
			UtilHelper.logFed(getSource(), "retrieveGoogleEvents", 0);
			
			CalendarEventFeed resultFeed = _service.query(query, CalendarEventFeed.class);
			
			googleEvents.addAll(resultFeed.getEntries());
			
			UtilHelper.logFed(getSource(), "retrieveGoogleEvents", 1);
		}
		catch (IOException ioe)
		{
			_logger.log(Level.SEVERE, ioe.getMessage(), ioe);
			// An unknown host is reported as an invalid URL rather than with the raw I/O text.
			if (ioe instanceof UnknownHostException)
			{
				throw new ServiceException(Activator.getResourceString("warn.invalidurl1.exception"));
			}
			throw new ServiceException(ioe.getMessage());
		}
		catch (com.google.gdata.util.ServiceException se)
		{
			_logger.log(Level.SEVERE, se.getMessage(), se);
			if (se instanceof ResourceNotFoundException)
			{
				throw new ServiceException(Activator.getResourceString("warn.invalidurl1.exception"));
			}
			// A feed that cannot be parsed gets a different message when its path ends in ".ics"
			// than when it does not.
			if (se instanceof ParseException)
			{
				if (isIcal(query.getFeedUrl()))
				{
					throw new ServiceException(Activator.getResourceString("warn.invalidurl2.exception"));
				}
				else
				{
					throw new ServiceException(Activator.getResourceString("warn.invalidurl1.exception"));
				}
			}
			throw new ServiceException(se);
		}
		catch (Exception e)
		{
			_logger.log(Level.SEVERE, e.getMessage(), e);
			throw new ServiceException(e.getLocalizedMessage());
		}
		
		if (_logger.isLoggable(Level.FINE))
		{
			_logger.log(Level.FINE, new StringBuilder("Downloaded ").append(googleEvents.size())
					.append(" events between ").append(query.getMinimumStartTime()).append(" and ")
					.append(query.getMaximumStartTime()).append(" from ").append(query.getFeedUrl()).toString());
		}
	}
	/**
	 * Only a path ending in ".ics" counts; a null URL or path gives false.
	 */
	private boolean isIcal(URL feedUrl)
	{
		boolean isIcal = false;
		if (feedUrl != null)
		{
			String path = feedUrl.getPath();
			if (path != null)
			{
				if (path.endsWith(".ics"))
				{
					isIcal = true;
				}
			}
		}

		return isIcal;
	}
	
	/**
	 * Only the first element's type is checked. The position counter advances only for summaries
	 * that are actually added.
	 */
	public List mapToDocumentSummaries(List eventList, final FolderDesign folderDesign)
	{
		List gDataDocuments = new ArrayList();
		
		if (eventList == null || eventList.isEmpty() || !(eventList.get(0) instanceof CalendarEventEntry))
		{
			_logger.log(Level.SEVERE,
					Activator.getResourceString("warn.invalidevententry.exception"));
			
			return gDataDocuments;
		}		
		
		int position = 0;
		for (CalendarEventEntry event : (List<CalendarEventEntry>) eventList)
		{
			final String link = event.getHtmlLink().getHref();
			String title = event.getTitle() == null ? "" : event.getTitle().getPlainText(); //$NON-NLS-1$
			
			String where = ""; //$NON-NLS-1$
			List locations = event.getLocations();
			if ((locations != null) && (locations instanceof List) && (!locations.isEmpty()))
			{
				where = locations.get(0) == null ? "" : ((Where) locations.get(0)).getValueString(); //$NON-NLS-1$
			}
			
			// extract organizor from event, show organizer in subject line for meetings
			String people = "";
			List authors = event.getAuthors();
			if ((authors != null) && (authors instanceof List) && (!authors.isEmpty()))
			{
				people = authors.get(0) == null ? "" : ((Person) authors.get(0)).getName(); //$NON-NLS-1$
			}
			
			// extract starttime and endtime
			DateTime startGTime = null;
			DateTime endGTime = null;
			List times = event.getTimes();
			if ((times != null) && (times instanceof List) && (!times.isEmpty()))
			{
				// Only the first When of an event is used.
				startGTime = times.get(0) == null ? null : ((When) times.get(0)).getStartTime();
				endGTime = times.get(0) == null ? null : ((When) times.get(0)).getEndTime();
			}
			
			// Events that lack either bound are skipped entirely.
			if ((startGTime == null) || (endGTime == null))
			{
				if (_logger.isLoggable(Level.FINE))
				{
					_logger.log(Level.FINE,
							"Excluding google event due to null start date time or end date time in the event");
				}
				
				continue;
			}
			
			// Convert DateTimes to long with correct timezone.
			TimeZone tz = TimeZone.getDefault();
			// Example: in a UTC+2 zone the offset is 7,200,000 ms. Adding it to UTC millis makes
			// the division by MILLISECONDS_PER_DAY yield local day numbers. Date-only values get
			// no shift.
			long offset = tz.getOffset(startGTime.getValue()); // with daylight saving at the event's start
			long startTime = startGTime.getValue() + (startGTime.isDateOnly() ? 0 : offset);
			long endTime = endGTime.getValue() + (startGTime.isDateOnly() ? 0 : offset);
			
			// Calculate the start and end days
			long startDay = startTime / MILLISECONDS_PER_DAY;
			long endDay = endTime / MILLISECONDS_PER_DAY;
			
			// An all-day end date is exclusive, so a one-day event with start day N and end day
			// N+1 ends on day N and yields one summary.
			if (startGTime.isDateOnly())
				endDay -= 1;
			
			for (long day = startDay; day <= endDay; day += 1)
			{
				long startTimeThisDay;
				// All-day entries are drawn from 04:00 to 20:00 of their day; subtracting the
				// offset turns that local time back into an instant.
				if (startGTime.isDateOnly())
					startTimeThisDay = day * MILLISECONDS_PER_DAY + 4 * 60 * MILLISECONDS_PER_MINUTE - offset;
				else if (day == startDay)
					startTimeThisDay = startGTime.getValue();
				else
					startTimeThisDay = day * MILLISECONDS_PER_DAY - offset;
				
				long endTimeThisDay;
				if (startGTime.isDateOnly())
					endTimeThisDay = day * MILLISECONDS_PER_DAY + 20 * 60 * MILLISECONDS_PER_MINUTE - offset;
				else
				{
					// Example: an event from 22:00 on day N to 02:00 on day N+1 yields two
					// entries, 22:00 to 23:59 and 00:00 to 02:00.
					if (day == endDay)
						endTimeThisDay = endGTime.getValue();
					else
					{
						// Set end time to be at 23:59:00 for multi-day appointments
						endTimeThisDay = (day + 1) * MILLISECONDS_PER_DAY - MILLISECONDS_PER_MINUTE - offset;
					}
				}
				
				// Days entirely outside the stored query range are dropped, even though the query
				// already bounded the event starts.
				if (_queryStartDate.after(new Date(endTimeThisDay)) || _queryEndDate.before(new Date(startTimeThisDay)))
				{
					if (_logger.isLoggable(Level.FINE))
						_logger.log(Level.FINE, "Excluding all-day event {0} at time {1}", new Object[] { title, new Date(startTimeThisDay) });
					
					continue;
				}
				
				// Minutes in this day's slice; for 22:00 to 23:59 this gives 119.
				String duration = Long.toString((endTimeThisDay - startTimeThisDay) / MILLISECONDS_PER_MINUTE);
				
				String displayStartDate = getDateFormat().format(new Date(startTimeThisDay));
				String displayEndDate = getDateFormat().format(new Date(endTimeThisDay));
				
				final GDataDocumentSummary docSum = new GDataDocumentSummary();
				
				docSum.setPosition(new CollectionPosition(String.valueOf(position)));
				position++;
				
				// The key uses only the username and the event link, so every day of a multi-day
				// event shares one unique id.
				docSum.setDocumentKey(new IDocumentKey()
				{
					public String getUniqueId()
					{
						return "GOOGLE_CALENDAR_"+_username+"_"+link;
					}
				});
				
				// The summary is initialised before any column is updated.
				initDocSummary(docSum);
				
				docSum.setUrl(link, _username);
				
				if (!updateColumn(docSum, "STARTDATE$", displayStartDate, null))
				{
					_logger.log(Level.WARNING, Activator.getResourceString("warn.invalidattr.exception"));
				}
				
				docSum.setDisplayStartDate(new Date(startTimeThisDay));
				docSum.setDisplayEndDate(new Date(endTimeThisDay));
				
				updateColumn(docSum,
						"DURATION$", startGTime.isDateOnly() ? "0" : duration, null);
				
				if (!startGTime.isDateOnly())
				{
					updateColumn(docSum,
							"STARTTIME$", getTimeString(new Date(
									startTimeThisDay), docSum, "STARTTIME$"), null);
					updateColumn(docSum,
							"ENDTIME$", getTimeString(new Date(endTimeThisDay), docSum,
									"ENDTIME$"), null);
				}
				
				// Event type "1" marks all-day entries and "9" marks timed ones.
				updateColumn(docSum, "EVENTTYPE$", startGTime.isDateOnly() ? "1" : "9", null);
				
				// The subject is the title, then the location and, for timed events only, the
				// first author, each on its own line; that author also fills CHAIR$.
				StringBuilder subject = new StringBuilder(title);
				if ((where != null) && (!where.trim().equals(""))) //$NON-NLS-1$
				{
					subject.append("\n"); //$NON-NLS-1$
					subject.append(where);
				}
				
				if ((!startGTime.isDateOnly()) && (people != null) && (!people.trim().equals(""))) //$NON-NLS-1$
				{
					subject.append("\n"); //$NON-NLS-1$
					subject.append(people);
					updateColumn(docSum, "CHAIR$", people, null);
				}
				
				updateColumn(docSum,
						"AGGREGATEDSUBJECT$", subject.toString(), null);
				updateColumn(docSum,
						"AGGREGATEDSUBJECT2$", subject.toString(), null);
				
				if (startGTime.isDateOnly())
					updateColumn(docSum, "APPOINTMENTTYPE$", "1", null);
				
				// The dash between start and end time is left blank for all-day entries, which
				// have no times.
				updateColumn(docSum, "DASH$", startGTime.isDateOnly() ? "" : "-", null);
				
				docSum.setUnread(false);
				
				gDataDocuments.add(docSum);
			}
		}
		
		return gDataDocuments;
	}

}
