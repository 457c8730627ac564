package com.ibm.common.services.gdata.calendar;

import static com.ibm.common.services.gdata.GDataExternalContentDelegate.MILLISECONDS_PER_DAY;
import static com.ibm.common.services.gdata.GDataExternalContentDelegate.MILLISECONDS_PER_MINUTE;

import com.google.gdata.data.DateTime;
import com.google.gdata.data.Person;
import com.google.gdata.data.TextContent;
import com.google.gdata.data.calendar.CalendarEventEntry;
import com.google.gdata.data.calendar.EventWho;
import com.google.gdata.data.extensions.When;
import com.google.gdata.data.extensions.Where;
import com.ibm.csi.types.BaseDocumentListingProfile;
import com.ibm.csi.types.FindByKeyProfile;
import com.ibm.csi.types.ServiceException;
import com.ibm.rcp.csiviews.providers.AbstractOfflineContentDelegate;
import com.ibm.rcp.csiviews.providers.IExternalContentDelegate;
import com.ibm.rcp.csiviews.providers.IExternalRuntimeDocumentStore;
import com.ibm.rcp.managedsettings.ManagedSettingsScope;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.TimeZone;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import lotus.domino.Document;
import lotus.domino.Item;
import lotus.domino.NotesException;

import org.eclipse.core.runtime.preferences.IEclipsePreferences;

/**
 * The GCalendar offline content delegate writes remote Google
 * Calendar events as documents to the local CSI document store.
 *
 */
