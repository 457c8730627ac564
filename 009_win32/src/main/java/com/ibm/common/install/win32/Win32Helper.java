package com.ibm.common.install.win32;

import java.io.File;
import java.io.FileNotFoundException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.List;

/**
 * This class provides functionality not available through the java language.
 * It uses JNI to access the win32 api.
 */
public class Win32Helper {

	/**
	 * The name of the 32 bit dll to load
	 */
	public final static String WIN32HELPER_DLL = "Win32Helper.dll"; //$NON-NLS-1$

	/**
	 * The name of the 64 bit dll to load
	 */
	public final static String WIN64HELPER_DLL = "Win64Helper.dll"; //$NON-NLS-1$

	/**
	 * This flag is shared by both initialize methods. Once either of them has loaded a library,
	 * later calls of both methods skip loading, even when they are given a different file.
	 */
	private static boolean LOADED = false;

	/**
	 * 
	 * Initialize the Win32Helper dll.
	 * 
	 * @param dll_to_load
	 *            The Win32Helper.dll File which can be located anywhere as long
	 *            as the path is accessible
	 * @throws FileNotFoundException
	 *             This can occur if the file does not exist
	 */
	public static void initializeDLL(File dll_to_load)
			throws FileNotFoundException {
		String realDllLocation;
		// The given file must exist even on the 64-bit path, where a sibling file is loaded
		// instead. The existence of that sibling is not checked here.
		if ((dll_to_load.exists()) && (dll_to_load.isFile())) {
			// if the dll has not been loaded...load it
			if (!LOADED) {
				try {
					
					String unique_name = dll_to_load.getName();
					// The 64-bit substitution happens only when the file name equals
					// WIN32HELPER_DLL exactly, and the comparison is case-sensitive. Any other
					// name is loaded as given, whatever the JVM architecture.
					if (unique_name.equals(Win32Helper.WIN32HELPER_DLL)) {
						if (is64BitJVM()) {
							unique_name = Win32Helper.WIN64HELPER_DLL;
							// The 64-bit library is expected in the same directory as the 32-bit
							// one.
							File dll64_to_load = new File(dll_to_load.getParent() + File.separator + unique_name);
							NativeLoader loader = new NativeLoader(unique_name);
							realDllLocation = loader.getLibPath(dll64_to_load.getAbsolutePath());							
						} else {
							NativeLoader loader = new NativeLoader(unique_name);
							realDllLocation = loader.getLibPath(dll_to_load.getAbsolutePath());
						}
					} else {
						NativeLoader loader = new NativeLoader(unique_name);
						realDllLocation = loader.getLibPath(dll_to_load.getAbsolutePath());
					}

					System.load(realDllLocation);
										
					// LOADED is set only after System.load succeeds. A failed load is rethrown as
					// a RuntimeException and leaves LOADED false, so a later call tries again.
					LOADED = true;
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
		} else {
			throw new FileNotFoundException("File '"
					+ dll_to_load.getAbsolutePath()
					+ "' does not exist and could not be loaded.");
		}
	}

	/**
	 * 
	 * Initialize the Win32Helper dll, locating it through the class loader of
	 * this class.
	 * 
	 * @return true if the dll is loaded false otherwise
	 */
	public static boolean initializeDLLForEclipse() {
		String realDllLocation;
		
		// if the dll has not been loaded...load it
		if (!LOADED) {
			try {

				// The library is chosen by JVM architecture and located through this class's class
				// loader rather than a file path.
				if (!is64BitJVM()) {
					NativeLoader loader = new NativeLoader(WIN32HELPER_DLL);
					realDllLocation = loader.getLibPath(Win32Helper.class.getClassLoader(), WIN32HELPER_DLL);					
				} else {
					NativeLoader loader = new NativeLoader(WIN64HELPER_DLL);
					realDllLocation = loader.getLibPath(Win32Helper.class.getClassLoader(), WIN64HELPER_DLL);
				}

				System.load(realDllLocation);
				
				LOADED = true;
			} catch (Exception e) {
				// Failures here are printed, not thrown. The caller learns about them only through
				// the false return value.
				e.printStackTrace();
			}
		}

		// This is also true when an earlier call of either initialize method already loaded the
		// library.
		return LOADED;
	}

	/**
	 * When debugging is enabled, this method forces the java garbage collector
	 * to collect any object that are marked for GC around a native call.
	 * 
	 * @param function
	 *            the function call before the call to the java gc
	 * @param before
	 *            identify tells the method the timing of the function that
	 *            called the method, before or after the function
	 */
	private static void callGarbageCollection(String function, boolean before) {
		//If debug is not enabled do nothing
		if (System.getProperty("com.ibm.rational.team.debug") == null) { return; }
		// Each debug pass runs two collections 100 ms apart. A wrapped native call therefore takes
		// about 400 ms longer when debugging is on, because this runs both before and after it.
		int num_times = 2;
		if (before) {
			System.out.println("[DEBUG]Calling System.gc " + num_times
					+ " times before native call to '" + function + "'.");
		} else {
			System.out.println("[DEBUG]Calling System.gc " + num_times
					+ " times after native call to '" + function + "'.");
		}

		for (int i = 0; i < num_times; i++) {
			System.gc();
			try {
				Thread.sleep(100);
			} catch (Exception e) {
			}
		}

		System.out.println("[DEBUG]Garbage Collection Complete.");
	}

	/**
	 * Converts a long path name to a short path name
	 * 
	 * @param longPath
	 *            the long path
	 * @param createDirectory
	 *            whether to create the directory first if it does not exist
	 * @return null if there was an error or an 8.3 version of the long path
	 */
	public static String getShortPathName(String longPath, boolean createDirectory) {
		File file = new File(longPath);
		
		// Creating the directory first means the path exists when it is converted. The mkdirs
		// result is not checked, so a creation failure shows up only as a null return from the
		// conversion.
		if(createDirectory && !file.isDirectory()) {
			file.mkdirs();
		}
		callGarbageCollection("ConvertLongPathToShortPath", true);
		String ret = ConvertLongPathToShortPath(longPath);
		callGarbageCollection("ConvertLongPathToShortPath", false);
		return ret;
	}
	
	/**
	 * Converts a long path name to a short path name
	 * 
	 * @param longPath
	 *            the long path
	 * @return null if there was an error or an 8.3 version of the long path
	 */
	public static String getShortPathName(String longPath) {
		return getShortPathName(longPath,false);
	}
	
	/**
	 * Verifies if a service is installed or not
	 * 
	 * @param serviceName
	 *            the service name
	 * @return true a service is installed false otherwise
	 */
	public static boolean isServiceInstalled(String serviceName) {
		callGarbageCollection("CheckIfServiceIsInstalled", true);
		boolean ret = CheckIfServiceIsInstalled(serviceName);
		callGarbageCollection("CheckIfServiceIsInstalled", false);
		return ret;
	}
	
 	/**
	 * Gets the service status
	 * 
	 * @param serviceName
	 *            the service name
	 * @return the status of the service, SERVICE_NOT_FOUND if it is not found
	 */
	public static ServiceStatus getServiceStatus(String serviceName) {
		callGarbageCollection("GetServiceStatus", true);
		int serviceStatus = GetServiceStatus(serviceName);
		callGarbageCollection("GetServiceStatus", false);
		if(serviceStatus == -1){
			return ServiceStatus.SERVICE_NOT_FOUND;
		}
		// The native index is used directly as an ordinal of ServiceStatus, so the order of the
		// enum constants must match the numbering the native code returns. Only -1 is handled as
		// not found; any other value outside the ordinal range throws
		// ArrayIndexOutOfBoundsException.
		return ServiceStatus.values()[serviceStatus];
	}

	/**
	 * Converts a long path name to a short path name
	 * 
	 * @param longPath
	 * @return null if there was an error or an 8.3 version of the long path
	 */
	private static native String ConvertLongPathToShortPath(String longPath);
	
	/**
	 * 
	 * @param serviceName
	 * @return the service status index, -1 if the service is not found
	 */
	private static native int GetServiceStatus(String serviceName);

	/**
	 * 
	 * Checks to see whether a certain service is installed
	 * 
	 * @param serviceName
	 *            the name of the service to check
	 * @return true if installed false otherwise
	 */
	private static native boolean CheckIfServiceIsInstalled(String serviceName);

	/**
	 * Gets the FileVersionInfo object from the file
	 * 
	 * @param path
	 *            the path to the file
	 * @return
	 */
	public static FileVersionInfo getFileVersionInfo(String path) {
		return new FileVersionInfo(path);
	}

	/**
	 * 
	 * @param folderName
	 * @param group
	 * @param permissions
	 * @return 0 on success otherwise an error code is returned
	 * @throws FileNotFoundException
	 */
	public static int setPermisssions(String folderName, String group, long permissions)
			throws FileNotFoundException {
		
		// The target must exist and must be a directory before the native call is made. A missing
		// path gives FileNotFoundException, and a file gives IllegalStateException.
		File f = new File(folderName);
		if (!f.exists()) {
			throw new FileNotFoundException(folderName);
		}
		if (!f.isDirectory()) {
			throw new IllegalStateException("The resource named: " + folderName
					+ " is not a directory");
		}
		
		//Strip the domain name from the group name if it is the local domain
		int seperator = group.indexOf("\\");
		// The domain prefix is stripped only when a name follows the backslash and the prefix
		// names this computer. For example, "<localhost>\\Users" becomes "Users", while
		// "OTHER\\Users" and "<localhost>\\" stay unchanged.
		if ((seperator >= 0) && (group.length() > (seperator + 1))){
			String domain = group.substring(0, seperator);
			if (isLocalComputer(domain)){
				group = group.substring((seperator + 1));
			}					
		}
		
		callGarbageCollection("SetFolderPermissions", true);
		int ret = SetFolderPermissions(folderName, group, permissions);
		callGarbageCollection("SetFolderPermissions", false);
		return ret;
	}

	/**
	 * Queries the registry for the values that exist in the specified registry
	 * path
	 * 
	 * @param key
	 *            the Registry.REGISTRY_HIVE
	 * @param path
	 *            the path to lookup the key value pairs
	 * @return
	 */
	private static native String[] QueryRegistryKeyValuesN(int key, String path);
	
	/**
	 * Queries the registry for the values that exist in the specified registry
	 * path
	 * 
	 * @param key
	 *            the Registry.REGISTRY_HIVE
	 * @param path
	 *            the path to lookup the key value pairs
	 * @return
	 */
	public static String[] QueryRegistryKeyValues(int key, String path) {
		callGarbageCollection("QueryRegistryKeyValuesN", true);
		String[] ret = QueryRegistryKeyValuesN( key,  path);		
		callGarbageCollection("QueryRegistryKeyValuesN", false);
		return ret;
	}

	/**
	 * Queries the registry for the keys that exist in the specified registry
	 * path
	 * 
	 * @param key
	 *            the Registry.REGISTRY_HIVE
	 * @param path
	 *            the path to lookup the key value pairs
	 * @return
	 */
	private static native String[] QueryRegistryKeysN(int key, String path);
	
	/**
	 * Queries the registry for the keys that exist in the specified registry
	 * path
	 * 
	 * @param key
	 *            the Registry.REGISTRY_HIVE
	 * @param path
	 *            the path to lookup the key value pairs
	 * @return
	 */
	public static String[] QueryRegistryKeys(int key, String path) {
		callGarbageCollection("QueryRegistryKeysN", true);
		String[] ret = QueryRegistryKeysN(key, path);
		callGarbageCollection("QueryRegistryKeysN", false);
		return ret;
	}

	/**
	 * Queries the registry for the value specified by the path given
	 * 
	 * @param key
	 *            the Registry.REGISTRY_HIVE
	 * @param path
	 *            the path to lookup the key value pairs
	 * @param value
	 * @return null if there was a problem or the String value
	 */
	private static native String QueryRegistryValueN(int key, String path,
			String value);
	
	/**
	 * Queries the registry for the value specified by the path given
	 * 
	 * @param key
	 *            the Registry.REGISTRY_HIVE
	 * @param path
	 *            the path to lookup the key value pairs
	 * @param value
	 * @return null if there was a problem or the String value
	 */
	public static String QueryRegistryValue(int key, String path,
			String value) {		
		callGarbageCollection("QueryRegistryValueN", true);
		String ret = QueryRegistryValueN(key, path, value);
		callGarbageCollection("QueryRegistryValueN", false);
		return ret;
	}

	/**
	 * Queries the registry for the value specified by the path given
	 * 
	 * @param key
	 *            the Registry.REGISTRY_HIVE
	 * @param path
	 *            the path to lookup the key value pairs
	 * @param value
	 * @return the int value
	 */
	private static native int QueryRegistryValueDWordN(int key, String path,
			String value);

	/**
	 * Queries the registry for the value specified by the path given
	 * 
	 * @param key
	 *            the Registry.REGISTRY_HIVE
	 * @param path
	 *            the path to lookup the key value pairs
	 * @param value
	 * @return the int value
	 */
	public static int QueryRegistryValueDWord(int key, String path,
			String value) {		
		callGarbageCollection("QueryRegistryValueDWordN", true);
		int ret = QueryRegistryValueDWordN( key,  path,
				 value);
		callGarbageCollection("QueryRegistryValueDWordN", false);
		return ret;
	}
	
	/**
	 * Queries the registry for the type of the value specified by the path given
	 * 
	 * @param key
	 *            the Registry.REGISTRY_HIVE
	 * @param path
	 *            the path to lookup the key value pairs
	 * @param value
	 * @return the type of the value
	 */
	private static native int QueryRegistryValueTypeN(int key, String path,
			String value);
	
	/**
	 * Queries the registry for the type of the value specified by the path given
	 * 
	 * @param key
	 *            the Registry.REGISTRY_HIVE
	 * @param path
	 *            the path to lookup the key value pairs
	 * @param value
	 * @return the type of the value
	 */
	public static int QueryRegistryValueType(int key, String path, String value) {		
		callGarbageCollection("QueryRegistryValueTypeN", true);
		int ret = QueryRegistryValueTypeN(key, path, value);
		callGarbageCollection("QueryRegistryValueTypeN", false);
		return ret;
	}
	

	/**
	 * Queries the registry for the raw registry data is REG_BINARY type specified by the path given
	 * 
	 * @param key
	 *            the Registry.REGISTRY_HIVE
	 * @param path
	 *            the path to lookup the key value pairs
	 * @param value
	 * @return null if there was a problem or the binary data in a byte array
	 */
	private static native byte[] QueryRegistryValueDataN(int key, String path,
			String value);
	
	/**
	 * Queries the registry for the raw registry data is REG_BINARY type specified by the path given
	 * 
	 * @param key
	 *            the Registry.REGISTRY_HIVE
	 * @param path
	 *            the path to lookup the key value pairs
	 * @param value
	 * @return null if there was a problem or the binary data in a byte array
	 */
	public static byte[] QueryRegistryValueData(int key, String path, String value) {		
		callGarbageCollection("QueryRegistryValueDataN", true);
		byte[] ret = QueryRegistryValueDataN(key, path, value);		
		callGarbageCollection("QueryRegistryValueDataN", false);
		return ret;
	}

	private static native int SetRegistryValueTypeAndDataN(int key, String path,
			String valueName, int valueType, byte[] valueData, int valueDataSize);
	
	public static int SetRegistryValueTypeAndData(int key, String path,
			String valueName, int valueType, byte[] valueData, int valueDataSize) {		
		callGarbageCollection("SetRegistryValueTypeAndDataN", true);
		int ret = SetRegistryValueTypeAndDataN(key, path,
			valueName, valueType, valueData, valueDataSize);
		callGarbageCollection("SetRegistryValueTypeAndDataN", false);
		return ret;
	}


	/**
	 * Gets a segment of the version info of the given file
	 * 
	 * @param path
	 *            the path to the file
	 * @param segment
	 * @return the segment value
	 */
	private static native long GetFileVersionInfoSegmentN(String path, int segment);

	/**
	 * Gets a segment of the version info of the given file
	 * 
	 * @param path
	 *            the path to the file
	 * @param segment
	 * @return the segment value
	 */
	public static long GetFileVersionInfoSegment(String path, int segment) {
		callGarbageCollection("GetFileVersionInfoSegmentN", true);
		long ret = GetFileVersionInfoSegmentN( path, segment);	
		callGarbageCollection("GetFileVersionInfoSegmentN", false);
		return ret;
	}
	
	/**
	 * Adds a group with the given name if it does not exist
	 * 
	 * @param domain
	 * @param name
	 * @param comment
	 * @return NERR_Success indicates success, NERR_GroupExists indicates the
	 *         group exists, NERR_NotPrimary indicates the server is not a
	 *         domain controller or backup controller when the computerName
	 *         parameter is set to "." errors may be returned for win32 error
	 *         codes
	 */
	private static native int AddGroupN(String domain, String name, String comment);
	
	/**
	 * Adds a group with the given name if it does not exist
	 * 
	 * @param domain
	 * @param name
	 * @param comment
	 * @return NERR_Success indicates success, NERR_GroupExists indicates the
	 *         group exists, NERR_NotPrimary indicates the server is not a
	 *         domain controller or backup controller when the computerName
	 *         parameter is set to "." errors may be returned for win32 error
	 *         codes
	 */
	public static int AddGroup(String domain, String name, String comment) {	
		// The local computer is always passed to the native code as ".". GroupExists later calls
		// isLocalComputer(".") again, which keeps it as ".".
		if (isLocalComputer(domain)) {
			domain = ".";
		}
		callGarbageCollection("AddGroupN", true);
		int ret = AddGroupN( domain,  name,  comment);
		callGarbageCollection("AddGroupN", false);
		// A zero return starts a poll of GroupExists once per second, for at most 300 iterations
		// (about five minutes). An interrupt stops the wait. The value returned is still the
		// native return code.
		if(ret == 0) {
			int number_of_seconds_to_wait = 300;
			int i = 0;
			while(!(GroupExists(domain,name))) {
				try {
					if(i < number_of_seconds_to_wait) {
						Thread.sleep(1000);
					} else {
						break;
					}
					i++;
				} catch (InterruptedException e) {
					break;
				}
			}
		}
		return ret;
	}
	
	/**
	 * Deletes a group with the given name if it exists
	 * 
	 * @param name
	 * @return NERR_Success indicates success, NERR_GroupExists indicates the
	 *         group exists, NERR_NotPrimary indicates the server is not a
	 *         domain controller or backup controller when the computerName
	 *         parameter is set to "." errors may be returned for win32 error
	 *         codes
	 */
	private static native int DeleteGroupN(String name);
	
	/**
	 * Deletes a group with the given name if it exists
	 * 
	 * @param name
	 * @return NERR_Success indicates success, NERR_GroupExists indicates the
	 *         group exists, NERR_NotPrimary indicates the server is not a
	 *         domain controller or backup controller when the computerName
	 *         parameter is set to "." errors may be returned for win32 error
	 *         codes
	 */
	public static int DeleteGroup(String name) {		
		callGarbageCollection("DeleteGroupN", true);
		int ret = DeleteGroupN( name);		
		callGarbageCollection("DeleteGroupN", false);
		return ret;
	}

	/**
	 * Sets the permissions for a folder and all sub directories and files of the
	 * passed in folder
	 * 
	 * @param folderName
	 * @param group
	 * @param permissions
	 * @return 0 if successful, if unsuccessful an error code is returned
	 */
	private static native int SetFolderPermissions(String folderName, String group, long permissions);

	/**
	 * Creates a registry key for the given Registry hive and registry key path
	 * 
	 * @param key
	 *            the hive
	 * @param path
	 *            the path
	 * @return windows return code, may return access errors
	 */
	private static native int CreateRegKeyN(int key, String path);
	
	/**
	 * Creates a registry key for the given Registry hive and registry key path
	 * 
	 * @param key
	 *            the hive
	 * @param path
	 *            the path
	 * @return windows return code, may return access errors
	 */
	public static int CreateRegKey(int key, String path) {	
		callGarbageCollection("CreateRegKeyN", true);
		int ret = CreateRegKeyN( key,  path);		
		callGarbageCollection("CreateRegKeyN", false);
		return ret;
	}

	/**
	 * Deletes a reg key and all key value pairs underneath it
	 * 
	 * @param key
	 * @param path
	 * @return windows return code
	 */
	private static native int DeleteRegKeyN(int key, String path);
	
	/**
	 * Deletes a reg key and all key value pairs underneath it
	 * 
	 * @param key
	 * @param path
	 * @return windows return code
	 */
	public static int DeleteRegKey(int key, String path) {	
		callGarbageCollection("DeleteRegKeyN", true);		
		int ret = DeleteRegKeyN( key,  path);		
		callGarbageCollection("DeleteRegKeyN", false);
		return ret;
	}

	/**
	 * Sets a reg String type in the registry with the key value pair
	 * 
	 * @param key
	 * @param path
	 * @return windows return code, may return access errors
	 */
	private static native int SetRegValueStringN(int key, String path, String value,
			String data);
	
	/**
	 * Sets a reg String type in the registry with the key value pair
	 * 
	 * @param key
	 * @param path
	 * @return windows return code, may return access errors
	 */
	public static int SetRegValueString(int key, String path, String value,
			String data) {		
		callGarbageCollection("SetRegValueStringN", true);		
		int ret = SetRegValueStringN(key, path, value,
			data);		
		callGarbageCollection("SetRegValueStringN", false);
		return ret;
	}
	
	/**
	 * Sets a reg multi String type in the registry with the key value pair
	 * 
	 * @param key
	 * @param path
	 * @return windows return code, may return access errors
	 */
	private static native int SetRegValueMultiStringN(int key, String path,
			String value, String data, int size);
	
	/**
	 * Sets a reg multi String type in the registry with the key value pair
	 * 
	 * @param key
	 * @param path
	 * @return windows return code, may return access errors
	 */
	public static int SetRegValueMultiString(int key, String path,
			String value, String data) {	
		callGarbageCollection("SetRegValueMultiStringN", true);
		// The size passed is the character count of data, and data must not be null.
		int ret = SetRegValueMultiStringN(key, path,
			value, data, data.length());		
		callGarbageCollection("SetRegValueMultiStringN", false);
		return ret;
	}

	/**
	 * Sets a reg dword type in the registry with the key value pair
	 * 
	 * @param key
	 * @param path
	 * @return windows return code, may return access errors
	 */
	private static native int SetRegValueDWordN(int key, String path, String value,
			int data);
	
	/**
	 * Sets a reg dword type in the registry with the key value pair
	 * 
	 * @param key
	 * @param path
	 * @return windows return code, may return access errors
	 */
	public static int SetRegValueDWord(int key, String path, String value,
			int data) {			
		callGarbageCollection("SetRegValueDWordN", true);
		int ret = SetRegValueDWordN(key, path, value,
				data);		
		callGarbageCollection("SetRegValueDWordN", false);
		return ret;
	}

	/**
	 * Deletes a value in the registry
	 * 
	 * @param key
	 * @param path
	 * @return windows return code, may return access errors
	 */
	private static native int DeleteRegValueN(int key, String path, String value);
	
	/**
	 * Deletes a value in the registry
	 * 
	 * @param key
	 * @param path
	 * @return windows return code, may return access errors
	 */
	public static int DeleteRegValue(int key, String path, String value) {		
		callGarbageCollection("DeleteRegValueN", true);
		int ret = DeleteRegValueN(key, path, value);		
		callGarbageCollection("DeleteRegValueN", false);
		return ret;
	}

	/**
	 * Gets the information about the shortcut
	 * 
	 * @param path
	 * @return
	 * @throws FileNotFoundException
	 * @throws IllegalArgumentException
	 */
	public static FileShortcutInfo getShortcutInfo(String path)
			throws FileNotFoundException, IllegalArgumentException {
		File shortcut = new File(path);
		// The extension is checked before existence, case-insensitively, so "a.LNK" is accepted. A
		// path without ".lnk" is rejected with IllegalArgumentException even if the file is
		// missing.
		if (!path.toLowerCase().endsWith(".lnk")) {
			throw new IllegalArgumentException(path
					+ " is not a valid shortcut file");
		}
		if (!shortcut.exists() || !shortcut.isFile()) {
			throw new FileNotFoundException(path + " not found or is not a file");
		}
		FileShortcutInfo info = null;
		callGarbageCollection("GetShortcutInfo", true);
		String[] values = GetShortcutInfo(path);
		callGarbageCollection("GetShortcutInfo", false);
		// A null result from the native call is returned as null, not as an exception.
		if (values != null) {
			info = new FileShortcutInfo(path, values);
		}
		return info;
	}

	/**
	 * Gets the information about the shortcut
	 * 
	 * @param path
	 * @return
	 */
	private static native String[] GetShortcutInfo(String path);

	/**
	 * Determines whether a domain exists on the network
	 * 
	 * @param domainName
	 * @return true if the domain exists false otherwise
	 */
	private static native boolean DomainExistsN(String domainName);
	
	/**
	 * Determines whether a domain exists on the network
	 * 
	 * @param domainName
	 * @return true if the domain exists false otherwise
	 */
	public static boolean DomainExists(String domainName) {	
		callGarbageCollection("DomainExistsN", true);
		boolean ret =  DomainExistsN(domainName);		
		callGarbageCollection("DomainExistsN", false);
		return ret;
	}

	/**
	 * Gets the domains that exist on the local subnet
	 * 
	 * @return null if there is no local subnet
	 */
	private static native String[] GetDomainsN();

	/**
	 * Gets the domains that exist on the local subnet
	 * 
	 * @return null if there is no local subnet
	 */
	public static String[] GetDomains() {	
		callGarbageCollection("GetDomainsN", true);
		String[] ret = GetDomainsN();
		callGarbageCollection("GetDomainsN", false);
		return ret;
	}
	

	/**
	 * Determines whether a user exists on a remote or local machine
	 * 
	 * @param domain
	 * @param userName
	 * @return true if the user exists false otherwise
	 */
	private static native boolean UserExistsN(String domain, String userName);
	
	
	/**
	 * Determines whether a user exists on a remote or local machine
	 * 
	 * @param domain
	 * @param userName
	 * @return true if the user exists false otherwise
	 */
	public static boolean UserExists(String domain, String userName) {
		if (isLocalComputer(domain)) {
			domain = ".";
		}	
		callGarbageCollection("UserExistsN", true);
		boolean ret =  UserExistsN(domain, userName);		
		callGarbageCollection("UserExistsN", false);
		return ret;
	}

	/**
	 * Checks to see if a user credentials are valid or not if the user exists on
	 * a remote or local dc. The forceguest mode is disabled during the check.
	 * 
	 * @param domain
	 * @param userName
	 * @param password
	 * @return true if the credentials are valid false otherwise
	 */
	private static native boolean ValidateUserCredentialsN(String domain,
			String userName, String password);
	
	/**
	 * Checks to see if a user credentials are valid or not if the user exists on
	 * a remote or local dc. The forceguest mode is disabled during the check.
	 * The password array is cleared afterwards.
	 * 
	 * @param domain
	 * @param userName
	 * @param password
	 * @return true if the credentials are valid false otherwise
	 */
	public static boolean ValidateUserCredentials(String domain,
			String userName, char[] password) {
		if (isLocalComputer(domain)) {
			domain = ".";
		}
		boolean ret = false;
		String force_guest_key_path = "SYSTEM\\CurrentControlSet\\Control\\Lsa";
		String force_guest_key_name = "forceguest";
		//Save the current forceguest value and then disable for this session
		String[] keys = QueryRegistryKeyValues(RegistryKeyConstants.HKEY_LOCAL_MACHINE,force_guest_key_path);
		boolean force_guest_key_exists = false;
		// The whole list is scanned, and the match ignores case.
		for(int i=0; i < keys.length; i++) {
			if(keys[i].equalsIgnoreCase(force_guest_key_name)) {
				force_guest_key_exists = true;
			}
		}
		// This read happens before the value is overwritten with 0. It is the only copy of the
		// original setting that the finally block can restore.
		int force_guest_value = Win32Helper.QueryRegistryValueDWord(RegistryKeyConstants.HKEY_LOCAL_MACHINE, 
																	force_guest_key_path, 
																	force_guest_key_name);
		Win32Helper.SetRegValueDWord(RegistryKeyConstants.HKEY_LOCAL_MACHINE, 
									 force_guest_key_path, 
									 force_guest_key_name, 
									 0);
		
		// The restore runs in finally, so the registry is put back even if the native check
		// throws. With a null password the native check is skipped and false is returned, but the
		// forceguest value is still set to 0 and then restored.
		try {
			callGarbageCollection("ValidateUserCredentialsN", true);
			if (password != null) {
				String pwd = new String(password);
				ret = ValidateUserCredentialsN(domain, userName, pwd);
				pwd = null;
				// clear the char array when done
				Arrays.fill(password, '\0');
				// This runs after the array is cleared and the String reference is dropped, so the
				// unreachable password copy can be collected sooner.
				callGC();
			}
			// The after-call debug collection is inside the try, so it is skipped if the native
			// call throws.
			callGarbageCollection("ValidateUserCredentialsN", false);
		} finally {
			//Restore the original force_guest value if the key existed, else remove it
			if(force_guest_key_exists) {
				Win32Helper.SetRegValueDWord(RegistryKeyConstants.HKEY_LOCAL_MACHINE, 
											 force_guest_key_path, 
											 force_guest_key_name, 
											 force_guest_value);
			} else {
				Win32Helper.DeleteRegValue(RegistryKeyConstants.HKEY_LOCAL_MACHINE, force_guest_key_path, force_guest_key_name);
			}
		}
		return ret;
			
	}
	
	/**
	 * garbage collect
	 */
	public static void callGC() {
		// Unlike callGarbageCollection, this does not depend on the debug property. It always
		// costs about 200 ms.
		int num_times = 2;

		for (int i = 0; i < num_times; i++) {
			System.gc();
			try {
				Thread.sleep(100);
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Determines whether a user has the right to logon as a service
	 * 
	 * @param domainName
	 * @param accountName
	 * @return true if the domainName and account has the right to logon as a
	 *         service and false otherwise
	 */
	private static native boolean HasServiceLogonRightN(String domainName,
			String accountName);
	
	
	/**
	 * Determines whether a user has the right to logon as a service
	 * 
	 * @param domainName
	 * @param accountName
	 * @return true if the domainName and account has the right to logon as a
	 *         service and false otherwise
	 */
	public static boolean HasServiceLogonRight(String domainName,
			String accountName) {		
		if (isLocalComputer(domainName)) {
			domainName = ".";
		}	
		callGarbageCollection("HasServiceLogonRightN", true);
		boolean ret =  HasServiceLogonRightN(domainName, accountName);		
		callGarbageCollection("HasServiceLogonRightN", false);
		return ret;
	}

	/**
	 * Grants the account the right to logon as a service
	 * 
	 * @param domainName
	 * @param accountName
	 * @return
	 */
	private static native boolean GrantServiceLogonRightN(String domainName,
			String accountName);
	
	/**
	 * Grants the account the right to logon as a service
	 * 
	 * @param domainName
	 * @param accountName
	 * @return
	 */
	public static boolean GrantServiceLogonRight(String domainName,
			String accountName) {		
		if (isLocalComputer(domainName)) {
			domainName = ".";
		}	
		callGarbageCollection("GrantServiceLogonRightN", true);
		boolean ret =  GrantServiceLogonRightN(domainName, accountName);		
		callGarbageCollection("GrantServiceLogonRightN", false);
		return ret;
	}

	/**
	 * Adds a user to a server(local or remote)
	 * 
	 * @param domain
	 * @param userName
	 * @param password
	 * @return NERR_Success indicates success, NERR_UserExists indicates the user
	 *         exists, NERR_UserInGroup indicates the user is in a group,
	 *         NERR_UserNotInGroup indicates that the user is not in the group.
	 *         When the computerName parameter is set to "." errors may be
	 *         returned for win32 error codes
	 */
	private static native int AddUserN(String domain, String userName,
			String password);
	
	/**
	 * Adds a user to a server(local or remote)
	 * 
	 * @param domain
	 * @param userName
	 * @param password
	 * @return NERR_Success indicates success, NERR_UserExists indicates the user
	 *         exists, NERR_UserInGroup indicates the user is in a group,
	 *         NERR_UserNotInGroup indicates that the user is not in the group.
	 *         When the computerName parameter is set to "." errors may be
	 *         returned for win32 error codes; -1 if the password is null
	 */
	public static int AddUser(String domain, String userName, char[] password) {
		if (isLocalComputer(domain)) {
			domain = ".";
		}
		callGarbageCollection("AddUserN", true);
		// -1 is returned without calling the native code when the password is null.
		int ret = -1;
		if (password != null) {
			// The password is copied into a String only for the native call. The caller's char
			// array is then zero-filled, so the caller cannot reuse it after this method returns.
			String pwd = new String(password);
			ret = AddUserN( domain,  userName,
					 pwd);
			pwd = null;
			// clear the char array when done
			Arrays.fill(password, '\0');
			callGC();
		}
		// A zero return starts a poll of UserExists once per second, for at most 300 iterations
		// (about five minutes plus the time of the checks). An interrupt ends the wait early. The
		// native return code is returned either way, even if the user never appears.
		if(ret == 0) {
			int number_of_seconds_to_wait = 300;
			int i = 0;
			while(!(UserExists(domain,userName))) {				
				try {
					if(i < number_of_seconds_to_wait) {
						Thread.sleep(1000);
					} else {
						break;
					}
					i++;
				} catch (InterruptedException e) {
					break;
				}
			}
		}
		// The after-call debug collection is logged only after the wait loop, so the wait is
		// included in the time between the two debug messages.
		callGarbageCollection("AddUserN", false);
		return ret;
	}
	
	/**
	 * Determines if a group exists already or not on a server
	 * 
	 * @param domain
	 * @param groupName
	 * @return true if the group exists false otherwise
	 */
	private static native boolean GroupExistsN(String domain, String groupName);
	
	/**
	 * Determines if a group exists already or not on a server
	 * 
	 * @param domain
	 * @param groupName
	 * @return true if the group exists false otherwise
	 */
	public static boolean GroupExists(String domain, String groupName) {
		if (isLocalComputer(domain)) {
			domain = ".";
		}
		callGarbageCollection("GroupExistsN", true);
		boolean ret =  GroupExistsN(domain, groupName);
		callGarbageCollection("GroupExistsN", false);
		return ret;
	}

	/**
	 * 
	 * Add a user to a group if the user is not pre-existing as a member of that
	 * group and the group exists
	 * 
	 * 
	 * @param domain
	 * @param userName
	 * @param groupName
	 * @return NERR_Success indicates success, NERR_UserExists indicates the user
	 *         exists, NERR_UserInGroup indicates the user is in a group,
	 *         NERR_UserNotInGroup indicates that the user is not in the group.
	 *         When the computerName parameter is set to "." errors may be
	 *         returned for win32 error codes
	 */
	private static native int AddUserToGroupN(String domain, String userName,
			String groupName);
	
	/**
	 * 
	 * Add a user to a group if the user is not pre-existing as a member of that
	 * group and the group exists
	 * 
	 * 
	 * @param domain
	 * @param userName
	 * @param groupName
	 * @return NERR_Success indicates success, NERR_UserExists indicates the user
	 *         exists, NERR_UserInGroup indicates the user is in a group,
	 *         NERR_UserNotInGroup indicates that the user is not in the group.
	 *         When the computerName parameter is set to "." errors may be
	 *         returned for win32 error codes
	 */
	public static int AddUserToGroup(String domain, String userName,
			String groupName) {
		if (isLocalComputer(domain)) {
			domain = ".";
		}
		callGarbageCollection("AddUserToGroupN", true);
		int ret = AddUserToGroupN( domain, userName,
				groupName);
		callGarbageCollection("AddUserToGroupN", false);
		return ret;
	}
	
	/**
	 * Determines whether a user is in a group on a machine or not
	 * 
	 * @param domain
	 * @param username
	 * @param groupName
	 * @return true if the user is in the group false otherwise
	 */
	private static native boolean UserInGroupN(String domain, String username,
			String groupName);

	/**
	 * Determines whether a user is in a group on a machine or not
	 * 
	 * @param domain
	 * @param username
	 * @param groupName
	 * @return true if the user is in the group false otherwise
	 */
	public static boolean UserInGroup(String domain, String username, String groupName){
		if (isLocalComputer(domain)) {
			domain = ".";
		}
		callGarbageCollection("UserInGroupN", true);
		boolean ret = UserInGroupN(domain, username, groupName);
		callGarbageCollection("UserInGroupN", false);
		return ret;
	}
	
	/**
	 * 
	 * Install A Service
	 * 
	 * 
	 * @param ServiceName
	 * @param DisplayName
	 * @param ServiceExecutablePath
	 * @param ServiceType
	 * @param StartType
	 * @param ErrorControl
	 * @param dependencies
	 * @param username
	 * @param password
	 * @return MFAILURE (1) indicates failure MSUCCESS indicates success
	 * 
	 */
	private static native int InstallServiceN(String ServiceName, String DisplayName,
			String ServiceExecutablePath, String ServiceType, String StartType,
			String ErrorControl, String dependencies, String username,
			String password);
	
	/**
	 * 
	 * Install A Service
	 * 
	 * 
	 * @param ServiceName
	 * @param DisplayName
	 * @param ServiceExecutablePath
	 * @param ServiceType
	 * @param StartType
	 * @param ErrorControl
	 * @param dependencies
	 * @param username
	 * @param password
	 * @return MFAILURE (1) indicates failure MSUCCESS indicates success
	 * 
	 */
	public static int InstallService(String ServiceName, String DisplayName,
			String ServiceExecutablePath, String ServiceType, String StartType,
			String ErrorControl, String dependencies, String username,
			char[] password) {	    		
		callGarbageCollection("InstallServiceN", true);
		// Unlike AddUser, the native install is always called here. A null password is passed on
		// as a null String.
		int ret = -1;
		String pwd = null;
		if (password != null) {
			pwd = new String(password);
		}
			
		ret = InstallServiceN(ServiceName, DisplayName,
				ServiceExecutablePath, ServiceType, StartType,
				ErrorControl, dependencies, username, pwd);
			pwd = null;
			// clear the char array when done
			if (password != null) {
				// The array is cleared only when one was given. callGC then runs unconditionally.
				Arrays.fill(password, '\0');
			}
			callGC();
		
		callGarbageCollection("InstallServiceN", false);
		return ret;
	}
	
	/**
	 * 
	 * Uninstall A Service
	 * 
	 * @param ServiceName
	 * @return MFAILURE (1) indicates failure MSUCCESS indicates success
	 */
	private static native int UninstallServiceN(String ServiceName);
	
	/**
	 * 
	 * Uninstall A Service
	 * 
	 * @param ServiceName
	 * @return MFAILURE (1) indicates failure MSUCCESS indicates success
	 */
	public static int UninstallService(String ServiceName) {
		callGarbageCollection("UninstallServiceN", true);
		int ret = UninstallServiceN( ServiceName);
		callGarbageCollection("UninstallServiceN", false);
		return ret;
	}

	/**
	 * 
	 * Start A Service
	 * 
	 * @param ServiceName
	 * @return MFAILURE (1) indicates failure MSUCCESS indicates success
	 */
	private static native int StartServiceN(String ServiceName);
	
	/**
	 * 
	 * Start A Service
	 * 
	 * @param ServiceName
	 * @return MFAILURE (1) indicates failure MSUCCESS indicates success
	 */
	public static int StartService(String ServiceName) {
		callGarbageCollection("StartServiceN", true);
		int ret = StartServiceN( ServiceName);
		callGarbageCollection("StartServiceN", false);
		return ret;
	}

	/**
	 * 
	 * Stop A Service
	 * 
	 * @param ServiceName
	 * @return MFAILURE (1) indicates failure MSUCCESS indicates success
	 */
	private static native int StopServiceN(String ServiceName);
	
	/**
	 * 
	 * Stop A Service
	 * 
	 * @param ServiceName
	 * @return MFAILURE (1) indicates failure MSUCCESS indicates success
	 */
	public static int StopService(String ServiceName) {
		callGarbageCollection("StopServiceN", true);
		int ret = StopServiceN( ServiceName);
		callGarbageCollection("StopServiceN", false);
		return ret;
	}

	/**
	 * Verifies if a domain name is in reality the local computer or not
	 * 
	 * @param domain_name
	 * @return true if domain is local computer false otherwise
	 */
	public static boolean isLocalComputer(String domain_name){
		// The order of the checks matters. equalsIgnoreCase returns false for a null argument, so
		// a null name passes safely through the two host name comparisons before it is accepted.
		// The "." test comes after the null test, so it never runs on null. If the local host
		// cannot be resolved, only null or "." count as the local computer.
		boolean ret = false;
		try {
			InetAddress host = InetAddress.getLocalHost();
			// Try the fully qualified dns name
			if (host.getCanonicalHostName().equalsIgnoreCase(domain_name)) {
				ret = true;
			}
			// Try the plain host name
			else if (host.getHostName().equalsIgnoreCase(domain_name)) {
				ret = true;
			}
			else if (domain_name == null) {
				ret = true;
			}
			//use the '.' as a shortcut to the local machine
			else if(domain_name.equalsIgnoreCase(".")) {
				ret = true;
			}
		} catch (UnknownHostException e1) {
			e1.printStackTrace();
			// This fallback does not use the network. It accepts only the explicit local
			// shortcuts.
			ret = (domain_name == null) || domain_name.equalsIgnoreCase(".");
		}
		return ret;
	}

	/**
	 * Given a full path of registry keys, verifies if them exist and if not
	 * attempts to create them
	 * 
	 * @param registry_hive
	 * @param path
	 * @return true if the exists or the method was able to successfully create
	 *         all of the keys false otherwise(including access issues)
	 */
	public static boolean createRegistryPath(int registry_hive, String path) {
		// Verify the registry entries
		if ((path != null) && (path.trim().length() != 0)) {
			boolean ret = false;
			// The regex "\\\\" matches one backslash. Empty segments from leading, trailing or
			// doubled separators are skipped. For example, "SOFTWARE\\A\\B" lists the root ("")
			// and creates "SOFTWARE" if it is missing. It then lists "SOFTWARE\\" and creates
			// "SOFTWARE\\A", then does the same for "SOFTWARE\\A\\B".
			String[] registry_keys = path.split("\\\\");
			String current_registry_path = "";
			for (String current_key : registry_keys) {
				if (current_key.trim().length() == 0) {
					continue;
				} else {
					ret = true;
				}
				// The parent is listed before the current key is appended. The lookup therefore
				// asks whether current_key is a child of the path built so far.
				String[] keys = QueryRegistryKeys(registry_hive,
						current_registry_path);
				// look for the key
				current_registry_path += current_key;
				List<String> keysList = Arrays.asList(keys);
				if (!keysList.contains(current_key)) {
					int status = CreateRegKey(registry_hive,
							current_registry_path);
					// The method stops at the first key that cannot be created. Keys created
					// earlier in the loop are left in place.
					if (status != 0) {
						return false;
					}
				}
				current_registry_path += "\\";
			}
			// ret becomes true only if at least one non-empty segment was seen. A path made only
			// of separators returns false.
			return ret;
		}
		return false;
	}

	/**
	 * Determines if a value is in the registry or not
	 * 
	 * @param registry_hive
	 * @param path
	 * @param value
	 * @return
	 */
	public static boolean RegValueExists(int registry_hive, String path,
			String value) {
		// The value name must match exactly, including case.
		String[] reg_values = QueryRegistryKeyValues(registry_hive, path);
		for (String a_value : reg_values) {
			if (a_value.equals(value)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 
	 * Determines if the user running the process is in the given group
	 * 
	 * @return
	 */
	private static native boolean ProcessRunningInGroupN(String domain, String groupName);
	
	/**
	 * 
	 * Determines if the user running the process has administrator privileges
	 * 
	 * @return
	 */
	public static boolean UserHasLocalAdminPrivileges() {
		callGarbageCollection("UserHasLocalAdminPrivilegesN", true);
		// A null domain is passed when checking the local administrators group.
		boolean ret = ProcessRunningInGroupN(null, WellKnownGroups.LOCAL_ADMINISTRATORS.toString());
		callGarbageCollection("UserHasLocalAdminPrivilegesN", false);
		return ret;
	}

	/**
	 * 
	 * Determines if the user running the process has domain administrator
	 * privileges
	 * 
	 * @param domain
	 * @return
	 */
	public static boolean UserHasDomainAdminPrivileges(String domain) {
		callGarbageCollection("ProcessRunningInGroupN", true);
		boolean ret = ProcessRunningInGroupN(domain, WellKnownGroups.DOMAIN_ADMINISTRATORS.toString()); 
		callGarbageCollection("ProcessRunningInGroupN", false);
		return ret;
	}

	/**
	 * 
	 * Determines if the user can create a domain account on domain
	 * 
	 * @param domain
	 * @return
	 */
	public static boolean UserCanCreateDomainAccount(String domain) {
		callGarbageCollection("ProcessRunningInGroupN", true);
		boolean ret = ProcessRunningInGroupN(domain, WellKnownGroups.ACCOUNT_OPERATORS.toString());
		callGarbageCollection("ProcessRunningInGroupN", false);

		// if the user cannot create an account but that user is a domain admin
		// than they have privs
		if (!ret) {
			if (!UserHasDomainAdminPrivileges(domain)) {
				return false;
			}
		}
		return true;
	}
	
	/**
	 * Creates the CCDoctor logons registry key
	 * 
	 * @return
	 */
	private static native boolean CreateCCDocLogonsKeyN();
	
	
	/**
	 * Creates the CCDoctor logons registry key
	 * 
	 * @return
	 */
	public static boolean CreateCCDoctorLogonKey() {		
		callGarbageCollection("CreateCCDocLogonsKeyN", true);
		boolean ret = CreateCCDocLogonsKeyN();
		callGarbageCollection("CreateCCDocLogonsKeyN", false);
		return ret;
	}

	/**
	 * Returns information on the processes that are currently running from the
	 * given paths
	 * 
	 * @param installPath
	 * @param logsPath
	 * @return the running processes info
	 */
	private static native ProcessesInfo GetRunningProcessesN(String installPath, String logsPath);
	
	/**
	 * Returns information on the processes that are currently running from the
	 * given paths
	 * 
	 * @param installPath
	 * @param logsPath
	 * @return the running processes info
	 */
	public static ProcessesInfo GetRunningProcesses(String installPath, String logsPath) {
		callGarbageCollection("GetRunningProcessesN", true);
		ProcessesInfo ret = GetRunningProcessesN(installPath, logsPath);
		callGarbageCollection("GetRunningProcessesN", false);
		return ret;
	}

	/**
	 * Returns true if a process id exists or false otherwise
	 * 
	 * @param procId
	 * @return true if the process exists false otherwise
	 */
	private static native boolean ProcessExistsN(long procId);
	
	/**
	 * Returns true if a process id exists or false otherwise
	 * 
	 * @param procId
	 * @return true if the process exists false otherwise
	 */
	public static boolean ProcessExists(long procId) {
		callGarbageCollection("ProcessExistsN", true);
		boolean ret = ProcessExistsN(procId);
		callGarbageCollection("ProcessExistsN", false);
		return ret;
	}

	/**
	 * Stops a running proccess
	 * 
	 * @param procId
	 * @return 0 for success error code if another reason
	 */
	private static native int StopProcessN(long procId);
	
	/**
	 * Stops a running proccess
	 * 
	 * @param procId
	 * @return 0 for success error code if another reason
	 */
	public static int StopProcess(long procId) {
		callGarbageCollection("StopProcessN", true);
		int ret = StopProcessN( procId);
		callGarbageCollection("StopProcessN", false);
		return ret;
	}

	/**
	 * Gets the current process's id
	 * 
	 * @return
	 */
	private static native long GetCurrentProcIdN();
	
	/**
	 * Gets the current process's id
	 * 
	 * @return
	 */
	public static long GetCurrentProcId() {		
		callGarbageCollection("GetCurrentProcIdN", true);
		long ret =  GetCurrentProcIdN();
		callGarbageCollection("GetCurrentProcIdN", false);
		return ret;
	}
	
	/**
	 * os.arch reports the JVM's architecture, not the OS architecture. Any value containing "64"
	 * (for example "amd64") selects the 64-bit library, while "x86" selects the 32-bit one.
	 */
	private static boolean is64BitJVM(){
		String jvmArch = System.getProperty("os.arch");
		return (jvmArch.contains("64"));
	}
}
