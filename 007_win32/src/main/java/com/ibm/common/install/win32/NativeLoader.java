package com.ibm.common.install.win32;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies a native library to a temporary location so that it can be loaded with
 * {@link System#load(String)}, for applications that bundle their DLLs.
 */
public final class NativeLoader
{

	private String uniqueName = null;
	
	public NativeLoader(String uniqueName){
		this.uniqueName = uniqueName;
	}
	
	/**
	 * This method will return the temporary location of the library.  Callers should call 
	 * {@link System#load(String)} on the string value returned by this function.
	 * 
	 * @param absoluteLibraryPath the absolute path of the library.
	 * 
	 * @return the location of the library.
	 * 
	 * @throws Exception if there is an error.
	 */
	public String getLibPath(String absoluteLibraryPath) throws Exception
	{
		FileInputStream fio = new FileInputStream(absoluteLibraryPath);
		if (fio == null)
			throw new Exception("File not found: "+absoluteLibraryPath);
		return getLibPath(fio);
	}

	/**
	 * This method will return the temporary location of the library.  Callers should call 
	 * {@link System#load(String)} on the string value returned by this function.
	 * 
	 * @param loader the classloader that loaded the application containing the resource.
	 * @param libResPath the path relative to the classloader of the library.
	 * 
	 * @return the location of the library.
	 * 
	 * @throws Exception if there is an error.
	 */
	public String getLibPath(ClassLoader loader, String libResPath) throws Exception
	{
		InputStream is = loader.getResourceAsStream(libResPath);
		if (is == null)
			throw new Exception("Resource not found using Classloader: "+libResPath);
		return getLibPath(is);
	}

	/**
	 * This method will return the temporary location of the library.  Callers should call 
	 * {@link System#load(String)} on the string value returned by this function.
	 * 
	 * @param fio the stream holding the library contents.
	 * 
	 * @return the location of the library.
	 * 
	 * @throws Exception if there is an error.
	 */
	public String getLibPath(InputStream fio) throws Exception
	{
		//get a temporary location to bundle the file in.
		String tempDirLoc = System.getProperty("java.io.tmpdir");
		// uniqueName names both this directory and the prefix of each copy. For "Win32Helper.dll"
		// a copy looks like Win32Helper.dll123.dll inside tmpdir\Win32Helper.dll.
		File tempDir = new File(tempDirLoc + System.getProperty("file.separator") + uniqueName); //invent a location for the dll in Temp
		File libFile = getTempLibFile(tempDir); //create a new temp file

		FileOutputStream fos = new FileOutputStream(libFile);

		try
		{
			// writeStream closes the input stream on both success and failure, so only the output
			// stream is closed here.
			writeStream(fio, fos);
		}
		finally
		{
			fos.close(); // Flush to OS
		}

		return libFile.getAbsolutePath();
	}

	
	protected File getTempLibFile(File tempLibLocation) throws Exception
	{
		File[] files;
		if ( tempLibLocation.exists() ){
			files = tempLibLocation.listFiles(new FilenameFilter() {
				@Override
				public boolean accept(File dir, String name) {
					if ( name.startsWith(uniqueName) && name.endsWith(".dll") )
						return true;
					return false;
				}
			});
			// Removes leftover copies from earlier runs. A copy still loaded by a running process
			// cannot be deleted on Windows; the ignored delete result leaves it in place.
			for ( File file : files ){
				if ( file.canRead() )
					file.delete();
			}
		}
		tempLibLocation.mkdirs();
		// File.createTempFile needs a uniqueName of at least three characters. Its random middle
		// part keeps a new copy from clashing with an older one that could not be deleted.
		final File rc = File.createTempFile(uniqueName, ".dll", tempLibLocation);
		// Deletion is attempted only when the JVM exits normally.
		rc.deleteOnExit();
		return rc;
	}

	/**
	 * Writes data from the InputStream to the OutputStream, then closes the InputStream.
	 * 
	 * @param input the stream to read from.
	 * @param output the stream to write to.
	 * 
	 * @throws IOException if reading or writing fails.
	 */
	private static void writeStream(final InputStream input,
									final OutputStream output) throws IOException
	{
		try
		{
			final byte[] buf = new byte[8192];
			for (;;)
			{
				final int bytesRead = input.read(buf);
				if (bytesRead == -1) // end of stream
					break;
				output.write(buf, 0, bytesRead);
			}
		}
		catch (Throwable ioe)
		{
			// cleanup
			try
			{
				input.close();
			}
			catch (Throwable t1)
			{
				// ignore
			}
			throw ioe;
		}

		try
		{
			input.close();
		}
		catch (Throwable t1)
		{
			// ignore
		}
	}
}
