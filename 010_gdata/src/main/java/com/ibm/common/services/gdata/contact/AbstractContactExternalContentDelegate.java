/*
 * Fetches contact and group entries as maps from the contact service, optionally narrows them to a
 * letter range of the view's key column, and turns them into view document summaries or typeahead
 * results. doAuthentication must run before the fetch, because it stores the user name later
 * attached to edit URLs and logs the service in; search calls it itself. Subclasses set the
 * service field. mapToDocumentSummaries first drops entry types the view does not show, then
 * groups the rest under category parent rows when the view has a categorized column.
 */
package com.ibm.common.services.gdata.contact;

import com.ibm.common.services.gdata.GDataDocumentSummary;
import com.ibm.csi.keys.IDocumentKey;
import com.ibm.csi.types.BaseDocumentListingProfile;
import com.ibm.csi.types.DocumentSummary;
import com.ibm.csi.types.FindByKeyProfile;
import com.ibm.csi.types.FolderDesign;
import com.ibm.csi.types.FolderDesignColumn;
import com.ibm.csi.types.ServiceException;
import com.ibm.csi.types.SortDirection;
import com.ibm.notes.fedcontact.IContactService;
import com.ibm.notes.fedcontact.util.ContactEntryAdapter;
import com.ibm.notes.fedcontact.util.EntryListHelper;
import com.ibm.notes.fedcontact.util.NTFViewHelper;
import com.ibm.notes.typeahead.federatecontact.external.ITypeaheadDelegate;
import com.ibm.notes.typeahead.federatecontact.external.SearchEntry;
import com.ibm.rcp.csiviews.providers.AbstractExternalContentDelegate;
import com.ibm.rcp.csiviews.providers.DataSource;
import com.ibm.rcp.csiviews.providers.IExternalRuntimeDocumentStore;
import com.ibm.workplace.typeahead.people.IPerson;
import com.ibm.workplace.typeahead.people.Person;
import com.ibm.workplace.typeahead.services.ServiceQueryResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * External content delegate for linked contact data services. Maps the
 * contact entries of the service to document summaries and typeahead results.
 * 
 *
 */
