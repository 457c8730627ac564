/*
 * Turns Google Calendar events fetched through a GCalendarExternalContentDelegate3 into Notes
 * documents for a date-range query. getDocuments stores the query's start and end dates in fields
 * and fetches the events. It then passes them to mapToDocuments, which opens the database before
 * createDocuments builds the documents. createDocuments splits each event into one document per
 * local day it covers, keeps only days that overlap the stored range, and fills appointment items
 * on each. The form name and one extra item depend on a managed setting that saveOffline reads on
 * every call.
 */
package com.ibm.common.services.gdata.calendar;

import static com.ibm.common.services.gdata.GDataExternalContentDelegate.MILLISECONDS_PER_DAY;
import static com.ibm.common.services.gdata.GDataExternalContentDelegate.MILLISECONDS_PER_MINUTE;

import com.google.api.client.util.DateTime;
import com.google.api.services.calendar.model.Event;
import com.google.api.services.calendar.model.EventAttendee;
import com.ibm.common.services.gdata.Activator;
import com.ibm.csi.types.BaseDocumentListingProfile;
import com.ibm.csi.types.FindByKeyProfile;
import com.ibm.csi.types.ServiceException;
import com.ibm.rcp.csiviews.providers.AbstractOfflineContentDelegate;
import com.ibm.rcp.csiviews.providers.IExternalContentDelegate;
import com.ibm.rcp.csiviews.providers.IExternalRuntimeDocumentStore;
import com.ibm.rcp.managedsettings.ManagedSettingsScope;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import lotus.domino.Document;
import lotus.domino.Item;
import lotus.domino.NotesException;

import org.eclipse.core.runtime.preferences.IEclipsePreferences;

public class GCalendarOfflineContentDelegate3 extends AbstractOfflineContentDelegate {

	private static final Logger _logger = Logger.getLogger( GCalendarOfflineContentDelegate3.class.getName() );
	private static final String OFFLINEAPPOINTMENTFORMNAME = "OfflineAppointment";
	private static final String APPOINTMENTFORMNAME = "Appointment";
	
	
	
	/**
	 * Start and end of the queried range, taken from the query on each getDocuments call and
	 * compared against every per-day document in createDocuments.
	 */
	private Date _queryStartDate = null; 
	
	private Date _queryEndDate = null;
	
	
	/**
	 * Delegate from the latest getDocuments call; createDocuments reads its user name when
	 * building ApptUNID.
	 */
	private GCalendarExternalContentDelegate3 _delegate = null;
	
	
	public GCalendarOfflineContentDelegate3() {
		
		_logger.log( Level.FINE, "Instantiated new GCalendarOfflineContentDelegate3" );
		
	}

	/**
	 * Returns null when the delegate, query, data source or resource id is null, when the delegate
	 * is not a GCalendarExternalContentDelegate3, when fetching throws, or when no events come
	 * back. The query must be a FindByKeyProfile whose find and find-until values are Dates, or
	 * the casts throw.
	 */
	public List getDocuments( Object resourceId, String accountName, String databaseName,
			 BaseDocumentListingProfile query,
			IExternalRuntimeDocumentStore dataSource, IExternalContentDelegate externalDelegate ) {
		
		
		if(( null == externalDelegate) || ( null == query ) ||
		( null == dataSource ) || ( null == resourceId ) ) return null;

		/* Creates pseudo-NotesDocument objects for the events that fall
		 * within the queried date range, or returns null when there are none.
		 */

		setParam( resourceId, accountName, databaseName, query, dataSource );
		
		_queryStartDate = (Date)  ((FindByKeyProfile) query).getFindValue();
		_queryEndDate = (Date) ((FindByKeyProfile) query).getFindUntilValue();
		
		List entries = null;
		

		// fetch the events through the external content delegate
		if( externalDelegate instanceof GCalendarExternalContentDelegate3 ) {
			_delegate = (GCalendarExternalContentDelegate3) externalDelegate;

			try {
				entries = _delegate.getExternalDocuments(dataSource, query, true);
				
				}
			catch (SecurityException e) {
				// Failures are only printed; entries stays null, so the method returns null.
				e.printStackTrace();
			} catch (ServiceException e) {
				e.printStackTrace();
			}
		}

		if (entries == null || entries.isEmpty()) return null;
		return mapToDocuments((FindByKeyProfile) query, entries);
	}
	
