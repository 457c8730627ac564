package com.ibm.common.services.gdata.contact;

import com.ibm.csi.types.BaseDocumentListingProfile;
import com.ibm.csi.types.FindByKeyProfile;
import com.ibm.csi.types.ServiceException;
import com.ibm.rcp.csiviews.providers.AbstractOfflineContentDelegate;
import com.ibm.rcp.csiviews.providers.IExternalContentDelegate;
import com.ibm.rcp.csiviews.providers.IExternalRuntimeDocumentStore;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import lotus.domino.Document;
import lotus.domino.Item;
import lotus.domino.NotesException;

/**
 * Offline Content Delegate for Google Contacts. Sublasses
 * {@link AbstractOfflineContentDelegate}
 * 
 */
public class GContactOfflineContentDelegate extends AbstractOfflineContentDelegate {

	private static final Logger _logger = Logger.getLogger("GCalendarOfflineContentDelegate");
	private GContactExternalContentDelegate _delegate = null;

	/**
	 * Constructor
	 */
	public GContactOfflineContentDelegate() {
		super();
		_logger.log(Level.FINE, "Instantiated new GCalendarOfflineContentDelegate");
	}

	@Override
	public List getDocuments(Object database, String viewName, String personUnid,
	BaseDocumentListingProfile docListingProfile, IExternalRuntimeDocumentStore docStore,
	IExternalContentDelegate externalDelegate) {
		List result = new ArrayList();
		// Invalid arguments still go through mapToDocuments, giving an empty list, or null if the
		// database cannot open.
		if (externalDelegate == null || docListingProfile == null || docStore == null || database == null) {

			/**
			 * invalid parameters
			 */

			return this.mapToDocuments((FindByKeyProfile) docListingProfile, result);
		}
		this.setParam(database, viewName, personUnid, docListingProfile, docStore);

		List allEntries = null;
		// Only this delegate type supplies entries; any other delegate leaves the list empty.
		if (externalDelegate instanceof GContactExternalContentDelegate){
			this._delegate = (GContactExternalContentDelegate) externalDelegate;
			try {
				// The profile must be a FindByKeyProfile, since it is cast here and again below.
				allEntries = this._delegate.getExternalDocuments(
					docStore,
					(FindByKeyProfile) docListingProfile,
					false);
			}
			catch (SecurityException se) {
				_logger.log(Level.WARNING, "Error occurs when get external documents", se);
			}
			catch (ServiceException se) {
				_logger.log(Level.WARNING, "Error occurs when get external documents", se);
			}
		}

		if (allEntries == null) {
			allEntries = new ArrayList();
		}

		/**
		 * Sets the necessary info for offline caching
		 */
		Iterator iter = allEntries.iterator();
		Map m = null;
		while (iter.hasNext()) {
			m = (Map) iter.next();

			//extract the sourcename from datasource
			m.put("SourceName", this.getDataSource().getKey());
			m.put("Updated",m.get("LastModifiedTime"));

			// For account "a" and contact id "7" this gives "LINKED_CONTACT_a7"; a missing value
			// becomes the text "null".
			m.put("ApptUNID", "LINKED_CONTACT_"+String.valueOf(m.get("AccountName"))+String.valueOf(m.get("ContactID")));
			result.add(m);
		}

		return this.mapToDocuments((FindByKeyProfile)docListingProfile, result);

	}

	/**
	 * Map's the data in the list of map to #lotus.domino.Document.class.
	 * 
	 * a new document will be created for each of item in the list, and the map
	 * in item will be put into the Document, with the same key and value in the
	 * map. Deleted entries are skipped.
	 * 
	 * @param cachedDataList
	 *            - the Map Structure that have been generated
	 * @return a list contains all the data, or null if the database could not
	 *         be opened
	 */
	private List mapToDocuments(FindByKeyProfile prof, List cachedDataList) {

		List cacheNotesDocumentList = new ArrayList();

		if (cachedDataList != null) {

			// Null here differs from an empty list: it means the database could not be opened.
			if (!this.openDatabase()) {
				return null;
			}

			Document doc = null;

			for (int i = 0; i < cachedDataList.size(); i++) {
				try {
					doc = this.getDatabase().createDocument();
					String key = null;
					Object o = null;
					Item item = null;
					Map cachedInfo = (Map) cachedDataList.get(i);
					
					
					String type = (String) cachedInfo.get("Form");
					if ("Person".equalsIgnoreCase(type)){
						// notes will not cache deleted contact entry
						if (cachedInfo.get("IsDeleted").equals("True")) {
							continue;
						}
						
						for (Iterator iter = cachedInfo.keySet().iterator(); iter.hasNext();) {
							key = (String) iter.next();
							o = cachedInfo.get(key);
							if (o != null) {

								String value = o.toString();
								if (value != null) {
									
									// Every non-null value is stored as its toString text.
									doc.replaceItemValue(key, value);
								}

							}

						}
					}else if("Group".equalsIgnoreCase(type)){
						// notes will not cache deleted group entry
						if (cachedInfo.get("HasBeenDeleted").equals("True")) {
							continue;
						}
						
						for (Iterator iter = cachedInfo.keySet().iterator(); iter.hasNext();) {
							key = (String) iter.next();
							o = cachedInfo.get(key);
							if (o != null) {

								String value = o.toString();
								if (value != null) {
									doc.replaceItemValue(key, value);
	
								}

							}

						}
						
						
						// The loop stored Members as a single string; it is reset here and
						// refilled as a text list.
						doc.replaceItemValue("Members", "");
						item = doc.getFirstItem("Members");
						Vector values = (Vector)cachedInfo.get("Members");
						
						if (values != null) {
							item.appendToTextList(values);
			
						}
						
						
					}

					// Entries whose Form is neither Person nor Group are added with no items.
					cacheNotesDocumentList.add(doc);

				}
				catch (NotesException ne) {
					// A failing entry is logged and skipped, and the remaining entries are still
					// mapped.
					_logger.log(Level.WARNING, "Error occurs when get map external data to Notes documents", ne);
				}

			}

		}

		return cacheNotesDocumentList;

	}

}