@SuppressWarnings("unchecked")
public abstract class AbstractContactExternalContentDelegate extends AbstractExternalContentDelegate implements
	ITypeaheadDelegate
{

	private static final Logger _logger = Logger.getLogger("DataExternalContentDelegate");//$NON-NLS-1$

	protected static final String _APPLICATION_NAME = "ibm-notes-8.5";//$NON-NLS-1$
	/**
	 * 24 * 60 = 1440 minutes, so MILLISECONDS_PER_DAY is 1440 * 60000 = 86,400,000.
	 */
	protected static final long MINUTES_PER_DAY = 24 * 60;
	public static final long MILLISECONDS_PER_MINUTE = 60 * 1000L;
	public static final long MILLISECONDS_PER_DAY = MINUTES_PER_DAY * MILLISECONDS_PER_MINUTE;

	/**
	 * Assigned by subclass constructors; while it is null, doAuthentication throws and
	 * getExternalDocuments fails with a ServiceException.
	 */
	protected IContactService _contactService;

	/**
	 * Replaced on every doAuthentication call, including calls whose login fails.
	 */
	protected String _username;

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.ibm.rcp.csiviews.providers.AbstractExternalContentDelegate#doAuthentication
	 * (java.lang.String, java.lang.String)
	 */
	@Override
	public boolean doAuthentication(String userName, String passWd) throws SecurityException {
		// Stored before the login attempt, so getUserName reports this name even after a rejected
		// login.
		_username = userName;
		if (_contactService != null) {
			try {
				_contactService.login(userName, passWd);
				return true;
			}
			catch (SecurityException e) {
				_logger.log(Level.INFO, "linked data service authentication failed", e);
				// Only the message is carried into the new exception; the full cause is kept in
				// the log entry above.
				throw new SecurityException(e.getMessage());
			}
		}
		else {
			throw new SecurityException("Could not authenticate due to uninitialized linked data service");
		}
	}

	@Override
	public List getExternalDocuments(IExternalRuntimeDocumentStore docStore, BaseDocumentListingProfile prof,
	boolean cached)
	throws ServiceException, SecurityException
	{
		List allEntries = new ArrayList();
		List contacts = null, groups = null;

		try {
			// Any failure here, including a null service, is printed and rethrown as a
			// ServiceException, so no partial list is returned.
			contacts = this._contactService.getUpdatedContacts();
			groups = this._contactService.getUpdatedGroups();
		}
		catch (Exception e) {
			e.printStackTrace();
			throw new ServiceException(e);
		}
		if (contacts != null)
			allEntries.addAll(contacts);
		if (groups != null)
			allEntries.addAll(groups);

		// Only a find-by-key profile narrows the list; any other profile, such as the one search
		// builds, returns every contact and group.
		if (prof instanceof FindByKeyProfile) {

			final FindByKeyProfile keyProfile = (FindByKeyProfile) prof;
			final String prefixRangeBegin = (String) keyProfile.getFindValue();
			final String prefixRangeEnd = (String) keyProfile.getFindUntilValue();

			String sortedColumnField = null;
			/** Gets the sorted column field. */
			int idx = getColumnWithAttr("BYCATEGORY$", getFolderDesign());//$NON-NLS-1$
			if (idx != -1) {
				// by category
				sortedColumnField = "Categories";//$NON-NLS-1$
			}
			// Checked after the category column, so a view with both columns filters on
			// CompanyName.
			idx = getColumnWithAttr("BYCOMPANY$", getFolderDesign());//$NON-NLS-1$
			if (idx != -1) {
				// by company
				sortedColumnField = "CompanyName";//$NON-NLS-1$
			}
			// Fallback: the first column with any sort direction is mapped to its attribute and
			// then to an entry field name; if that yields null or empty, no filtering happens.
			if (sortedColumnField == null) {
				// no category or company column. treats the first sorted column as the key
				// field
				final NTFViewHelper viewHelper = new NTFViewHelper(getFolderDesign());
				Map columnAttributes = viewHelper.getCI2AttrMap();
				idx = getFirstSortedColumn(getFolderDesign());
				final String sortedColumnAttribute = (String) columnAttributes.get(new Integer(idx));
				sortedColumnField = (String) NTFViewHelper.TO_NOTESENTRY_MAP.get(sortedColumnAttribute);
			}
			// sort column still null. can not do filterring
			if (sortedColumnField != null && sortedColumnField.length() > 0) {
				// filters the list by the matching
				final String columnField = sortedColumnField;
				// Returning true drops the entry, so entries whose key field is missing, empty or
				// not a String are kept and the others stay only if isSelect accepts them.
				allEntries = EntryListHelper.filterList(allEntries, new EntryListHelper.IEntryFilter() {

					public boolean beFiltered(Object entry) {
						Map map = (Map) entry;
						Object columnValue = map.get(columnField);
						String textValue = null;
						if (columnValue != null) {
							if (columnValue instanceof String) {
								textValue = (String) columnValue;
								if (textValue.equals("")) {
									return false;
								}
								// Upper-cased before the range test, so "smith" becomes "SMITH"
								// and matches a range from "S" to "T".
								textValue = textValue.toUpperCase();
								return !isSelect(textValue, prefixRangeBegin, prefixRangeEnd);
							}
							else {
								// not allowed
								return false;
							}
						}
						else {
							return false;
						}

					}
				});

			}

		}
		return allEntries;
	}

	public List mapToDocumentSummaries(List entryList, FolderDesign paramFolderDesign) {

		// filter the entries. entries of the type not shown by the view are removed
		List resultEntryList = entryList;
		final String filterTag;
		final NTFViewHelper viewHelper = new NTFViewHelper(getFolderDesign());
		final int dataTypes = viewHelper.getDataTypes();
		// Bit 0x1 marks people and bit 0x10 marks groups; a value of 0x11 sets both, so no type
		// filter is applied.
		final boolean doesContainPeople = (dataTypes & 0x1) > 0 ? true : false;
		final boolean doesContainGroups = (dataTypes & 0x10) > 0 ? true : false;
		assert (doesContainPeople || doesContainGroups);
		{
			if (doesContainPeople && doesContainGroups) {
				filterTag = null;
			}
			else if (doesContainPeople && !doesContainGroups) {
				// only people, groups are removed
				filterTag = "Group";
			}
			else if (!doesContainPeople && doesContainGroups) {
				// only groups, people are removed
				filterTag = "Person";
			}
			else {
				// Neither bit set: treated like a people-only view, removing groups.
				filterTag = "Group";
			}

		}
		if (filterTag != null) {
			// Here true removes entries whose Form equals the tag; entries with no, empty or
			// non-String Form are kept.
			resultEntryList = EntryListHelper.filterList(resultEntryList, new EntryListHelper.IEntryFilter() {

				public boolean beFiltered(Object entry) {
					Map map = (Map) entry;
					Object columnValue = map.get("Form");
					String textValue = null;
					if (columnValue != null) {
						if (columnValue instanceof String) {
							textValue = (String) columnValue;
							if (textValue.equals("")) {
								return false;
							}
							return filterTag.equals(textValue);
						}
						else {
							// not allowed
							return false;
						}
					}
					else {
						return false;
					}
				}
			});
		}

		List rootDocumentSummaries = null;

		// An empty list after filtering returns null rather than an empty list.
		final int size = resultEntryList.size();
		if (size > 0) {
			Map firstMap = (Map) resultEntryList.get(0);
			// The account name is read from the first entry only and is used in the keys of every
			// summary built below.
			final String account = (String) firstMap.get("AccountName");
			/**
			 * Gets the categorized column.
			 */
			final int idx = viewHelper.getCategorizedColIndex();
			final String categorizedColKey = viewHelper.getCategorizedColKey(idx);

			// create parent document summary creator
			final EntryListHelper.IParentDocumentSummaryCreator parentDocumentSummaryCreator = new EntryListHelper.IParentDocumentSummaryCreator() {

				public DocumentSummary createParentDocumentSummary(final String thePosition, String category,
				int childrenCount) {
					DocumentSummary rootDocSum = new GDataDocumentSummary();
					rootDocSum.setDocumentKey(new IDocumentKey() {
						public String getUniqueId() {
							// For account "acct" and position "3" the key is "FEDCONTACTS_acct_3";
							// parent and child keys share this pattern, so uniqueness rests on the
							// position text.
							return "FEDCONTACTS_" + account + "_" + thePosition;
						}
					});
					AbstractContactExternalContentDelegate.this.initDocSummary(rootDocSum);
					// get the display category text
					rootDocSum.setCategory(true);
					rootDocSum.setChildren(childrenCount);
					rootDocSum.setExpanded(true);

					// The category text is shown in the categorized column of the parent row.
					rootDocSum.updateColumn(idx, category, null);
					return rootDocSum;
				}
			};

			// create document summary creator
			final EntryListHelper.IDocumentSummaryCreator docSumCreator = new EntryListHelper.IDocumentSummaryCreator() {
				@SuppressWarnings("deprecation")
				public DocumentSummary createDocumentSummary(String column, final String thePosition, Map entry) {
					DocumentSummary entryDocSum = new GDataDocumentSummary();
					AbstractContactExternalContentDelegate.this.initDocSummary(entryDocSum);
					entryDocSum.setDocumentKey(new IDocumentKey() {
						public String getUniqueId() {
							return "FEDCONTACTS_" + account + "_" + thePosition;
						}
					});

					/* Sets the edit url. */
					((GDataDocumentSummary) entryDocSum).setUrl(
							(String) entry.get("EditURL")
							, AbstractContactExternalContentDelegate.this._username);

					// always set as READ
					entryDocSum.setUnread(false);

					// The adapter fills the summary's columns from the entry using the view
					// helper's column mapping.
					return ContactEntryAdapter.adapte(viewHelper, entryDocSum, entry);
				}

			};

			if (idx != -1) {
				assert (categorizedColKey != null);
				// Entries are grouped by the value of the categorized column's key, and each group
				// gets one parent summary created by the creator above.
				Map aggregatedNotesEntryMap = EntryListHelper.aggregateList(categorizedColKey, resultEntryList);
				assert (aggregatedNotesEntryMap != null);
				rootDocumentSummaries = EntryListHelper.createDocumentSummaryList(aggregatedNotesEntryMap,
						parentDocumentSummaryCreator, docSumCreator);
			}
			else {
				rootDocumentSummaries = EntryListHelper.createDocumentSummaryList(resultEntryList, docSumCreator);
			}

		}
		return rootDocumentSummaries;
	}

	/**
	 * Returns false for null or empty text; otherwise accepts text that starts with a letter in
	 * the given range.
	 */
	private boolean isSelect(String textValue, Object prefixRangeBegin, Object prefixRangeEnd) {
		boolean isSelect = false;

		if (textValue != null && !textValue.equals("")) {
			// Only the first character of each bound counts: begin "ABC" and end "D" test whether
			// the text starts with A, B, C or D.
			if ((prefixRangeBegin instanceof String) && (prefixRangeEnd instanceof String)
							&& !prefixRangeBegin.equals("") && !prefixRangeEnd.equals("")) {
				String from = (String) prefixRangeBegin;
				String to = (String) prefixRangeEnd;
				isSelect = isStartsWith(textValue, from.charAt(0), to.charAt(0));
			}
			else if (((prefixRangeBegin instanceof List) && (prefixRangeEnd instanceof List))
							&& (((List) prefixRangeBegin).size() == ((List) prefixRangeEnd).size())) {
				List from = (List) prefixRangeBegin;
				List to = (List) prefixRangeEnd;

				int count = from.size();

				String fromValue = null, toValue = null;

				boolean match = false;

				for (int i = 0; i < count; i++) {
					fromValue = (String) from.get(i);
					toValue = (String) to.get(i);
					match = isStartsWith(textValue, fromValue.charAt(0), toValue.charAt(0));
					if (match) {
						isSelect = match;
						break;
					}
				}
			}
			/* for the 'no prefix' item */
			else {
				// The "no prefix" case: both bounds null or empty selects everything; any other
				// mix, such as a String with a List or lists of unequal size, selects nothing.
				if (prefixRangeBegin == null || prefixRangeBegin.equals("")) {// $NON-NLS-1$
					if (prefixRangeEnd == null || prefixRangeEnd.equals("")) {// $NON-NLS-1$
						isSelect = true;
					}
				}
			}

		}

		return isSelect;
	}

	/**
	 * Whether the input text startsWith a sequence of prefix as defined by from
	 * and to
	 */
	private boolean isStartsWith(String textValue, char from, char to) {
		boolean doesMatchAny = false;
		// The range is inclusive; when from is greater than to the loop never runs and the result
		// is false.
		for (char ch = from; ch <= to; ch++) {
			if (textValue.startsWith(String.valueOf((ch)))) {
				doesMatchAny = true;
				break;
			}
		}
		return doesMatchAny;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ibm.notes.typeahead.federatecontact.external.ITypeaheadDelegate#
	 * search (com.ibm.notes.typeahead.federatecontact.external.SearchEntry)
	 */
	public ServiceQueryResult[] search(SearchEntry searchEntry) {
		List queryResultList = new ArrayList();

		ServiceQueryResult[] rt;
		{
			String userName = searchEntry.getUserName();
			String passWd = searchEntry.getPassWd();
			// A failed login throws SecurityException out of search before anything is fetched.
			this.doAuthentication(userName, passWd);

			// getExternalDocuments
			IExternalRuntimeDocumentStore docStore;
			BaseDocumentListingProfile prof;
			boolean cached;
			{
				// A plain listing profile means getExternalDocuments skips prefix filtering and
				// returns every contact and group.
				prof = new BaseDocumentListingProfile();
				docStore = new DataSource(searchEntry.getAccountName());
				cached = false;
			}
			List externalDocuments = null;

			try {
				externalDocuments = this.getExternalDocuments(docStore, prof, cached);

			}
			catch (SecurityException se) {
				// Fetch errors are logged and leave the result empty instead of reaching the
				// typeahead caller.
				_logger.log(Level.WARNING, "Could not retrieve external documents for typeahead data", se);//$NON-NLS-1$
			}
			catch (ServiceException se) {
				_logger.log(Level.WARNING, "Could not retrieve external documents for typeahead data", se);//$NON-NLS-1$
			}

			if (externalDocuments != null && externalDocuments.size() != 0) {
				ServiceQueryResult queryResult = null;
				for (Object o : externalDocuments) {
					Map map = (Map) o;

					// create the query result.
					queryResult = composeResult(map);
					// Entries whose Form is neither Person nor Group yield null and are left out.
					if (queryResult != null)
						queryResultList.add(queryResult);

				}

			}

			// With no usable entries this returns an empty array, never null.
			rt = (ServiceQueryResult[]) queryResultList.toArray(new ServiceQueryResult[0]);
		}

		return rt;
	}

	// create ServiceQueryResult object.
	private ServiceQueryResult composeResult(Map cachedInfo) {
		ServiceQueryResult queryResult = null;
		String type = (String) cachedInfo.get("Form");
		// For a person the display id is "FullName, email" and both the display name and result
		// key are the email; with no email the id is just the full name and the key is null.
		if ("Person".equalsIgnoreCase(type)) {
			String fullName = (String) cachedInfo.get("FullName");
			StringBuffer displayName = new StringBuffer();
			displayName.append(fullName);
			String email = (String) cachedInfo.get("email_1");
			if (email != null) {
				displayName.append(", ").append(email);
			}

			IPerson person = new Person();
			person.setDisplayId(displayName.toString());
			person.setDisplayName(email);

			queryResult = new ServiceQueryResult(email);
			queryResult.setData(person);
		}
		else if ("Group".equalsIgnoreCase(type)) {
			// For a group the list name serves as id, display name and result key.
			String listName = (String) cachedInfo.get("ListName");

			IPerson person = new Person();
			person.setDisplayId(listName);
			person.setDisplayName(listName);

			queryResult = new ServiceQueryResult(listName);
			queryResult.setData(person);
		}
		return queryResult;

	}

	/**
	 * Returns the index of the first column with any sort direction, or -1 when the design is
	 * null, has no columns or none is sorted.
	 */
	private int getFirstSortedColumn(final FolderDesign folderDesign) {
		int RESULT_OF_NO_SORT_COLUMN_FOUND = -1;
		int idx = RESULT_OF_NO_SORT_COLUMN_FOUND;
		if (folderDesign != null) {

			List columns = folderDesign.getColumns();
			if (columns != null && columns.size() != 0) {

				boolean isFound = false;
				for (int i = 0; i < columns.size() && (!isFound); i++) {
					FolderDesignColumn column = (FolderDesignColumn) columns.get(i);
					SortDirection sortDirection = column.getSortDirection();
					if (sortDirection == SortDirection.BOTH || sortDirection == SortDirection.ASCENDING
					|| sortDirection == SortDirection.DESCENDING) {
						isFound = true;
						idx = i;
					}
				}

			}

		}

		return idx;

	}

	/* (non-Javadoc)
	 * @see com.ibm.rcp.csiviews.providers.AbstractExternalContentDelegate#getUserName()
	 */
	@Override
	public String getUserName() {
		return _username;
	}

}
