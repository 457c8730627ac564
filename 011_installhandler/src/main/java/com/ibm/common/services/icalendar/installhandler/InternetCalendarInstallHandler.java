/*
 * Registers a desktop entry as the Linux handler for the text/calendar MIME type once the Eclipse
 * Update feature is configured, and offers helpers that build file paths inside the feature's
 * install site. completeConfigure writes the .desktop file, adds its name to mimeinfo.cache, then
 * makes it the default in defaults.list, each step logging its own I/O errors and going on to the
 * next. The path helpers read the feature stored by initialize, so initialize has to run before
 * any of them.
 */
package com.ibm.common.services.icalendar.installhandler;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.URL;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.Platform;
import org.eclipse.update.core.BaseInstallHandler;
import org.eclipse.update.core.IFeature;
import org.eclipse.update.core.IFeatureContentConsumer;
import org.eclipse.update.core.IIncludedFeatureReference;
import org.eclipse.update.core.IInstallHandlerEntry;
import org.eclipse.update.core.IPluginEntry;
import org.eclipse.update.core.ISite;
import org.eclipse.update.core.InstallMonitor;

public class InternetCalendarInstallHandler extends BaseInstallHandler {
    private static final String CLASS_NAME       = InternetCalendarInstallHandler.class.getName();
    private static final Logger _logger          = Logger.getLogger(CLASS_NAME);
    /**
     * Used as the MimeType value in the desktop entry and as the key looked up and written in both
     * cache files.
     */
    private static final String MIME_TYPE        = "text/calendar";
    /**
     * Printed as the first line when mimeinfo.cache is rewritten, because the Properties table
     * cannot hold a section header.
     */
    private static final String MIME_CACHE_HEADER = "[MIME Cache]";
    private static final String DEFAULTS_LIST_HEADER = "[Default Applications]";
    /**
     * Set only by initialize; the path helpers dereference it, and getFeatureSitePath uses it when
     * _consumer is null.
     */
    private IFeature feature;
    private IFeatureContentConsumer _consumer = null; 

    /*
     * (non-Javadoc)
     * 
     * @see org.eclipse.update.core.IInstallHandler#initialize(int,
     * org.eclipse.update.core.IFeature,
     * org.eclipse.update.core.IInstallHandlerEntry,
     * org.eclipse.update.core.InstallMonitor)
     */
    public void initialize(int type, IFeature feature, IInstallHandlerEntry handlerEntry, InstallMonitor monitor) 
            throws CoreException {
        // Kept before calling super so the helpers can use the feature without depending on base
        // class fields.
        this.feature = feature;
        super.initialize(type, feature, handlerEntry, monitor);
    }
    
