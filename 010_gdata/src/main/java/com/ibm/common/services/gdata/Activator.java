package com.ibm.common.services.gdata;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import org.eclipse.core.runtime.Platform;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;

/**
 * Main activator class for the plugin.  Sets the plugin ID
 * retrieves resource strings, etc.
 */
public class Activator extends AbstractUIPlugin {

	/**
	 * The plugin id 
	 */
	public static final String PLUGIN_ID = "com.ibm.common.services.gdata";
	private static Activator plugin;
	private ResourceBundle _resourceBundle;
	private BundleContext _context;

	public Activator()
	{
		// The constructor publishes the shared instance, so getDefault works before start is
		// called.
		plugin = this;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.ui.plugin.AbstractUIPlugin#start(org.osgi.framework
	 * .BundleContext)
	 */
	public void start(BundleContext context) throws Exception {
		super.start(context);
		_context = context;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.ui.plugin.AbstractUIPlugin#stop(org.osgi.framework.
	 * BundleContext)
	 */
	public void stop(BundleContext context) throws Exception {
		// After this, getDefault returns null until another instance is constructed.
		plugin = null;
		_context = null;
		super.stop(context);
	}
	
	/**
	 * A simple utility method for getting the resource strings 
	 * from the resource bundle associated with this plugin.
	 * 
	 * @param key The key for the desired string
	 * @return resource string for the given key or key if not found
	 */
	public static String getResourceString( String key )
	{
		ResourceBundle bundle = Activator.getDefault().getResourceBundle();
		try
		{
			// A null bundle or a missing key gives back the key itself, so callers always get a
			// displayable string.
			return (null != bundle) ? bundle.getString( key ) : key;
		}
		catch( MissingResourceException e )
		{
			return key;
		}
	}
	
	/**
	 * Utility method for returning a formatted message
	 * 
	 * @param key The key for the desired string
	 * @param replacements to replace tokens in the text of the associated key
	 * @return String
	 */
	public static String getResourceString( String key, String[] replacements )
	{
		// The resolved text is the MessageFormat pattern, so {0}, {1} are filled from replacements
		// in order. A missing key is formatted as the pattern.
		MessageFormat formatter = new MessageFormat(getResourceString(key));
		return formatter.format( replacements );
	}
	
	/**
	 * Returns the plugin's resource bundle,
	 */
	public ResourceBundle getResourceBundle() {
		// Loaded lazily and only once start has stored the context. Before that this returns null,
		// and lookups fall back to the key.
		if( null == _resourceBundle && null != _context )
		{
			Bundle b = _context.getBundle();
			if( null != b )
			{
				_resourceBundle = Platform.getResourceBundle( b );
			}
		}
		
		return _resourceBundle;
	}

	/**
	 * Returns the shared instance.
	 */
	public static Activator getDefault() {
		return plugin;
	}	
}
