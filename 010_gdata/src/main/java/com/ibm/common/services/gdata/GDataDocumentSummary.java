package com.ibm.common.services.gdata;

import com.ibm.rcp.csiviews.providers.ExternalDocumentSummary;

/**
 * Extended class from ExternalDocumentSummary that contains logic to override
 * url links.  When the user changes, or the link is requested again shortly
 * after the last call, the link is wrapped in a google logout url that
 * continues to the document.
 */
public class GDataDocumentSummary extends ExternalDocumentSummary {
	
	/**
	 * Tracks the last user that has been made active.
	 */
	private static String  _lastUsername = null;
	
	/**
	 * Interval in milliseconds within which a repeated call gets
	 * the logout url.
	 */
	private static long _URL_DELAY = 1500;
	
	/**
	 * The user name for a particular document
	 */
	private String _username;
	
	/**
	 * Time of the last call, in case its too frequent
	 */
	private long _timeOfLastCall = 0;
	
	/**
	 * URL string, fully qualified for the document in GoogleCal
	 */
	private String _url;

	public void setUrl(String url, String username){
		_url = url;  
		_username = username;
	}
	
	/**
	 * This method will return an appropriate URL for the body body based on if it is 
	 * the last user displayed or not.
	 */
	public String getUrl() {
		// _lastUsername is static, so a user switch is detected across all summaries, not per
		// document.
		String returnString = _url;
		
		// sets the last username the first time this is used
		if (_lastUsername == null)
			_lastUsername = _username;
		
		// do if we are in a new user, or we are called within the last 1.5 seconds.
		if ( (_username != null && !_username.equals(_lastUsername)) ||
			 (System.currentTimeMillis() - _timeOfLastCall < _URL_DELAY)) {

			// do any url substitutions if necessary
			_lastUsername = _username;
			String currentContent = returnString;
			// "%" is encoded first so the "%" signs added by the later replacements stay as they
			// are. For example, "a?b" becomes "a%3Fb", not "a%253Fb".
			currentContent = currentContent.replaceAll("%", "%25");
			currentContent = currentContent.replaceAll(":", "%3A");
			currentContent = currentContent.replaceAll("/", "%2F");
			currentContent = currentContent.replaceAll("\\?", "%3F");
			currentContent = currentContent.replaceAll("\\=", "%3D");
			currentContent = currentContent.replaceAll("&", "%26");
			currentContent = currentContent.replaceAll("#", "%23");
			currentContent = currentContent.replaceAll("\\+", "%2B");
			// The same encoded address is passed as both the continue and the followup parameter.
			String logoutUrl = "http://www.google.com/accounts/Logout?continue=" + currentContent + "&followup="+currentContent;
			returnString = logoutUrl;
			// Only the logout branch records the time. The 1500 ms window therefore counts from
			// the last logout URL, and the very first call never falls inside it.
			_timeOfLastCall = System.currentTimeMillis();
		}
		return returnString;
	}
	
	public String getRuntimeUrl() {
		return getUrl();
	}
}
