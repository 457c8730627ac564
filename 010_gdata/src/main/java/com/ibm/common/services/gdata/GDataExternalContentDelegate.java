/*
 * Serves as the base for delegates that read content through a GData GoogleService. Subclasses
 * fill in _service and _defaultUrl. doAuthentication records the username and passes the
 * credentials to that service. getDateFormat hands every subclass one shared formatter for display
 * dates.
 */
package com.ibm.common.services.gdata;

import com.google.gdata.client.GoogleService;
import com.google.gdata.util.AuthenticationException;
import com.ibm.rcp.csiviews.providers.AbstractExternalContentDelegate;
import com.ibm.rcp.csiviews.util.UtilHelper;

import java.net.URL;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.logging.Level;
import java.util.logging.Logger;

public abstract class GDataExternalContentDelegate extends AbstractExternalContentDelegate
{
	// Static Fields
	private static final Logger _logger = Logger.getLogger(GDataExternalContentDelegate.class.getName());
	protected static final String _APPLICATION_NAME = "ibm-notes-8.5";
	
	// Constants
	protected static final long MINUTES_PER_DAY = 24 * 60;
	public static final long MILLISECONDS_PER_MINUTE = 60 * 1000;
	/**
	 * 60,000 ms per minute times 1,440 minutes gives 86,400,000 ms per day.
	 */
	public static final long MILLISECONDS_PER_DAY = MILLISECONDS_PER_MINUTE * MINUTES_PER_DAY;
	
	// Fields
	protected GoogleService _service;
	protected URL _defaultUrl;
	protected String _username;
	private static final SimpleDateFormat _DATE_FORMAT = new SimpleDateFormat("yyyyMMdd'T'HHmmss',00'Z");
	
	// Methods
	public boolean doAuthentication(String username, String password) throws SecurityException
	{
		// Placeholder or empty usernames skip sign-in and report success, so _username keeps its
		// previous value.
		if ("com.ibm.rcp.navigator.emptyusername".equals(username) || "".equals(username) || "emptyusername".equals(username))
		{
			_logger.log(Level.WARNING, Activator.getResourceString("warn.skipauthentication.public"));
			return true;
		}
		// The username is stored before the service check, so it stays set even when
		// authentication then throws.
		_username = username;
		if (_service != null)
		{
			try
			{
				UtilHelper.logFed(getSource(), "setGoogleUserCredentials", 0);
				
				_service.setUserCredentials(username, password);
				
				UtilHelper.logFed(getSource(), "setGoogleUserCredentials", 1);
				
				return true;
			}
			catch (AuthenticationException ae)
			{
				_logger.log(Level.WARNING, Activator.getResourceString("warn.authentication.exception"), ae);
				throw new SecurityException(ae.getMessage());
			}
		}
		// This is reached only when no subclass has created a service.
		throw new SecurityException(Activator.getResourceString("warn.authentication.uninitializedservice.exception"));
	}
	
	protected static DateFormat getDateFormat()
	{
		return _DATE_FORMAT;
	}
	
	public String getUserName()
	{
		return _username;
	}
}
