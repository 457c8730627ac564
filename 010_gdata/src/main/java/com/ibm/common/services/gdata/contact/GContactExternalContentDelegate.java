/*
 * Supplies the shared contact delegate with a GContactService as its contact source.
 */
package com.ibm.common.services.gdata.contact;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * External content delegate for Google contacts.
 * 
 *
 */
public class GContactExternalContentDelegate extends AbstractContactExternalContentDelegate {

	private static final Logger _logger = Logger.getLogger("GContactExternalContentDelegate");

	/**
	 * Constructor
	 */
	public GContactExternalContentDelegate() {
		super();
		// Set in the constructor, so doAuthentication always has a service to log in to.
		_contactService = new GContactService();
		_logger.log(Level.FINE, "Instantiated new GContactExternalContentDelegate");
	}
}
