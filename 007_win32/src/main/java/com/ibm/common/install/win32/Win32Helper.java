package com.ibm.common.install.win32;

import java.io.File;
import java.io.FileNotFoundException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.List;

/**
 * This class exposes some simple utility functions for Win32 systems.
 */
public class Win32Helper{

	public static final String WIN32HELPER_DLL = "Win32Helper.dll";
	
	/**
	 * Set only after System.load succeeds, so a failed load leaves it false and a later call tries
	 * again. Both initializers share it, so once either succeeds the other does nothing.
	 */
	private static boolean LOADED = false;
	
	/**
	 * Load the {@value #WIN32HELPER_DLL} DLL.  In order for functions in this class to work, you will
	 * need to provide the {@value #WIN32HELPER_DLL} file to this method, either from the source on the
	 * filesystem or from the Jar archive.
	 * 
	 * @param dll_to_load the DLL to load.
	 * 
	 * @throws FileNotFoundException if dll_to_load does not point to a Win32Helper DLL file.
	 */
	public static void initializeDLL(File dll_to_load) throws FileNotFoundException{
		// The file check runs before the LOADED check, so a missing file throws even when the
		// library is already loaded.
		if ( !dll_to_load.exists() || !dll_to_load.isFile() )
			throw new FileNotFoundException("File '"+dll_to_load.getAbsolutePath()+"' does not exist and could not be loaded.");
		if ( !LOADED ){
			try{
				// The file name becomes the NativeLoader unique name, so copies land in a temp
				// directory named after the DLL.
				String unique_name = dll_to_load.getName();
				NativeLoader loader = new NativeLoader(unique_name);
				String realDllLocation = loader.getLibPath(dll_to_load.getAbsolutePath());
				System.load(realDllLocation);
				LOADED = true;
			}catch ( Exception e ){
				// Load failures surface as an unchecked RuntimeException wrapping the cause, while
				// initializeDLLForEclipse prints the failure and returns false instead.
				throw new RuntimeException(e);
			}
		}
	}
	
	/**
	 * Load the {@value #WIN32HELPER_DLL} DLL.  Helper method for Eclipse where WIN32HELPER_DLL can be fetched from
	 * the classloader as a resource.
	 * 
	 * @return <b>true</b> if successful, <b>false</b> otherwise.
	 */
	public static boolean initializeDLLForEclipse(){
		if ( !LOADED ){
			try{ 
				NativeLoader loader = new NativeLoader(WIN32HELPER_DLL);
				// The DLL is looked up under the plain name Win32Helper.dll at the root of this
				// class's classloader.
				String realDllLocation = loader.getLibPath(Win32Helper.class.getClassLoader(), WIN32HELPER_DLL);
				System.load(realDllLocation);
				LOADED = true;
			}catch ( Exception e ){
				// Failures are printed, not thrown, so the returned flag is the only signal to the
				// caller.
				e.printStackTrace();
			}
		}
		return LOADED;
	}
	
	private static void callGarbageCollection(String function, boolean before){
		// Debug mode is on when this system property is present with any value. Without it, every
		// wrapper reaches its native function with no extra work.
		if ( System.getProperty("com.ibm.rational.team.debug") == null )
			return;
		// Each debug bracket runs two collections with 100 ms pauses, adding at least 200 ms
		// before and again after each native call.
		int num_times = 2;
		if ( before )
			System.out.println("[DEBUG]Calling System.gc "+num_times+" times before native call to '"+function+"'.");
		else
			System.out.println("[DEBUG]Calling System.gc "+num_times+" times after native call to '"+function+"'.");
			
		for ( int i = 0; i < num_times; i++ ){
			System.gc();
			try {
				Thread.sleep(100);
			} catch (Exception e) {
				//don't care
			}
		}
		System.out.println("[DEBUG]Garbage Collection Complete.");
	}
	
	/**
	 * This method gets the 8 dot-three filename of a long filename.  This helps us do os.exec
	 * things which probably would not have succeeded otherwise.  If you need this function to create
	 * the directory structure for the path if it does not yet exist, set createDirectory to true.
	 * 
	 * @param longPath the long form of the path.  Example: C:\Program Files\whatever\hello.txt
	 * @param createDirectory create the directory if it does not yet exist.
	 * 
	 * @return the short-form of the path.  Example: C:\HELLO~1.TXT\
	 */
	public static String getShortPathName(String longPath, boolean createDirectory){
		File file = new File(longPath);
		// mkdirs is applied to longPath itself, so the last component is also created as a
		// directory; "C:\a\hello.txt" yields a folder named hello.txt.
		if ( createDirectory && !file.isDirectory() ){
			file.mkdirs();
		}

		// Every public wrapper brackets its native call with these debug collections, one before
		// and one after.
		callGarbageCollection("ConvertLongPathToShortPath", true);
		String ret = ConvertLongPathToShortPath(longPath);
		callGarbageCollection("ConvertLongPathToShortPath", false);
		
		return ret;
	}
		
	/**
	 * This method gets the 8 dot-three filename of a long filename.  This helps us do os.exec
	 * things which probably would not have succeeded otherwise. If you need this function to 
	 * create the directory structure for the path if it does not yet exist, use the signature which 
	 * takes in the boolean parameter.
	 * 
	 * @param longPath the long form of the path.  Example: C:\Program Files\whatever\hello.txt
	 * 
	 * @return the short-form of the path.  Example: C:\HELLO~1.TXT\
	 */
	public static String getShortPathName(String longPath){
		return getShortPathName(longPath, false);
	}
	
	/**
	 * Convert a long pathname to a short pathname.
	 * 
	 * @param longpath the path to convert.
	 * 
	 * @return a short version of the path.
	 */
	private static native String ConvertLongPathToShortPath(String longpath);
	
	/**
	 * This method will check if a service is installed.
	 * 
	 * @param service_name the name (not the display name) of the service.  
	 * 
	 * @return true if the service is installed, false otherwise.
	 */
	private static native boolean CheckIfServiceIsInstalled(String service_name);
	
	/**
	 * Check if a given service is installed.
	 * 
	 * @param serviceName the name (not the display-name) of the service for which to check.
	 * 
	 * @return <b>true</b> if the service exists, <b>false</b> otherwise. 
	 */
	public static boolean isServiceInstalled(String serviceName){
		callGarbageCollection("CheckIfServiceIsInstalled", true);
		boolean ret = CheckIfServiceIsInstalled(serviceName);
		callGarbageCollection("CheckIfServiceIsInstalled", false);
		return ret;
	}
	
