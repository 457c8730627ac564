package com.ibm.common.components.staticanalysis.internal.core.results.exporters;

import com.ibm.common.components.staticanalysis.core.results.exporters.SAAbstractExporterSettings;

/**
 * Settings shared by the exporters that write their results to a file.
 */
public abstract class SAAbstractFileExporterSettings extends SAAbstractExporterSettings
{
	/**
	 * Defaults to zipped output; only code in this package can change it.
	 */
	protected boolean	fZipResults	= true;

	/**
	 * exportResult overwrites this from its logging argument on every call.
	 */
	protected boolean	fLogging	= false;

	/**
	 * Subclass constructors set this. exportResult uses it to build default file names and to
	 * check the suffix of a given file name.
	 */
	protected String	fExtension;

	/**
	 * Internal method to set the zip results flag.
	 * 
	 * @param set
	 *            - If true, the resulting export will be zipped.
	 */
	void setZipResults(boolean set)
	{
		fZipResults = set;
	}

	/**
	 * Internal method to get the zip results flag.
	 * 
	 * @return boolean - If true, the resulting export will be zipped.
	 */
	boolean isZipResults()
	{
		return fZipResults;
	}

	/**
	 * @return the logging
	 */
	public boolean isLogging()
	{
		return fLogging;
	}

	/**
	 * @param logging
	 *            the logging to set
	 */
	public void setLogging(boolean logging)
	{
		fLogging = logging;
	}

	/**
	 * @return the extension
	 */
	public String getExtension()
	{
		return fExtension;
	}

	/**
	 * @param extension
	 *            the extension to set
	 */
	public void setExtension(String extension)
	{
		this.fExtension = extension;
	}
}
