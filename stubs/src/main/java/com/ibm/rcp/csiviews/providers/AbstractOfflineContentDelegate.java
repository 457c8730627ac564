// Stand-in for the IBM Notes client's com.ibm.rcp.csiviews.providers.AbstractOfflineContentDelegate: base of the delegates that write external data into a local Notes database.
package com.ibm.rcp.csiviews.providers;

import com.ibm.csi.types.BaseDocumentListingProfile;

import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import lotus.domino.Database;
import lotus.domino.DateTime;

public abstract class AbstractOfflineContentDelegate {
	private Object context;
	private IExternalRuntimeDocumentStore dataSource;
	private Database database;

	/** The host asks for the documents of a store; the context is the local database to write them to. */
	public abstract List getDocuments(Object context, String userName, String key, BaseDocumentListingProfile profile,
			IExternalRuntimeDocumentStore store, IExternalContentDelegate delegate);

	protected void setParam(Object context, String userName, String key, BaseDocumentListingProfile profile,
			IExternalRuntimeDocumentStore store) {
		this.context = context;
		this.dataSource = store;
	}

	protected boolean openDatabase() {
		database = context instanceof Database ? (Database) context : null;
		return database != null;
	}

	protected Database getDatabase() {
		return database;
	}

	protected IExternalRuntimeDocumentStore getDataSource() {
		return dataSource;
	}

	/** The local time zone in Notes' form, e.g. "Z=-1 DST=1 ZN=Europe/Berlin". */
	protected String createTimezone() {
		TimeZone zone = TimeZone.getDefault();
		return "Z=" + (-zone.getRawOffset() / 3600000) + " DST=" + (zone.useDaylightTime() ? 1 : 0) + " ZN=" + zone.getID();
	}

	protected DateTime createDateOnly(Date date) {
		return new DateTime(date, true, false);
	}

	protected DateTime createTimeOnly(Date date) {
		return new DateTime(date, false, true);
	}

	protected DateTime createDateTime(Date date) {
		return new DateTime(date, false, false);
	}
}