	/**
	 * Returns the current status of a service.
	 * 
	 * @param serviceName the name of the service (service-name) to return the status for.
	 * 
	 * @return a ServiceStatus object.
	 */
	public static ServiceStatus getServiceStatus(String serviceName){
		callGarbageCollection("GetServiceStatus", true);
		int serviceStatus = GetServiceStatus(serviceName);
		callGarbageCollection("GetServiceStatus", false);
		if ( serviceStatus == -1 )
			return ServiceStatus.SERVICE_NOT_FOUND;
		// The native status is used as an index into ServiceStatus, so the enum constants must
		// stay in the same order as the native codes. -1 is handled above, and any other value
		// outside the range throws ArrayIndexOutOfBoundsException.
		return ServiceStatus.values()[serviceStatus];
	}
	
	private static native int GetServiceStatus(String serviceName);
	
	/**
	 * Returns version information for a file.
	 * 
	 * @param absoluteFileName the full path to the file.
	 * 
	 * @return a FileVersionInfo object for the file.
	 */
	public static FileVersionInfo getFileVersionInfo(String absoluteFileName){
		return new FileVersionInfo(absoluteFileName);
	}
	
	/**
	 * Sets a directory permissions that can access the directory.
	 * 
	 * @param folderName the name of the folder for which to set permissions. 
	 * @param group the group or domain name to set permissions.
	 * @param permissions the permissions for the group. 
	 * 
	 * @return the error code.  0 = success.  
	 * 
	 * @throws FileNotFoundException if the folder specified to update does not exist.
	 */
	public static int setPermisssions(String folderName, String group, long permissions) throws FileNotFoundException{
		
		//first, validate the folder name.
		File f = new File(folderName);
		// A missing folder gives FileNotFoundException, but an existing non-directory gives
		// IllegalStateException.
		if ( !f.exists() )
			throw new FileNotFoundException(folderName);
		if ( !f.isDirectory() ){
			throw new IllegalStateException("The resource named: "+folderName+" is not a directory");
		}
		
		//if the group is qualified as "domain\group" and the domain is the local computer,
		//strip out the domain portion.
		int seperator = group.indexOf("\\");
		// Only a prefix followed by at least one character is stripped, and only when it names
		// this computer. For the local HOST, "HOST\Users" becomes "Users", while "OTHER\Users" and
		// "HOST\" are passed unchanged.
		if ( seperator >= 0 && group.length() > seperator+1 )
		{
			String domain = group.substring(0, seperator);
			if ( Win32Helper.isLocalComputer(domain) )
				group = group.substring(seperator+1);
		}
		
		//now, attempt the update
		callGarbageCollection("SetFolderPermissions", true);
		int ret = SetFolderPermissions(folderName, group, permissions);
		callGarbageCollection("SetFolderPermissions", false);
		return ret;
	}
	
	/**
	 * Returns the keys that are subkeys of the given path.  Do not include the trailing slash on paths.
	 * 
	 * <ul>
	 * <li> <b>HKEY_LOCAL_MACHINE \ SOFTWARE</b> means to get the keys under the SOFTWARE branch.
	 * </ul>
	 * 
	 * @param hKey the HKEY described above
	 * @param path the registry path described above.
	 * 
	 * @return a list of subkeys at this level, or an empty array if no further subkeys or value keys exist.
	 */
	private static native String[] QueryRegistryKeysN(int hKey, String path);

	/**
	 * Returns the keys that are subkeys of the given path.  Do not include the trailing slash on paths.
	 * 
	 * <ul>
	 * <li> <b>HKEY_LOCAL_MACHINE \ SOFTWARE</b> means to get the keys under the SOFTWARE branch.
	 * </ul>
	 * 
	 * @param hKey the HKEY described above
	 * @param path the registry path described above.
	 * 
	 * @return a list of subkeys at this level, or an empty array if no further subkeys or value keys exist.
	 */
	public static String[] QueryRegistryKeys(int hKey, String path){
		callGarbageCollection("QueryRegistryKeysN", true);
		String[] ret = QueryRegistryKeysN(hKey, path);
		callGarbageCollection("QueryRegistryKeysN", false);
		return ret;
	}

	/**
	 * This method is like {@link #QueryRegistryKeysN(int, String)}, but instead of retrieving the names of the subkeys/subpaths at the 
	 * registry key, this function retrieves the names of the values.
	 * 
	 * @param hKey the root key index.
	 * @param path the registry path.
	 * 
	 * @return a list of value names at this level, or an empty array if no values exist at this level.
	 */
	private static native String[] QueryRegistryKeyValuesN(int hKey, String path);
	
	/**
	 * This method is like {@link #QueryRegistryKeys(int, String)}, but instead of retrieving the names of the subkeys/subpaths at the 
	 * registry key, this function retrieves the names of the values.
	 * 
	 * @param hKey the root key index.
	 * @param path the registry path.
	 * 
	 * @return a list of value names at this level, or an empty array if no values exist at this level.
	 */
	public static String[] QueryRegistryKeyValues(int hKey, String path){
		callGarbageCollection("QueryRegistryKeyValuesN", true);
		String[] ret = QueryRegistryKeyValuesN(hKey, path);
		callGarbageCollection("QueryRegistryKeyValuesN", false);
		return ret;
	}
	
	/**
	 * Returns the value that the specified key points to.  A key in the registry means that:
	 * 
	 * <ul> 
	 * <li> <b>HKEY_LOCAL_MACHINE \ SOFTWARE \ Microsoft \ Windows NT \ CurrentVersion</b>
	 * </ul>
	 * 
	 * is the path (SOFTWARE \ Microsoft \ Windows NT \ CurrentVersion ), 
	 * on the key (HKEY_LOCAL_MACHINE ) and a value (CurrentVersion).  If the value does not exist that you pass in, 
	 * this method will return nothing.
	 * 
	 * Note, this method will return null if the value referenced is not a String.
	 * 
	 * @param hKey the root key index.
	 * @param keyName the name of the path within the root key to the value, like so. \ THIS \ is \ the \ path (omitting the trailing slash)
	 * @param valueName the name of the value within the path.
	 * 
	 * @return the value referenced by this path^key^value.  Or return null if the value does not exist or does not hold a String value.
	 */
	private static native String QueryRegistryValueN(int hKey, String keyName, String valueName);
	