    /*
     * (non-Javadoc)
     * 
     * @see org.eclipse.update.core.IInstallHandler#completeConfigure()
     */
    public void completeConfigure() throws CoreException {
    	// On any other OS the method does nothing.
    	if ("linux".equalsIgnoreCase(Platform.getOS())) {
    		//	Create the desktop file
    		StringBuilder desktopStringBuilder = new StringBuilder("[Desktop Entry]\n");
    		desktopStringBuilder.append("Encoding=UTF-8\n");
    		desktopStringBuilder.append("Name=IBM Notes (iCalendar)\n");
    		desktopStringBuilder.append("NoDisplay=true\n");
    		desktopStringBuilder.append("Type=Application\n");
    		desktopStringBuilder.append("MimeType=" + MIME_TYPE + "\n");
    		// The %U field code lets the desktop environment pass the URLs of the calendar files
    		// being opened to the launcher.
    		desktopStringBuilder.append("Exec=\"/opt/ibm/notes/framework/rcp/rcplauncher\" -config notes \"-com.ibm.common.services.icalendar#com.ibm.common.services.icalendar.command\" %U\n");
    		desktopStringBuilder.append("Icon=/opt/ibm/notes/notes.ico\n");
    		desktopStringBuilder.append("Terminal=false\n");
    		desktopStringBuilder.append("Categories=Application;Office\n");
    		
    		FileWriter fw = null;
			try {
				// FileWriter truncates any existing entry, so every configure replaces it with
				// this content; a FileNotFoundException, for example from a missing or unwritable
				// directory, is ignored without logging.
				fw = new FileWriter(new File("/usr/share/applications/ibm-notes-icalendar.desktop"));
				fw.write(desktopStringBuilder.toString());
			} catch (FileNotFoundException e1) {
				//	Do nothing
			} catch (IOException e1) {
				_logger.log(Level.WARNING, e1.getMessage(), e1);
			} finally {
				// Closing in finally flushes the buffered text and releases the handle even when
				// write fails.
				if (fw != null) {
					try {
						fw.close();
					} catch (IOException e1) {
						_logger.log(Level.WARNING, e1.getMessage(), e1);
					}
				}
			}
			
    		//	Update the mimeinfo cache file
    		File MIMEinfo = new File("/usr/share/applications/mimeinfo.cache");
			InputStream istream = null;
			PrintStream pStream = null;
			try {
				// If the path is a directory, createNewFile does not replace it, and opening it as
				// a stream below throws an IOException that the catch logs.
				if (!MIMEinfo.exists() || MIMEinfo.isDirectory()) {
					MIMEinfo.createNewFile();
				}
				
				// When the file cannot be written it is left untouched and no message is logged.
				if (MIMEinfo.exists() && MIMEinfo.canWrite()) {
					boolean writeFile = false;
					Properties mimeinfoProperties = new Properties();
					istream = new FileInputStream(MIMEinfo);
					// Properties.load splits each line at '=', ':' or whitespace, so a line such
					// as "text/calendar=a.desktop;" gives the key text/calendar with the value
					// "a.desktop;".
					mimeinfoProperties.load(istream);
					
					if (mimeinfoProperties.containsKey(MIME_TYPE)) {
						String mimeProperty = mimeinfoProperties.getProperty(MIME_TYPE);
						// Appends rather than replaces, keeping other handlers:
						// "a.desktop;b.desktop" gains a ';' and becomes
						// "a.desktop;b.desktop;ibm-notes-icalendar.desktop".
						if (mimeProperty.indexOf("ibm-notes-icalendar.desktop") == -1) {
							if (!mimeProperty.endsWith(";")) {
								mimeProperty += ";";
							}
							mimeinfoProperties.setProperty(MIME_TYPE, mimeProperty + "ibm-notes-icalendar.desktop");
							writeFile = true;
						}
					} else {
						mimeinfoProperties.put(MIME_TYPE, "ibm-notes-icalendar.desktop");
						writeFile = true;
					}
					
					// When the name is already listed, writeFile stays false and the file is not
					// rewritten.
					if (writeFile) {
						// Truncates and rewrites the whole file; entries come out in the
						// Properties table's iteration order, not the file's original line order,
						// and any comment lines read by load are dropped.
						pStream = new PrintStream(new FileOutputStream(MIMEinfo));
						pStream.println(MIME_CACHE_HEADER);
						for (Iterator<Map.Entry<Object, Object>> iterator = mimeinfoProperties.entrySet().iterator(); iterator.hasNext();) {
							Map.Entry<Object, Object> entry = iterator.next();
							// The section header is read back as the key "[MIME"
							if ("[MIME".equals(entry.getKey())) {
								continue;
							}
							pStream.println(entry.getKey() + "=" + entry.getValue());
						}
					}
				}
			} catch (IOException e) {
				_logger.log(Level.WARNING, e.getMessage(), e);
			} finally {
				if (istream != null) {
					try {
						istream.close();
					} catch (IOException e) {
						_logger.log(Level.WARNING, e.getMessage(), e);
					}
				}
				if (pStream != null) {
					// Closing the PrintStream flushes the rewritten contents to disk.
					pStream.close();
				}
			}
    		
			//	Update the desktop list file
    		File DEFAULTSlist = new File("/usr/share/applications/defaults.list");
			// Reset so that the finally block below does not close the streams from the mimeinfo
			// step a second time.
			istream = null;
			pStream = null;
			try {
				if (!DEFAULTSlist.exists() || DEFAULTSlist.isDirectory()) {
					DEFAULTSlist.createNewFile();
				}
				
				if (DEFAULTSlist.exists() && DEFAULTSlist.canWrite()) {
					Properties defaultsListProperties = new Properties();
					istream = new FileInputStream(DEFAULTSlist);
					defaultsListProperties.load(istream);
					
					boolean writeFile = false;
					if (defaultsListProperties.containsKey(MIME_TYPE)) {
						String defaultsListProperty = defaultsListProperties.getProperty(MIME_TYPE);
						boolean isIBMApp = false;
						if (defaultsListProperty != null) {
							// A plain substring test, so a value that lists the name among others
							// also counts as already set.
							isIBMApp = (defaultsListProperty.indexOf("ibm-notes-icalendar.desktop") > -1); 
						}
						if (!isIBMApp) {
							// Unlike the mimeinfo step, this replaces any existing default
							// outright instead of appending to it.
							defaultsListProperties.setProperty(MIME_TYPE, "ibm-notes-icalendar.desktop");
							writeFile = true;
						}
					} else {
						defaultsListProperties.put(MIME_TYPE, "ibm-notes-icalendar.desktop");
						writeFile = true;
					}
						
					if (writeFile) {
						pStream = new PrintStream(new FileOutputStream(DEFAULTSlist));
						// Written first for the same reason as the mimeinfo header; load reads
						// that header back as the key "[Default".
						pStream.println(DEFAULTS_LIST_HEADER);
						for (Iterator<Map.Entry<Object, Object>> iterator = defaultsListProperties.entrySet().iterator(); iterator.hasNext();) {
							Map.Entry<Object, Object> entry = iterator.next();
							// The section header is read back as the key "[Default"
							if ("[Default".equals(entry.getKey())) {
								continue;
							}
							pStream.println(entry.getKey() + "=" + entry.getValue());
						}
					}
				}
			} catch (IOException e) {
				_logger.log(Level.WARNING, e.getMessage(), e);
			} finally {
				if (istream != null) {
					try {
						istream.close();
					} catch (IOException e) {
						_logger.log(Level.WARNING, e.getMessage(), e);
					}
				}
				if (pStream != null) {
					pStream.close();
				}
			}
    	}
    }