@SuppressWarnings({"rawtypes","unchecked"})
public class GCalendarOfflineContentDelegate extends
		AbstractOfflineContentDelegate {

	private static final Logger _logger = Logger
			.getLogger(GCalendarOfflineContentDelegate.class.getName());
	
	// Constants to set in calendar docs
	private static final String OFFLINEAPPOINTMENTFORMNAME = "OfflineAppointment";
	private static final String APPOINTMENTFORMNAME = "Appointment";

	// Param specific vars to be used by getDocuments()
	private Date _queryStartDate = null;
	private Date _queryEndDate = null;

	// Reference to calling delegate instance
	private GCalendarExternalContentDelegate _delegate = null;

	/**
	 * Constructor
	 */
	public GCalendarOfflineContentDelegate() {
		super();
		_logger.log(Level.FINE, "Instantiated new GCalendarOfflineContentDelegate");
	}

	@Override
	public List getDocuments(Object context, String userName, String key,
			BaseDocumentListingProfile options, IExternalRuntimeDocumentStore storeConfig,
			IExternalContentDelegate contentProvider) {

		// If any required objects are null, just return
		if (contentProvider == null || options == null || storeConfig == null || context == null) {
			return null;
		}

		// Save parameters
		setParam(context, userName, key, options, storeConfig);

		// Get query start and end dates
		_queryStartDate = (Date) ((FindByKeyProfile) options).getFindValue();
		_queryEndDate = (Date) ((FindByKeyProfile) options).getFindUntilValue();

		List remoteEntries = null;

		if (contentProvider instanceof GCalendarExternalContentDelegate) {
			// Kept because createDocuments reads the user name from it for ApptUNID. A provider of
			// any other type fetches nothing, so the method returns null.
			_delegate = (GCalendarExternalContentDelegate) contentProvider;

			// Get remote calendar entries
			try {
				remoteEntries = _delegate.getExternalDocuments(storeConfig, options, true);
			} catch (SecurityException ex) {
				// A fetch failure is only printed, so remoteEntries stays null and the caller gets
				// null, not an empty list.
				ex.printStackTrace();
			} catch (ServiceException ex) {
				ex.printStackTrace();
			}
		}		
		
		// Map calendar events to CSI metadata
		if (remoteEntries != null && !remoteEntries.isEmpty()) {
			return mapToDocuments((FindByKeyProfile) options, remoteEntries);
		} else {
			return null;
		}
	}
	
	/**
	 * Given remote metadata and the query profile, generate
	 * CSI Documents.
	 * 
	 * @param lookupProfile      Profile object containing query values
	 * @param remoteMetaDataList List of CalendarEventEntry objects generated from remote metadata
	 * @return                   List of Lotus Domino Documents representing calendar events
	 */
	private List mapToDocuments(FindByKeyProfile lookupProfile, List remoteMetaDataList) {

		// If any required objects are null, just return
		if (lookupProfile == null || remoteMetaDataList == null || remoteMetaDataList.isEmpty()) {
			return null;
		}

		// Open the database
		if (!openDatabase()) {
			return null;
		}

		// Create the document list
		return createDocuments(remoteMetaDataList);
	}
	
	/** Create documents based on remote metadata
	 * 
	 * @param remoteMetaData List of CalendarEventEntry objects corresponding to remote events
	 * @return               A list of CSI Lotus Domino Documents representing remote events
	 */
	private List createDocuments(List remoteMetaData) {

		// To be returned for processing
		List<Document> docList = new ArrayList<Document>();

		Vector<String> requiredAttendees;

		// Iterate over remote calendar entries
		for (Iterator iter = remoteMetaData.iterator(); iter.hasNext();) {
			CalendarEventEntry calEntry = (CalendarEventEntry) iter.next();

			String entryID = calEntry.getHtmlLink().getHref();
			String eventTitle = calEntry.getTitle().getPlainText();
			// Each entry needs at least one location, author and time. get(0) on an empty list
			// throws outside the NotesException catch and ends the whole batch.
			String eventLoc = ((Where) calEntry.getLocations().get(0)).getValueString();
			String owner = ((Person) calEntry.getAuthors().get(0)).getName();
			if (owner == null) {
				owner = " ";
			}
			requiredAttendees = null;

			// Get attendee info
			List whoList = calEntry.getParticipants();
			// Attendees are gathered only when there is more than one participant. A lone
			// participant never makes the entry a meeting.
			if (whoList != null && whoList.size() > 1) {
				for (Iterator w = whoList.iterator(); w.hasNext();) {
					EventWho who = (EventWho)w.next();
					String email = who.getEmail();
					String rel = who.getRel();
					// This is a suffix match on the rel value, so any rel ending in
					// "event.attendee" counts as a required attendee.
					if (rel.endsWith("event.attendee")) {
						if(requiredAttendees == null) {
							requiredAttendees = new Vector<String>();
						}
						requiredAttendees.add(email);
					}
				}
			}
			
			DateTime startDate = ((When) calEntry.getTimes().get(0)).getStartTime();
			DateTime endDate = ((When) calEntry.getTimes().get(0)).getEndTime();
			
			DateTime updateDate = calEntry.getUpdated();
			// This is the offset of the default time zone at the event's start instant. It shifts
			// values to local time so that day boundaries fall at local midnight.
			long offset = TimeZone.getDefault().getOffset(startDate.getValue());

			// Adjust start and end dates of full-day events as required
			long startTime = startDate.getValue() + (startDate.isDateOnly()?0:offset);
			long endTime   = endDate.getValue() + (startDate.isDateOnly()?0:offset);
			long startDay = startTime / MILLISECONDS_PER_DAY;
			long endDay = endTime / MILLISECONDS_PER_DAY;
			// The end of a date-only event is exclusive, the day after the last day. Without this,
			// a one-day event whose end is day N+1 would produce two documents instead of one.
			if (startDate.isDateOnly()) {
			    endDay--;
			}
			
			// Determine timezone
			String timezone = createTimezone();
			
			// Create a doc for each day the entry spans
			for (long currDay = startDay; currDay <= endDay; currDay++) {
				
				try {
					Document doc = getDatabase().createDocument();

					// Adjust start and end times of full-day events
					long startTimeMillis;
					long endTimeMillis;

					if (startDate.isDateOnly()) {
					    // Subtracting the offset turns the local time of day back into an absolute
					    // instant.
					    startTimeMillis = currDay * MILLISECONDS_PER_DAY + 14400000L - offset; // Full-day events always start
					                                                                // 4 hours into the day.
					} else {
					    if (currDay == startDay) {
					        startTimeMillis = startDate.getValue();
					    } else {
					        // Days after the first start at local midnight. The first day keeps
					        // the real start instant.
					        startTimeMillis = (currDay * MILLISECONDS_PER_DAY) - offset; // Set time to midnight for multi-day events
					    }
					}
					
					if (startDate.isDateOnly()) {
						endTimeMillis = currDay * MILLISECONDS_PER_DAY + 72000000L - offset; // Full-day events always end
						                                                           // 20 hours into the day.
					} else {
					    if (currDay == endDay) {
					        endTimeMillis = endDate.getValue();
					    } else {
					        // Local 23:59 of currDay, one minute before the next local midnight.
					        // Only the last day keeps the real end instant.
					        endTimeMillis = ((currDay + 1) * MILLISECONDS_PER_DAY) - offset - MILLISECONDS_PER_MINUTE; // Set time to 23:59 for multi-day events
					    }
					}
                    
					Date upTime = new Date(updateDate.getValue());

					// Skip entries that aren't within the query range
					if (_queryStartDate.after(new Date(endTimeMillis)) || _queryEndDate.before(new Date(startTimeMillis))) {
						if (_logger.isLoggable(Level.FINE)) {
						_logger.log(Level.FINE, "Excluding all-day event {0} at time {1}",  
						              new Object[]{eventTitle, new Date(startTimeMillis)});
						}
						// This skips only the current day; later days of the same entry are still
						// checked.
						continue;
					}
					
					// Write metadata to Document
					
                    doc.replaceItemValue("From", owner);
                    doc.replaceItemValue("Location", eventLoc);

                    // The item is created empty and then given a typed date-time value. The
                    // summary flag lets views show the item.
                    Item doc_sd = doc.replaceItemValue("StartDate", null);
                    doc_sd.setDateTimeValue(createDateOnly(new Date(startTimeMillis)));
                    doc_sd.setSummary(true);

                    Item doc_st = doc.replaceItemValue("StartTime", null);
                    doc_st.setDateTimeValue(createTimeOnly(new Date(startTimeMillis)));
                    doc_st.setSummary(true);
                    
                    Item doc_ed = doc.replaceItemValue("EndDate", null);
                    doc_ed.setDateTimeValue(createDateOnly(new Date(endTimeMillis)));
                    doc_ed.setSummary(true);
                    
                    Item doc_et = doc.replaceItemValue("EndTime", null);
                    doc_et.setDateTimeValue(createTimeOnly(new Date(endTimeMillis)));
                    doc_et.setSummary(true);
                    
                    doc.replaceItemValue("Notes", "");
                    doc.replaceItemValue("Subject", new StringBuilder(eventTitle).toString());
                    // 0 = partial-day entry with no attendees
                    // 1 = full-day (and potentially multi-day) entry
                    // 3 = entry with attendees, owner as chair
                    if (startDate.isDateOnly()) {
	                    doc.replaceItemValue("AppointmentType", String.valueOf(1));
	                    doc.replaceItemValue("orgTable", "A0");
                    } else if (requiredAttendees == null || requiredAttendees.isEmpty()) {
						doc.replaceItemValue("AppointmentType", String.valueOf(0));
						doc.replaceItemValue("orgTable", "C0");
                    } else {
                    	doc.replaceItemValue("AppointmentType", String.valueOf(3));
                    	doc.replaceItemValue("orgTable", "C0");
                    }
					
					if (requiredAttendees != null && !requiredAttendees.isEmpty()) {
						doc.replaceItemValue("Chair", owner);
						doc.replaceItemValue("REQUIREDATTENDEES", requiredAttendees);
						doc.replaceItemValue("SendTo", requiredAttendees);
					}
					
					String entryBody = (calEntry.getContent() != null) ? 
							((TextContent) calEntry.getContent()).getContent().getPlainText() : 
								"";
                    doc.replaceItemValue("Body", entryBody);
					
                    doc.replaceItemValue("Form", getFormName());
					doc.replaceItemValue("SourceName", getDataSource().getKey());
					doc.replaceItemValue("$UserData", getDataSource().getKey());

					Item doc_Updated = doc.replaceItemValue("Updated", null);
					doc_Updated.setDateTimeValue(createDateTime(upTime));
					doc_Updated.setSummary(true);

					// Every day of a multi-day event gets the same ApptUNID, built from
					// "GOOGLE_CALENDAR_", the user name, "_" and the entry's HTML link.
					doc.replaceItemValue("ApptUNID", new StringBuilder("GOOGLE_CALENDAR_").append(_delegate.getUserName()).append("_").append(entryID).toString());
					
						Item doc_sdt = doc.replaceItemValue("StartDateTime", null);
						doc_sdt.setDateTimeValue(createDateTime(new Date(startTimeMillis)));
						doc_sdt.setSummary(true);
						Item doc_edt = doc.replaceItemValue("EndDateTime", null);
						doc_edt.setDateTimeValue(createDateTime(new Date(endTimeMillis)));
						doc_edt.setSummary(true);
						Item doc_stz = doc.replaceItemValue("StartTimeZone", null);
						doc_stz.setValueString(timezone);
						doc_stz.setSummary(true);
						Item doc_etz = doc.replaceItemValue("EndTimeZone", null);
						doc_etz.setValueString(timezone);
						doc_etz.setSummary(true);
					
					// calendarDateTime is written only when saving to the regular calendar view
					// (setting 0), the same case in which getFormName returns "Appointment".
					if ( saveOffline() == 0 ) {
					    Item doc_dt = doc.replaceItemValue("calendarDateTime", null);
					    doc_dt.setDateTimeValue(createDateTime(new Date(startTimeMillis)));
					    doc_dt.setSummary(true);
					}
					
					doc.replaceItemValue("IsBroadcast", "0");
					doc.replaceItemValue("$PublicAccess", "1");
					doc.replaceItemValue("Principal", owner);
					
					// Exclude from All Documents and other 'correctly
					// configured' default views
					Vector<String> limitFromView = new Vector<String>();
					limitFromView.add("D");
					limitFromView.add("S");
					limitFromView.add("A");
					doc.replaceItemValue("ExcludeFromView", limitFromView);

					docList.add(doc);
					
				} catch (NotesException e) {
					e.printStackTrace();
				}
			}
		}
		// This may be empty when every day of every entry fell outside the query range.
		return docList;
	}
	
    ////////// Private funcs //////////
    private String getFormName() {
        if (saveOffline() == 0) { 
            return APPOINTMENTFORMNAME;
        } else 
            return OFFLINEAPPOINTMENTFORMNAME;
    }    
    private int saveOffline() {
        IEclipsePreferences prefs = new ManagedSettingsScope()
            .getNode("com.ibm.notes.desktopsets");
        // A missing node or key gives 0, which selects the "Appointment" form and writes
        // calendarDateTime.
        return prefs == null ? 0 : prefs.getInt("SaveOfflineToCalendarView",0);
    }    
}