	/**
	 * Returns the value that the specified key points to.  A key in the registry means that:
	 * 
	 * <ul> 
	 * <li> <b>HKEY_LOCAL_MACHINE \ SOFTWARE \ Microsoft \ Windows NT \ CurrentVersion</b>
	 * </ul>
	 * 
	 * is the path (SOFTWARE \ Microsoft \ Windows NT \ CurrentVersion ), 
	 * on the key (HKEY_LOCAL_MACHINE ) and a value (CurrentVersion).  If the value does not exist that you pass in, 
	 * this method will return nothing.
	 * 
	 * Note, this method will return null if the value referenced is not a String.
	 * 
	 * @param hKey the root key index.
	 * @param keyName the name of the path within the root key to the value, like so. \ THIS \ is \ the \ path (omitting the trailing slash)
	 * @param valueName the name of the value within the path.
	 * 
	 * @return the value referenced by this path^key^value.  Or return null if the value does not exist or does not hold a String value.
	 */
	public static String QueryRegistryValue(int hKey, String keyName, String valueName){
		callGarbageCollection("QueryRegistryValueN", true);
		String ret = QueryRegistryValueN(hKey, keyName, valueName);
		callGarbageCollection("QueryRegistryValueN", false);
		return ret;
	}
	
	/**
	 * This method is used to query a registry key, given the key name and the value name, and checking that the value is a DWORD.
	 * The return value is the value of the DWORD.
	 * 
	 * @param hKey the root key index.
	 * @param keyName the name of the path within the root key to the value, like so. \ THIS \ is \ the \ path (omitting the trailing slash)
	 * @param valueName the name of the value within a path.
	 * 
	 * @return the DWORD value referenced by this path^key^value.
	 */
	private static native int QueryRegistryValueDWordN(int hKey, String keyName, String valueName);
	
	/**
	 * This method is used to query a registry key, given the key name and the value name, and checking that the value is a DWORD.
	 * The return value is the value of the DWORD.
	 * 
	 * @param hKey the root key index.
	 * @param keyName the name of the path within the root key to the value, like so. \ THIS \ is \ the \ path (omitting the trailing slash)
	 * @param valueName the name of the value within a path.
	 * 
	 * @return the DWORD value referenced by this path^key^value.
	 */
	public static int QueryRegistryValueDWord(int hKey, String keyName, String valueName){
		callGarbageCollection("QueryRegistryValueDWordN", true);
		int ret = QueryRegistryValueDWordN(hKey, keyName, valueName);
		callGarbageCollection("QueryRegistryValueDWordN", false);
		return ret;
	}
	
	/**
	 * This function returns version information from the application or DLL specified. 
	 * 
	 * @param filename the path to the application DLL or Library.
	 * @param segment The version information segment to retrieve. 
	 * 
	 * @return the value of the segment.
	 */
	private static native long GetFileVersionInfoSegmentN(String filename, int segment);
	
	/**
	 * This function returns version information from the application or DLL specified. 
	 * 
	 * @param filename the path to the application DLL or Library.
	 * @param segment The version information segment to retrieve. 
	 * 
	 * @return the value of the segment.
	 */
	public static long GetFileVersionInfoSegment(String filename, int segment){
		callGarbageCollection("GetFileVersionInfoSegmentN", true);
		long ret = GetFileVersionInfoSegmentN(filename, segment);
		callGarbageCollection("GetFileVersionInfoSegmentN", false);
		return ret;
	}
	
	/**
	 * Adds a group to the specified domain name.
	 * 
	 * @param domainName the domain to add the group on. 
	 * @param groupName the name of the group to create
	 * @param comment the comment to associate with the group.
	 * 
	 * @return the error code.  0 means success.
	 */
	private static native int AddGroupN(String domainName, String groupName, String comment);
	
	/**
	 * Adds a group to the specified domain name. The local computer is passed on as ".".
	 * 
	 * @param domainName the domain to add the group on. 
	 * @param groupName the name of the group to create
	 * @param comment the comment to associate with the group.
	 * 
	 * @return the error code.  0 means success.
	 */
	public static int AddGroup(String domainName, String groupName, String comment){
		// Local computer names and null are replaced by "." before reaching native code. The other
		// account and group wrappers repeat this mapping, so passing "." on is harmless.
		if ( Win32Helper.isLocalComputer(domainName) )
			domainName = ".";
		callGarbageCollection("AddGroupN", true);
		int ret = AddGroupN(domainName, groupName, comment);
		callGarbageCollection("AddGroupN", false);
		if ( ret == 0 ){
			int number_of_seconds_to_wait = 300; //five minutes
			int i = 0;
			// Same wait as in AddUser: GroupExists is polled once a second, up to 300 times. An
			// interrupt stops it, and ret is returned whether or not the group appeared.
			while ( !Win32Helper.GroupExists(domainName, groupName) && i < number_of_seconds_to_wait ){
				try {
					Thread.sleep(1000);
					i++;
				} catch (InterruptedException e) {
					break;
				}
			}
		}
		return ret;
	}
	
	/**
	 * Deletes a group on the local computer.
	 * 
	 * @param groupName the group to delete
	 * 
	 * @return the error code.
	 */
	private static native int DeleteGroupN(String groupName);
	
	/**
	 * Deletes a group on the local computer.
	 * 
	 * @param groupName the group to delete
	 * 
	 * @return the error code.
	 */
	public static int DeleteGroup(String groupName){
		callGarbageCollection("DeleteGroupN", true);
		int ret = DeleteGroupN(groupName);
		callGarbageCollection("DeleteGroupN", false);
		return ret;
	}
	
	/**
	 * This method sets the permissions of a group on a folder.
	 * 
	 * @param folderPath the folder path to update.
	 * @param group the group or domain name to set permissions.
	 * @param permissions the permissions to set for this group.
	 * @return the error code.  0 = success.
	 */
	private static native int SetFolderPermissions(String folderPath, String group, long permissions);
	