	/**
	 * Unconfiguring leaves the desktop file and both cache entries in place.
	 */
	public void completeUnconfigure() throws CoreException {
	}

    /**
     * @return The path to the feature site, or null if not found or path
     * can not be retrieved.
     */
    String getFeatureSitePath() {
    	ISite site = null;
    	// The consumer's feature takes precedence over the feature given to initialize.
    	if (_consumer != null) {
    		site = _consumer.getFeature().getSite();
    	} else {
    		site = feature.getSite();
    	}
    		
        if (site == null) {
            return null;
        }

        URL urlBase = site.getURL();
        if (urlBase == null) {
            return null;
        }

        // For a site URL of file:/opt/app/ this gives "/opt/app/".
        String rootPath = urlBase.getPath();
        String resolvedPath = null;
        
        try {
            // getCanonicalPath resolves "." and ".." segments and symbolic links, and removes any
            // trailing slash.
            resolvedPath = new File(rootPath).getCanonicalPath();
        } catch (IOException e) {
            return null;
        }
        // Adds the slash back so that callers can append "plugins/" or "features/" directly, so
        // "/opt/app" becomes "/opt/app/".
        if (!resolvedPath.endsWith("/")) {
            resolvedPath += "/";
        }
        return resolvedPath;
    }

    /**
     * Returns full path to the specified plugin. Plugin must be installed in the "plugins" directory, but
     * 	does not need to match the output produced by the getPluginPath().
     * 
     * @param pluginName
     * @return Full plugin path in the Feature site, or null if the plugin is not found.
     */
    String getExternalPluginPath(String pluginName) {
        String path = null;
        String featureSitePath = getFeatureSitePath();
        // The qualifier is the fourth version segment, so version 1.0.0.abc gives "abc".
        String qualifier = feature.getVersionedIdentifier().getVersion().getQualifierComponent();
        File externalPlugins = new File(featureSitePath + "plugins/");
        // listFiles returns null when the plugins directory is missing or is not a directory.
        File[] plugins = externalPlugins.listFiles();
        if (plugins == null) {
            return path;
        }
        
        for (int i = 0; i < plugins.length; i++) {
        	String pluginNameOnDisk = plugins[i].getName();
			// Both tests are substring matches, and the first hit in listFiles order wins; that
			// order is not specified, so several matching entries make the result depend on the
			// file system.
			if ((pluginNameOnDisk.indexOf(pluginName) > -1) &&
				(pluginNameOnDisk.indexOf(qualifier) > -1)) {
				path = plugins[i].getAbsolutePath();
				break;
			}
		}
        
        return path;
    }
    