	private List mapToDocuments(FindByKeyProfile query, List entries) {

		if (query == null || entries == null || entries.isEmpty() == true)
		{
			return null;
		}

		// Create a new Notes embedded session
		if (!openDatabase())
			return null;
		
		// openDatabase must succeed first, because createDocuments creates each document through
		// getDatabase.
		return createDocuments(entries);

	}
	
	/**
	 * Returns one list holding the documents of all events, which is empty when no day of any
	 * event overlaps the query. A NotesException while filling one day is printed, that day is
	 * skipped and the loop goes on.
	 */
	private List createDocuments(List events) {
		
		EventAttendee eventAttendee;
		Document newDoc = null;
		List docs = new ArrayList();
		List attendees;
		String creator = "";
		
			  for( Event event : (List<Event>) events ) {
				
				String htmlLink = 	event.getHtmlLink() == null? "":event.getHtmlLink();
				// A missing or empty summary becomes the NO_DETAILS resource string, which is also
				// the creator fallback when the event has no creator.
				String title = (event.getSummary() == null || event.getSummary().isEmpty())? Activator.getResourceString("NO_DETAILS"):event.getSummary();
				String eventLocation = event.getLocation();	

				creator = Activator.getResourceString("NO_DETAILS");
				if (event.getCreator() != null) {
					creator = event.getCreator().getDisplayName();
				}

				// collect the e-mail addresses of the attendees that are not the organizer
				Vector attendeesEmail = null;
				attendees = event.getAttendees();
				// Attendees are collected only when the list has two or more entries, so a single
				// entry leaves attendeesEmail null. An entry counts unless its organizer flag is
				// true; a null flag counts as an attendee.
				if( null != attendees && attendees.size() > 1) {
					
					for (Object o : attendees ) {
						eventAttendee = (EventAttendee) o;
						String email = eventAttendee.getEmail();
						Boolean isAttendee = eventAttendee.getOrganizer() == null? true:!(eventAttendee.getOrganizer().booleanValue() );
	
						if (isAttendee) {
							if (attendeesEmail == null)
								attendeesEmail = new Vector();
							attendeesEmail.add(email);
						}
					}
				}

			    DateTime startDT = null;
			    DateTime endDT = null;
			    
			    	if ( null != event.getStart() ) {
			    		// Timed events carry a dateTime; all-day events carry only a date, which
			    		// isDateOnly later reports as true.
			    		startDT = (event.getStart().getDateTime()==null)?event.getStart().getDate():event.getStart().getDateTime();
			    	}
			    	if ( null != event.getEnd() ) {
			    		endDT = (event.getEnd().getDateTime()==null)?event.getEnd().getDate():event.getEnd().getDateTime();
			    	}

			    	DateTime updatedDateTime = event.getUpdated();
			    	
			    	// 	determine offset for the default timezone, it is used to map the event to whole days.
			    	// 	a separate document is created for each day the event spans.
			    
		    		long offsetMillis = (TimeZone.getDefault().getOffset(startDT.getValue()));
			    	
		    		// unless this is an allday event, the event start time will contain the timeoffset.  
		    		// if allday event, the offset is blank
			    
			    	long startDays = (startDT.getValue() + (startDT.isDateOnly() ? 0 : offsetMillis)) / MILLISECONDS_PER_DAY;
			    	// Adding the local offset shifts a timed instant to local wall-clock time
			    	// before dividing into whole days, so the index is the local date; date-only
			    	// values get no offset. With an offset of +1h, an event at 23:30 UTC lands on
			    	// the next day index.
			    	long endDays = (endDT.getValue() + (startDT.isDateOnly() ? 0 : offsetMillis)) / MILLISECONDS_PER_DAY;

			    	// Example: an all-day event from midnight of day d to midnight of day d+2
			    	// gives endDays d+2, reduced to d+1, so the loop makes two documents, one per
			    	// covered day.
			    	if (startDT.isDateOnly()) 
		    			endDays = endDays-1; // we subtract one, all day entries are mapped from midnight to midnight
			    	
			    	String timeZone = createTimezone();  // create once, use with each document
			    	
			    	// create one document for each day
					  for(long j=startDays; j<=endDays; j++) {
					  
						  	try {
					        	// A document is created for every day, before the range test; only
					        	// documents that pass the test are added to the result.
					        	newDoc = getDatabase().createDocument();

								
								long eventStartDate = 0;
								long eventEndDate = 0;
								long updatedDate = 0;

								
								// Subtracting the offset turns the local 4:00 of day j back into
								// an instant.
								if (startDT.isDateOnly() ) {
									// all day event  
									eventStartDate = MILLISECONDS_PER_DAY*j + (4*60*60*1000) - offsetMillis;
								} else {
									// For timed events the first day starts at the real start and
									// each later day at local midnight.
									eventStartDate = (j == startDays)? startDT.getValue():MILLISECONDS_PER_DAY*j - offsetMillis;
								}

								if (startDT.isDateOnly()) {
									//allday events are placed between the hours 4am and 8pm of their day
									eventEndDate = MILLISECONDS_PER_DAY*j + (20*60*60*1000)  - offsetMillis;
								} else {
									// The last day ends at the real end and each earlier day one
									// minute before the next local midnight. Example: local Mon
									// 22:00 to Tue 02:00 gives Mon 22:00–23:59 and Tue
									// 00:00–02:00.
									eventEndDate = (j == endDays)? endDT.getValue():MILLISECONDS_PER_DAY*(j+1) - MILLISECONDS_PER_MINUTE - offsetMillis;
								}
								
								// The test below keeps the day when its span overlaps the query
								// range, ends included: it fails only if the query starts after
								// the day ends or ends before the day starts.
								updatedDate = updatedDateTime.getValue();
					    		
								// if any entries are within the query time range, create the doc for saving.
								if  ( !(_queryStartDate.after(new Date(eventEndDate))) && !(_queryEndDate.before(new Date(eventStartDate))))	{
									newDoc.replaceItemValue("From",creator);
									
									newDoc.replaceItemValue("Location",eventLocation);
											    	 
								    // Date and time items are created empty, then given a
								    // date-time value and marked as summary items.
								    Item StartDate = newDoc.replaceItemValue("StartDate", null);
								 	StartDate.setDateTimeValue(createDateOnly(new Date(eventStartDate)));
								 	StartDate.setSummary(true);
								 	
								    Item StartTime = newDoc.replaceItemValue("StartTime", null);
								 	StartTime.setDateTimeValue(createTimeOnly(new Date(eventStartDate)));
								 	StartTime.setSummary(true);
								 	
								    Item EndDate = newDoc.replaceItemValue("EndDate", null);
								 	EndDate.setDateTimeValue(createDateOnly(new Date(eventEndDate)));
								 	EndDate.setSummary(true);
								 	
								    Item EndTime = newDoc.replaceItemValue("EndTime", null);
								 	EndTime.setDateTimeValue(createTimeOnly(new Date(eventEndDate)));
								    EndTime.setSummary(true);
								    
								    newDoc.replaceItemValue("Notes","");
								    
								    newDoc.replaceItemValue("Subject",title);
								    
								    if (startDT.isDateOnly()) {
								    	// The all-day case is tested first, so an all-day event
								    	// with attendees still gets type 1 and A0, while its
								    	// attendee items below are still written.
								    	newDoc.replaceItemValue("AppointmentType", String.valueOf(1)); // AppointmentType
								    	newDoc.replaceItemValue("orgTable","A0");
								    } else if (attendeesEmail != null && !attendeesEmail.isEmpty()){
								    	newDoc.replaceItemValue("AppointmentType", String.valueOf(3)); // AppointmentType
								    	newDoc.replaceItemValue("orgTable","C0"); // $ORGTABLE
								    } else {
								    	newDoc.replaceItemValue("AppointmentType", String.valueOf(0)); // AppointmentType
								    	newDoc.replaceItemValue("orgTable","C0"); // $ORGTABLE										    	
								    }
								    
								    if (attendeesEmail != null && !attendeesEmail.isEmpty()) {
							    		newDoc.replaceItemValue("Chair",creator); // GC:CHAIR
							    		newDoc.replaceItemValue("REQUIREDATTENDEES",attendeesEmail); // GC:REQUIREDATTENDEES
							    		newDoc.replaceItemValue("SendTo",attendeesEmail); // SENDTO
								    }
								    
								    newDoc.replaceItemValue("Body",  (event.getDescription() == null) ? "":event.getDescription());

								    newDoc.replaceItemValue("Form", getFormName() ); // Form

								    newDoc.replaceItemValue("SourceName",getDataSource().getKey()); // SOURCENAME

								    newDoc.replaceItemValue("$UserData",getDataSource().getKey()); // $USERDATA


								    Item Updated = newDoc.replaceItemValue("Updated", null);
							    	Updated.setDateTimeValue(createDateTime(new Date(updatedDate)));
									Updated.setSummary(true);
								    
								    // All per-day documents of one event share this ApptUNID,
								    // built from the delegate's user name and the HTML link, or
								    // the event id when the link is empty.
								    newDoc.replaceItemValue("ApptUNID","GOOGLE_CALENDAR_" +_delegate.getUserName() + "_" +  ((htmlLink.isEmpty())?event.getId():htmlLink) );
							    	Item StartDateTime = newDoc.replaceItemValue("StartDateTime", null);								 	
							   		StartDateTime.setDateTimeValue(createDateTime(new Date(eventStartDate)));
									StartDateTime.setSummary(true);

									Item EndDateTime = newDoc.replaceItemValue("EndDateTime", null);	
							   		EndDateTime.setDateTimeValue(createDateTime(new Date(eventEndDate)));
									EndDateTime.setSummary(true);
									
									Item StartTimeZone = newDoc.replaceItemValue("StartTimeZone", null); // StartTimeZone						 	
									StartTimeZone.setValueString(timeZone);
									StartTimeZone.setSummary(true);
											    
									Item EndTimeZone = newDoc.replaceItemValue("EndTimeZone", null); // EndTimeZone						 	
									EndTimeZone.setValueString(timeZone);
									EndTimeZone.setSummary(true);
										    
								    // calendarDateTime is written only when the setting reads 0,
								    // the same case in which getFormName returns the Appointment
								    // form.
								    if (saveOffline() == 0) {
								    	Item CalendarDateTime = newDoc.replaceItemValue("calendarDateTime", null);	// calendarTimeDate					 	
								    	CalendarDateTime.setDateTimeValue(createDateTime(new Date(eventStartDate)));
								    	CalendarDateTime.setSummary(true);
								    } 
								    
								    newDoc.replaceItemValue("IsBroadcast", "0");  // 1 if this is from a broadcast, otherwise 0
								    newDoc.replaceItemValue("$PublicAccess", "1");  // everyone is a public reader
								    newDoc.replaceItemValue("Principal",creator); // prinicipal (aka. Actual Owner)

								    Vector exclude = new Vector();
								    exclude.add("D");
								    exclude.add("S");
								    exclude.add("A");
								    newDoc.replaceItemValue("ExcludeFromView",exclude); 

								    docs.add(newDoc); 
								} else {
									_logger.log(Level.FINE,"Excluding all-day event {0} at time {1}",new Object[] {title,new Date(eventStartDate)});
								}
						  } catch (NotesException e) {
								e.printStackTrace();
							}							 
						}
			    
			 }    // end for loop                    
					
		return docs;
	}


	/**
	 * @return the form name that should be used for a calendar entry
	 */
	private String getFormName(){
		// The setting is read again on each call, so the form can change between documents if the
		// setting changes.
		if(saveOffline() == 0){return APPOINTMENTFORMNAME;}
		return OFFLINEAPPOINTMENTFORMNAME;
	}
	
	/** Setting that defines whether to save appointments in the Calendar Views: 
	 *  0 = disabled
	 *  1 = enabled  
	 * @return the setting value, 0 if the settings node is not available
	 */
	private int saveOffline() {

		// Returns 0 when the node is missing or the key is unset, which selects the Appointment
		// form.
		IEclipsePreferences prefs = new ManagedSettingsScope().getNode("com.ibm.notes.desktopsets");
		if( prefs == null ) return 0;
	
		return prefs.getInt("SaveOfflineToCalendarView", 0);
	}

}