	/**
	 * This method will create a registry key at the specified level.  To create a key at several
	 * levels, this method must be called for the base key, then again for the subkey, and again for
	 * the sub-subkey.
	 * 
	 * @param hRootKey the root key index.
	 * @param keyName the path under the RootKey (HKLM (key) \ SOFTWARE (path) \ IBM (key)
	 * 
	 * @return 0 for success, otherwise for error.
	 */
	private static native int CreateRegKeyN(int hRootKey, String keyName);
	
	/**
	 * This method will create a registry key at the specified level.  To create a key at several
	 * levels, this method must be called for the base key, then again for the subkey, and again for
	 * the sub-subkey.
	 * 
	 * @param hRootKey the root key index.
	 * @param keyName the path under the RootKey (HKLM (key) \ SOFTWARE (path) \ IBM (key)
	 * 
	 * @return 0 for success, otherwise for error.
	 */
	public static int CreateRegKey(int hRootKey, String keyName){
		callGarbageCollection("CreateRegKeyN", true);
		int ret = CreateRegKeyN(hRootKey, keyName);
		callGarbageCollection("CreateRegKeyN", false);
		return ret;
	}
	
	/**
	 * This method will delete a registry key at the specified level.  To delete a key at several
	 * levels, this method must be called for the base key, then again for the subkey, and again for
	 * the sub-subkey.
	 * 
	 * @param hRootKey the root key index.
	 * @param keyName the path under the RootKey (HKLM (key) \ SOFTWARE (path) \ IBM (key)
	 * 
	 * @return 0 for success, otherwise for error.
	 */
	private static native int DeleteRegKeyN(int hRootKey, String keyName);
	
	/**
	 * This method will delete a registry key at the specified level.  To delete a key at several
	 * levels, this method must be called for the base key, then again for the subkey, and again for
	 * the sub-subkey.
	 * 
	 * @param hRootKey the root key index.
	 * @param keyName the path under the RootKey (HKLM (key) \ SOFTWARE (path) \ IBM (key)
	 * 
	 * @return 0 for success, otherwise for error.
	 */
	public static int DeleteRegKey(int hRootKey, String keyName){
		callGarbageCollection("DeleteRegKeyN", true);
		int ret = DeleteRegKeyN(hRootKey, keyName);
		callGarbageCollection("DeleteRegKeyN", false);
		return ret;
	}
	
	/**
	 * This method will set a STRING registry value at the specified key.
	 * 
	 * @param hRootKey the root key index.
	 * @param keyName the path under the RootKey (HKLM (key) \ SOFTWARE (path) \ IBM (key)
	 * @param name the name of the VALUE to set (without the specified key).
	 * @param value the string value to set.
	 * 
	 * @return 0 for success, otherwise for error.
	 */
	private static native int SetRegValueStringN(int hRootKey, String keyName, String name, String value);
	
	/**
	 * This method will set a STRING registry value at the specified key.
	 * 
	 * @param hRootKey the root key index.
	 * @param keyName the path under the RootKey (HKLM (key) \ SOFTWARE (path) \ IBM (key)
	 * @param name the name of the VALUE to set (without the specified key).
	 * @param value the string value to set.
	 * 
	 * @return 0 for success, otherwise for error.
	 */
	public static int SetRegValueString(int hRootKey, String keyName, String name, String value){
		callGarbageCollection("SetRegValueStringN", true);
		int ret = SetRegValueStringN(hRootKey, keyName, name, value);
		callGarbageCollection("SetRegValueStringN", false);
		return ret;
	}
	
	/**
	 * This method will set a STRING registry value at the specified key.  Use this method to
	 * support strings with the null character in it.
	 * 
	 * @param hRootKey the root key index.
	 * @param keyName the path under the RootKey (HKLM (key) \ SOFTWARE (path) \ IBM (key)
	 * @param name the name of the VALUE to set (without the specified key).
	 * @param value the string value to set.
	 * @param length_of_value the length of the string value to set.
	 * 
	 * @return 0 for success, otherwise for error.
	 */
	private static native int SetRegValueMultiStringN(int hRootKey, String keyName, String name, String value, int length_of_value);
	
	/**
	 * This method will set a STRING registry value at the specified key.
	 * 
	 * @param hRootKey the root key index.
	 * @param keyName the path under the RootKey (HKLM (key) \ SOFTWARE (path) \ IBM (key)
	 * @param name the name of the VALUE to set (without the specified key).
	 * @param value the string value to set.
	 * 
	 * @return 0 for success, otherwise for error.
	 */
	public static int SetRegValueMultiString(int hRootKey, String keyName, String name, String value){
		callGarbageCollection("SetRegValueMultiStringN", true);
		// value.length() counts every UTF-16 char, including embedded '\0' separators, so "a\0b\0"
		// passes 4. The passed length, not a terminator, marks the end of the data.
		int ret = SetRegValueMultiStringN(hRootKey, keyName, name, value, value.length());
		callGarbageCollection("SetRegValueMultiStringN", false);
		return ret;
	}
	
	/**
	 * This method will set a DWORD registry value at the specified key.
	 * 
	 * @param hRootKey the root key index.
	 * @param keyName the path under the RootKey (HKLM (key) \ SOFTWARE (path) \ IBM (key)
	 * @param name the name of the VALUE to set (without the specified key).
	 * @param value the DWORD value to set.
	 * 
	 * @return 0 for success, otherwise for error.
	 */
	private static native int SetRegValueDWordN(int hRootKey, String keyName, String name, int value);
	
	/**
	 * This method will set a DWORD registry value at the specified key.
	 * 
	 * @param hRootKey the root key index.
	 * @param keyName the path under the RootKey (HKLM (key) \ SOFTWARE (path) \ IBM (key)
	 * @param name the name of the VALUE to set (without the specified key).
	 * @param value the DWORD value to set.
	 * 
	 * @return 0 for success, otherwise for error.
	 */
	public static int SetRegValueDWord(int hRootKey, String keyName, String name, int value){
		callGarbageCollection("SetRegValueDWordN", true);
		int ret = SetRegValueDWordN(hRootKey, keyName, name, value);
		callGarbageCollection("SetRegValueDWordN", false);
		return ret;
	}
	
	/**
	 * This method will delete a registry value at the specified key.
	 * 
	 * @param hRootKey the root key index.
	 * @param keyName the path under the RootKey (HKLM (key) \ SOFTWARE (path) \ IBM (key)
	 * @param name the name of the VALUE to delete (without the specified key).
	 * 
	 * @return 0 for success, otherwise for error.
	 */
	private static native int DeleteRegValueN(int hRootKey, String keyName, String name);
	