    /**
     * @param pluginName
     * @return Full plugin path in the Feature site, or null if the plugin is not found.
     */
    String getPluginPath(String pluginName) {
        String resolvedFeatureSitePath = getFeatureSitePath();
        String resolvedPluginPath = null;
        IPluginEntry pluginEntry = null;

        if (feature != null) {
            pluginEntries = feature.getPluginEntries();
        }
        if (pluginEntries == null) {
            return resolvedPluginPath;
        }

        for (int i = 0; i < pluginEntries.length; i++) {
            pluginEntry = pluginEntries[i];
            
            // Unlike getExternalPluginPath, this needs an exact identifier match against the
            // feature's declared plugin entries.
            if ((pluginEntry == null) || 
            	(!(pluginEntry.getVersionedIdentifier().getIdentifier().equals(pluginName)))) {
            	continue;
            };

            // Builds the path without touching the disk, for example
            // "/opt/app/plugins/com.x_1.0.0", so the result may not exist.
            resolvedPluginPath = (resolvedFeatureSitePath + "plugins/"
                    + pluginName + "_" + pluginEntry.getVersionedIdentifier()
                    .getVersion().toString());
            break;
        }

        return resolvedPluginPath;
    }
    
    /**
     * @param featureName
     * @return Full path to feature, or null if not found.
     */
    String getFeaturePath(String featureName) {
        String resolvedFeatureSitePath = getFeatureSitePath();
        String resolvedFeaturePath = null;
        IIncludedFeatureReference featureRef = null;
        IIncludedFeatureReference[] includedFeatureRefs = null;

        try {
            // A CoreException from this call or from the loop is caught below, and the method then
            // returns whatever path it has found so far.
            includedFeatureRefs = feature.getIncludedFeatureReferences();
            if (includedFeatureRefs == null) {
                return resolvedFeaturePath;
            }

            for (int i = 0; i < includedFeatureRefs.length; i++) {
                featureRef = includedFeatureRefs[i];
                
                if ((featureRef == null) || 
                	(!(featureRef.getVersionedIdentifier().getIdentifier().equals(featureName)))) {
                	continue;
                }

                // Built like getPluginPath but under "features/", for example
                // "/opt/app/features/com.y_2.0.0", and likewise not checked on disk.
                resolvedFeaturePath = (resolvedFeatureSitePath + "features/"
                        + featureName + "_" + featureRef
                        .getVersionedIdentifier().getVersion().toString());
                
                break;
            }
        } catch (CoreException e) {
        	//	Do nothing
        }
        
        return resolvedFeaturePath;
    }
}