	/**
	 * This method will delete a registry value at the specified key.
	 * 
	 * @param hRootKey the root key index.
	 * @param keyName the path under the RootKey (HKLM (key) \ SOFTWARE (path) \ IBM (key)
	 * @param name the name of the VALUE to delete (without the specified key).
	 * 
	 * @return 0 for success, otherwise for error.
	 */
	public static int DeleteRegValue(int hRootKey, String keyName, String name){
		callGarbageCollection("DeleteRegValueN", true);
		int ret = DeleteRegValueN(hRootKey, keyName, name);
		callGarbageCollection("DeleteRegValueN", false);
		return ret;
	}
	
	/**
	 * This method will return the shortcut info for a given shortcut (.lnk file).
	 * 
	 * @param pathToShortcutWithParams the path to the shortcut, ending with '.lnk'.
	 * 
	 * @return the shortcut info, or null if it could not be retrieved.
	 * @throws FileNotFoundException if the shortcut file does not exist or is not a file.
	 * @throws IllegalArgumentException if the file specified by pathToShortcut does not end with '.lnk'
	 */
	public static FileShortcutInfo getShortcutInfo(String pathToShortcutWithParams) throws FileNotFoundException, IllegalArgumentException{
		File shortcut = new File(pathToShortcutWithParams);
		// The extension check is case-insensitive and runs before the existence check, so a
		// missing "x.txt" gives IllegalArgumentException rather than FileNotFoundException.
		if ( !pathToShortcutWithParams.toLowerCase().endsWith(".lnk") )
			throw new IllegalArgumentException(pathToShortcutWithParams + " is not a valid shortcut file");
		if ( !shortcut.exists() || !shortcut.isFile() )
			throw new FileNotFoundException(pathToShortcutWithParams + " not found or is not a file");
		
		FileShortcutInfo info = null;
		
		callGarbageCollection("GetShortcutInfo", true);
		String[] values = GetShortcutInfo(pathToShortcutWithParams);
		callGarbageCollection("GetShortcutInfo", false);
		// A null array from native code yields a null result, not an exception.
		if ( values != null )
			info = new FileShortcutInfo(pathToShortcutWithParams, values);
		
		return info;
	}
	
	/**
	 * This method will retrieve shortcut info from a given shortcut-file.  If this information 
	 * can be retrieved, this method will return a non-null String[] array.  The progams will be in 
	 * this order:
	 * 
	 *   [0] arguments
	 *   [1] relative path
	 *   [2] working directory
	 *   [3] set icon location
	 * 
	 * @param pathToShortcutWithParams the shortcut to retrieve information on.
	 * 
	 * @return an array of values in the order specified above.
	 */
	private static native String[] GetShortcutInfo(String pathToShortcutWithParams);
	
	/**
	 * Checks if a given domain exists.
	 * 
	 * @param domainName the domain to examine
	 * 
	 * @return true if the domain exists, false otherwise.
	 */
	private static native boolean DomainExistsN(String domainName);
	
	/**
	 * Checks if a given domain exists.
	 * 
	 * @param domainName the domain to examine
	 * 
	 * @return true if the domain exists, false otherwise.
	 */
	public static boolean DomainExists(String domainName){
		callGarbageCollection("DomainExistsN", true);
		boolean ret = DomainExistsN(domainName);
		callGarbageCollection("DomainExistsN", false);
		return ret;
	}

	/**
	 * Returns the list of domains on the current computer.
	 * 
	 * @return the connected domains, or subdomains.
	 */
	private static native String[] GetDomainsN();
	
	/**
	 * Returns the list of domains on the current computer.
	 * 
	 * @return the connected domains, or subdomains.
	 */
	public static String[] GetDomains(){
		callGarbageCollection("GetDomainsN", true);
		String[] ret = GetDomainsN();
		callGarbageCollection("GetDomainsN", false);
		return ret;
	}
	
	/**
	 * Returns true if a user exists, otherwise returns false.
	 * 
	 * @param domainName the domain name to search.  If you wanted to check with the local computer, you can specify the computer name.
	 * @param userName the user name to search.
	 * 
	 * @return true if a user exists, otherwise false.
	 */
	private static native boolean UserExistsN(String domainName, String userName);
	
	/**
	 * Returns true if a user exists, otherwise returns false.
	 * 
	 * @param domainName the domain name to search.  If you wanted to check with the local computer, you can specify the computer name.
	 * @param userName the user name to search.
	 * 
	 * @return true if a user exists, otherwise false.
	 */
	public static boolean UserExists(String domainName, String userName){
		if ( Win32Helper.isLocalComputer(domainName) )
			domainName = ".";
		callGarbageCollection("UserExistsN", true);
		boolean ret = UserExistsN(domainName, userName);
		callGarbageCollection("UserExistsN", false);
		return ret;
	}
	
	/**
	 * Returns true if on the server side, the user credentials are valid.  The userName argument must escape
	 * slashes used in the domain.
	 * 
	 * @param domainName the domain name against which to validate.  Use the local computer name if needed.
	 * @param userName the user name to validate
	 * @param password the password to validate
	 * 
	 * @return true if the credentials are valid, false otherwise.
	 */
	private static native boolean ValidateUserCredentialsN(String domainName, String userName, String password);
	
	/**
	 * Returns true if on the server side, the user credentials are valid.  The userName argument must escape
	 * slashes used in the domain.
	 * 
	 * @param domainName the domain name against which to validate.  Use the local computer name if needed.
	 * @param userName the user name to validate
	 * @param password the password to validate
	 * 
	 * @return true if the credentials are valid, false otherwise.
	 */
	public static boolean ValidateUserCredentials(String domainName, String userName, String password){
		if ( Win32Helper.isLocalComputer(domainName) )
			domainName = ".";
		
		/*
		 * The Lsa "forceguest" value (root key index 3) is set to 0 while the credentials are validated,
		 * and restored afterwards if it existed before, or removed if it did not.
		 */
		
		String force_guest_key_path = "SYSTEM\\CurrentControlSet\\Control\\Lsa";
		String force_guest_key_name = "forceguest";
		String[] keys = Win32Helper.QueryRegistryKeyValues(RegistryKeyConstants.HKEY_LOCAL_MACHINE, force_guest_key_path);
		boolean force_guest_key_exists = false;
		// Value names are matched case-insensitively, so "ForceGuest" also counts as present.
		for ( int i = 0; i < keys.length; i++ ){
			if ( keys[i].equalsIgnoreCase(force_guest_key_name) )
				force_guest_key_exists = true;
		}
		int force_guest_value = Win32Helper.QueryRegistryValueDWord(RegistryKeyConstants.HKEY_LOCAL_MACHINE, force_guest_key_path, force_guest_key_name);

		// forceguest is forced to 0 only while the native validation runs. The DWORD read above
		// matters only when the value already existed.
		Win32Helper.SetRegValueDWord(RegistryKeyConstants.HKEY_LOCAL_MACHINE, force_guest_key_path, force_guest_key_name, 0);

		boolean ret;
		try{
			callGarbageCollection("ValidateUserCredentialsN", true);
			ret = ValidateUserCredentialsN(domainName, userName, password);
			callGarbageCollection("ValidateUserCredentialsN", false);
		}finally{
			// The registry ends as it started: the earlier DWORD is written back when the value
			// existed, and the value is deleted when it did not. This runs even if the native call
			// throws.
			if ( force_guest_key_exists )
				Win32Helper.SetRegValueDWord(RegistryKeyConstants.HKEY_LOCAL_MACHINE, force_guest_key_path, force_guest_key_name, force_guest_value);
			else
				Win32Helper.DeleteRegValue(RegistryKeyConstants.HKEY_LOCAL_MACHINE, force_guest_key_path, force_guest_key_name);
		}
		
		return ret;
	}

	/**
	 * Returns true if the given account has the SE_SERVICE_LOGON_RIGHT user right.
	 * @param domainName the domain name to check for this right.  If it is on the local computer, specify the computer name.
	 * @param accountName the account name to check for SE_SERVICE_LOGON_RIGHT.  This must be a valid windows account name.
	 * 
	 * @return true if the user account has the SE_SERVICE_LOGON_RIGHT user right on domainName.  False for false. False for error.
	 */
	private static native boolean HasServiceLogonRightN(String domainName, String accountName);
	
	/**
	 * Returns true if the given account has the SE_SERVICE_LOGON_RIGHT user right.
	 * @param domainName the domain name to check for this right.  If it is on the local computer, specify the computer name.
	 * @param accountName the account name to check for SE_SERVICE_LOGON_RIGHT.  This must be a valid windows account name.
	 * 
	 * @return true if the user account has the SE_SERVICE_LOGON_RIGHT user right on domainName.  False for false. False for error.
	 */
	public static boolean HasServiceLogonRight(String domainName, String accountName){
		if ( Win32Helper.isLocalComputer(domainName) )
			domainName = ".";
		callGarbageCollection("HasServiceLogonRightN", true);
		boolean ret = HasServiceLogonRightN(domainName, accountName);
		callGarbageCollection("HasServiceLogonRightN", false);
		return ret;
	}
	
	private static native boolean GrantServiceLogonRightN(String domainName, String accountName);
	
	/**
	 * Grants the SE_SERVICE_LOGON_RIGHT user right to the given accountName.
	 * 
	 * @param domainName the domain name of the given account.
	 * @param accountName the user name account name to which to grant the SE_SERVICE_LOGON right.
	 * 
	 * @return true if the account successfully was granted the right.  This function returns false if it was given an invalid
	 * account name or the right does not exist.
	 */
	public static boolean GrantServiceLogonRight(String domainName, String accountName){
		if ( Win32Helper.isLocalComputer(domainName) )
			domainName = ".";
		callGarbageCollection("GrantServiceLogonRightN", true);
		boolean ret = GrantServiceLogonRightN(domainName, accountName);
		callGarbageCollection("GrantServiceLogonRightN", false);
		return ret;
	}

	/**
	 * Adds a user with the given password to the domain.  Note, you can only add users to your local computer.
	 * 
	 * @param domainName the domain name to which to add this user.
	 * @param userName the name of the user to add
	 * @param password the password for the user to add
	 * 
	 * @return zero for success.
	 */
	private static native int AddUserN(String domainName, String userName, String password);
	
	/**
	 * Adds a user with the given password to the domain.  Note, you can only add users to your local computer.
	 * On success this function waits up to five minutes for the added user to become visible.
	 * 
	 * @param domainName the domain name to which to add this user.
	 * @param userName the name of the user to add
	 * @param password the password for the user to add
	 * 
	 * @return zero for success.
	 */
	public static int AddUser(String domainName, String userName, String password){
		if ( Win32Helper.isLocalComputer(domainName) )
			domainName = ".";
		callGarbageCollection("AddUserN", true);
		int ret = AddUserN(domainName, userName, password);
		if ( ret == 0 ){
			int number_of_seconds_to_wait = 300; //five minutes
			int i = 0;
			// Polling happens only after a successful add: UserExists is checked once a second, up
			// to 300 times (about five minutes). An interrupt ends the wait early, and the add
			// result is returned whether or not the user became visible.
			while ( !Win32Helper.UserExists(domainName, userName) && i < number_of_seconds_to_wait ){
				try {
					Thread.sleep(1000);
					i++;
				} catch (InterruptedException e) {
					break;
				}
			}
		}
		// In debug mode this after-call collection runs only once the wait above has finished.
		callGarbageCollection("AddUserN", false);
		return ret;
	}
	
	/**
	 * Checks if a group exists on the given domain.
	 * @param domainName the domain name to search.  If you wanted to check with the local computer, you can specify the computer name.
	 * @param groupName the group to search for.
	 * 
	 * @return true if the group exists, false otherwise.
	 */
	private static native boolean GroupExistsN(String domainName, String groupName);

	/**
	 * Checks if a group exists on the given domain.
	 * @param domainName the domain name to search.
	 * @param groupName the group to search for.
	 * 
	 * @return true if the group exists, false otherwise.
	 */
	public static boolean GroupExists(String domainName, String groupName){
		if ( Win32Helper.isLocalComputer(domainName) )
			domainName = ".";
		callGarbageCollection("GroupExistsN", true);
		boolean ret = GroupExistsN(domainName, groupName);
		callGarbageCollection("GroupExistsN", false);
		return ret;
	}
	
	/**
	 * This function adds the user accountName to the localGroupName group on localComputer. 
	 * If accountName is a domain user, the domain has to be trusted by localComputer and the user has to 
	 * be a member of the domain. The function cannot add a domain user to a domain group.
	 *  
	 * @param domainName the domain name of the user account to add.
	 * @param accountName the account name to add.
	 * @param groupName the local group to which to add the user.
	 * 
	 * @return zero for success, otherwise there was an error.
	 */
	private static native int AddUserToGroupN(String domainName, String accountName, String groupName);
	
	/**
	 * This function adds the user accountName to the localGroupName group on localComputer. 
	 * If accountName is a domain user, the domain has to be trusted by localComputer and the user has to 
	 * be a member of the domain. The function cannot add a domain user to a domain group.
	 * @param domainName the domain name of the user account to add.
	 * @param accountName the account name to add.
	 * @param groupName the local group to which to add the user.
	 * 
	 * @return zero for success, otherwise there was an error.
	 */
	public static int AddUserToGroup(String domainName, String accountName, String groupName){
		if ( Win32Helper.isLocalComputer(domainName) )
			domainName = ".";
		callGarbageCollection("AddUserToGroupN", true);
		int ret = AddUserToGroupN(domainName, accountName, groupName);
		callGarbageCollection("AddUserToGroupN", false);
		return ret;
	}
	
	/**
	 * This funciton returns true if a given user is in a given group.
	 * 
	 * @param domainName the domain name where the user exists.  Can specify the local computer instead. 
	 * @param username the user name of the user to search for in the group.
	 * @param groupname the group to search.
	 * 
	 * @return true if the user is in a group, false otherwise.
	 */
	private static native boolean UserInGroupN(String domainName, String username, String groupname);

	/**
	 * This funciton returns true if a given user is in a given group.
	 * 
	 * @param domainName the domain name where the user exists.  Can specify the local computer instead. 
	 * @param username the user name of the user to search for in the group.
	 * @param groupname the group to search.
	 * 
	 * @return true if the user is in a group, false otherwise.
	 */
	public static boolean UserInGroup(String domainName, String username, String groupname){
		if ( Win32Helper.isLocalComputer(domainName) )
			domainName = ".";
		callGarbageCollection("UserInGroupN", true);
		boolean ret = UserInGroupN(domainName, username, groupname);
		callGarbageCollection("UserInGroupN", false);
		return ret;
	}
	
	/**
	 * Installs a service on a command.
	 * @param ServiceName the name of the service to install, this is the name that Windows will use.
	 * @param DisplayName the displayed name of the service.
	 * @param ServiceExecutablePath the path to the executable of the service.
	 * @param ServiceType the type of service.  Neither USER_OWN_PROCESS nor USER_SHARE_PROCESS can be combined with INTERACTIVE_PROCESS.
	 * @param StartType the type of start the service should have.
	 * @param ErrorControl the type to notify if the service fails.
	 * @param dependencies the dependent services to start before starting this service.  Pass in null if there are no dependencies.
	 * @param username the user name of the service to run as.  Use the local computer to specify LocalSystem.  Or use null for the default-account,
	 *        a domain name, or the local system.
	 * @param password the password of the user account to use.  Use an empty string to not store a password (although typically to invoke an application on the desktop,
	 *        you must specify a user name other than Local System).
	 * 
	 * @return the error code result from this function or 0 (zero) on success.
	 */
	private static native int InstallServiceN(String ServiceName,
			String DisplayName,
			String ServiceExecutablePath,
			String ServiceType, 
			String StartType,
			String ErrorControl,
			String dependencies,
			String username,
			String password);

	/**
	 * Installs a service on a command.
	 * @param ServiceName the name of the service to install, this is the name that Windows will use.
	 * @param DisplayName the displayed name of the service.
	 * @param ServiceExecutablePath the path to the executable of the service.
	 * @param ServiceType the type of service.  Neither USER_OWN_PROCESS nor USER_SHARE_PROCESS can be combined with INTERACTIVE_PROCESS.
	 * @param StartType the type of start the service should have.
	 * @param ErrorControl the type to notify if the service fails.
	 * @param dependencies the dependent services to start before starting this service.  Pass in null if there are no dependencies.
	 * @param username the user name of the service to run as.  Use the local computer to specify LocalSystem.  Or use null for the default-account,
	 *        a domain name, or the local system.
	 * @param password the password of the user account to use.  Use an empty string to not store a password (although typically to invoke an application on the desktop,
	 *        you must specify a user name other than Local System).
	 * 
	 * @return 0 on success, otherwise there was an unspecified error.
	 */
	public static int InstallService(String ServiceName,
			String DisplayName,
			String ServiceExecutablePath,
			String ServiceType, 
			String StartType,
			String ErrorControl,
			String dependencies,
			String username,
			String password){
		callGarbageCollection("InstallServiceN", true);
		int ret = InstallServiceN(ServiceName,
				DisplayName,
				ServiceExecutablePath,
				ServiceType, 
				StartType,
				ErrorControl,
				dependencies,
				username,
				password);
		callGarbageCollection("InstallServiceN", false);
		return ret;
	}
	
	/**
	 * Uninstalls a service on a command.
	 * @param ServiceName the name of the service to delete.
	 * 
	 * @return the error code result from this function or 0 (zero) on success.
	 */
	private static native int UninstallServiceN(String ServiceName);
	
	/**
	 * Uninstalls a service on a command.
	 * @param ServiceName the name of the service to delete.
	 * 
	 * @return 0 on success, otherwise there was an unspecified error.
	 */
	public static int UninstallService(String ServiceName){
		callGarbageCollection("UninstallServiceN", true);
		int ret = UninstallServiceN(ServiceName);
		callGarbageCollection("UninstallServiceN", false);
		return ret;
	}
	
	/**
	 * Starts a service.
	 * 
	 * @param ServiceName the name of the service to start
	 * 
	 * @return the error code result from this function or 0 (zero) on success.
	 */
	private static native int StartServiceN(String ServiceName);
	
	/**
	 * Starts a service.
	 * 
	 * @param ServiceName the name of the service to start
	 * 
	 * @return 0 on success, otherwise there was an unspecified error.
	 */
	public static int StartService(String ServiceName){
		callGarbageCollection("StartServiceN", true);
		int ret = StartServiceN(ServiceName);
		callGarbageCollection("StartServiceN", false);
		return ret;
	}
	
	/**	 
	 * Stops a service
	 * 
	 * @param ServiceName the name of the service to stop.
	 * 
	 * @return the error code result from this function or 0 (zero) on success.
	 */
	private static native int StopServiceN(String ServiceName);

	/**	 
	 * Stops a service
	 * 
	 * @param ServiceName the name of the service to stop.
	 * 
	 * @return 0 on success, otherwise there was an unspecified error.
	 */
	public static int StopService(String ServiceName){
		callGarbageCollection("StopServiceN", true);
		int ret = StopServiceN(ServiceName);
		callGarbageCollection("StopServiceN", false);
		return ret;
	}
	
	/**
	 * Returns true if the given domain name is the local computer
	 * 
	 * @param domain_name the name of the domain or computer
	 * 
	 * @return true if it is the local computer, false otherwise
	 */
	public static boolean isLocalComputer(String domain_name){
		boolean ret = false;
		try {
			// A null name fails both host-name comparisons, since equalsIgnoreCase(null) is false,
			// and is then treated as the local computer.
			InetAddress host = InetAddress.getLocalHost();
			
			//compare against the canonical and plain host names, "." and null
			if ( host.getCanonicalHostName().equalsIgnoreCase(domain_name) )
				ret = true;
			else if ( host.getHostName().equalsIgnoreCase(domain_name) )
				ret = true;
			else if ( domain_name == null )
				ret = true;
			else if ( domain_name.equalsIgnoreCase(".") )
				ret = true;
		} catch (UnknownHostException e) {
			e.printStackTrace();
			// When the local host cannot be resolved, only null and "." count as the local
			// computer.
			ret = ( domain_name == null ) || domain_name.equalsIgnoreCase(".");
		}
		return ret;
	}
	
	/**
	 * Creates every missing key along the given registry path.
	 * 
	 * @param registry_hive the root key index.
	 * @param path a complete registry key path to add (missing intermediate keys will be added)
	 * @return true if the path exists or was created, false if the path was empty or a key could not be created.
	 */
	public static boolean createRegistryPath(int registry_hive, String path){
		// A null, empty or whitespace-only path returns false without touching the registry.
		if ( path == null )
			return false;
		if ( path.trim().length() == 0 )
			return false;
		boolean ret = false;
		// The regex "\\\\" matches one literal backslash. For example, "SOFTWARE\Foo\\Bar" splits
		// into "SOFTWARE", "Foo", "", "Bar", and the empty part is skipped below.
		String[] registry_keys = path.split("\\\\");
		
		String current_registry_path = "";
		for ( String current_key : registry_keys ){
			if ( current_key.trim().length() == 0 )
				continue;
			ret = true;

			// Each segment is looked up among the subkeys of the prefix built so far, starting at
			// the hive root with an empty path, and is created only when missing. For
			// "SOFTWARE\Foo" the second lookup uses "SOFTWARE\".
			String[] keys = Win32Helper.QueryRegistryKeys(registry_hive, current_registry_path);

			current_registry_path += current_key;
			
			List<String> keysList = Arrays.asList(keys);
			
			if ( !keysList.contains(current_key) ){
				int status = Win32Helper.CreateRegKey(registry_hive, current_registry_path);
				// Creation stops at the first failing key, and keys created before it stay in
				// place.
				if ( status != 0 )
					return false;
			}
			
			current_registry_path += "\\";

		}
		// ret stays false only when every segment was blank, as with a path of "\\".
		return ret;
	}
	
	public static boolean RegValueExists(int registry_hive, String path, String value){
		String[] reg_values = QueryRegistryKeyValues(registry_hive, path);
		// Value names are matched case-sensitively here, unlike the forceguest lookup in
		// ValidateUserCredentials.
		for ( String a_value : reg_values )
			if ( a_value.equals(value) )
				return true;
		return false;
	}
	
	/**
	 * Returns true if the current process is running in a given group.  This function is only invalid if the process has
	 * been denied access to the security token / security ID of the process.
	 * 
	 * @param targetServer the server to check against, or null for the local computer.
	 * @param groupName the well-known pre-defined group name.
	 * 
	 * @return true if the process is running in the given group (SID), false otherwise.
	 */
	private static native boolean ProcessRunningInGroupN(String targetServer, String groupName);
	
	/**
	 * Returns true if the current process is running as a machine admin.  This function returns true if the process has
	 * local administrative privileges on this machine, false otherwise.
	 * 
	 * @return true if the process has local administrative privileges on this machine, false otherwise.
	 */
	public static boolean UserHasLocalAdminPrivileges(){
		callGarbageCollection("UserHasLocalAdminPrivilegesN", true);
		// A null target server makes the group check run against the local computer.
		boolean ret = Win32Helper.ProcessRunningInGroupN(null, WellKnownGroups.LOCAL_ADMINISTRATORS.toString());
		callGarbageCollection("UserHasLocalAdminPrivilegesN", false);
		return ret;
	}
	
	/**
	 * Returns true if the current process has domain admin privileges on the specified domain.
	 * @param targetDomain the domain controller
	 * 
	 * @return true if the process has domain admin privileges on the specified domain, otherwise false.
	 */
	public static boolean UserHasDomainAdminPrivileges(String targetDomain){
		callGarbageCollection("ProcessRunningInGroupN", true);
		boolean ret = ProcessRunningInGroupN(targetDomain, WellKnownGroups.DOMAIN_ADMINISTRATORS.toString());
		callGarbageCollection("ProcessRunningInGroupN", false);
		return ret;
	}
	
	/**
	 * Returns true if the user has domain account creation rights.
	 * @param targetDomain the domain controller
	 * 
	 * @return true if the authenticated user on the domain controller has privileges to create domain accounts.
	 */
	public static boolean UserCanCreateDomainAccount(String targetDomain){
		callGarbageCollection("ProcessRunningInGroupN", true);
		boolean ret = ProcessRunningInGroupN(targetDomain, WellKnownGroups.ACCOUNT_OPERATORS.toString());
		callGarbageCollection("ProcessRunningInGroupN", false);
		// Account Operators membership is enough. Otherwise Domain Admins membership is checked as
		// a fallback, with its own debug collections.
		if ( !ret && !UserHasDomainAdminPrivileges(targetDomain) )
			return false;
		return true;
	}
}
