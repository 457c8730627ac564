/*
 * Wraps a native helper library, loaded through JNI, so install code can reach Windows services,
 * registry keys and values, local and domain users and groups, folder permissions, shortcut and
 * file version data, and running processes. A caller must first succeed with initializeDLL or
 * initializeDLLForEclipse, which share the static LOADED flag so that once a load has succeeded
 * later calls do nothing. Most public wrappers bracket their private native call with
 * callGarbageCollection, which is a no-op unless a debug system property is set. Methods taking a
 * domain replace any name of the local host with "." through isLocalComputer before calling native
 * code. Methods taking a char[] password build a temporary String, pass it on, then zero the
 * caller's array.
 */
package com.ibm.common.install.win32;

import com.ibm.rational.team.install.common.Common;

import java.io.File;
import java.io.FileNotFoundException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.List;

/**
 * A Win32 helper class for making JNI calls to a native c++ helper DLL.
 * 
 * 
 */
public class Win32Helper {

	/**
	 * The 32-bit name is the trigger for architecture switching in initializeDLL: on a 64-bit JVM
	 * it is swapped for the 64-bit name below, in the same folder.
	 */
	public static final String WIN32HELPER_DLL = "Win32Helper.dll";
	public static final String WIN64HELPER_DLL= "Win64Helper.dll";
	
	/**
	 * Zero is the status the code below treats as success, for example in AddGroup, AddUser and
	 * createRegistryPath.
	 */
	public static final int ERROR_SUCCESS = 0;
	public static final int ERROR_FILE_NOT_FOUND = 2;


	/**
	 * Set to true only after System.load returns without error, and never reset, so a failed load
	 * leaves it false and a later call can try again.
	 */
	private static boolean LOADED = false;
	

	/**
	 * The existence and is-file check runs before the LOADED test, so a missing file throws
	 * FileNotFoundException even when the library is already loaded. Any exception while resolving
	 * or loading is rethrown wrapped in a RuntimeException, with LOADED left false.
	 */
	public static void initializeDLL(File dll_to_load) throws FileNotFoundException {
		if ((dll_to_load.exists()) && (dll_to_load.isFile())) {
			if (!LOADED) {
				try {

					String real_dll_created = null;
					String lib_name = dll_to_load.getName();
					
					// The match is an exact, case-sensitive equals on the file name; any other
					// name is loaded as given. Example: C:\inst\Win32Helper.dll on a JVM whose
					// os.arch contains "64" resolves C:\inst\Win64Helper.dll instead.
					if ( lib_name.equals(WIN32HELPER_DLL) ) {
						if ( is64BitJVM() ) {
							// get the 64 bit version
							lib_name = WIN64HELPER_DLL;
							File dll64_to_load = new File(dll_to_load.getParent()
									+ File.separator + lib_name);
							// NativeLoader is given the library name and an absolute path; the
							// path it returns is what System.load receives below.
							NativeLoader l = new NativeLoader(lib_name);
							real_dll_created = l.getLibPath(dll64_to_load.getAbsolutePath());	
						}
						else
						{
							NativeLoader l = new NativeLoader(lib_name);
							real_dll_created = l.getLibPath(dll_to_load.getAbsolutePath());	
						}
					}
					else
					{
						NativeLoader l = new NativeLoader(lib_name);
						real_dll_created = l.getLibPath(dll_to_load.getAbsolutePath());	
					}
			
					// System.load takes a full path rather than a bare library name, so the
					// resolved path from NativeLoader is used as is.
					System.load(real_dll_created);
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
	 * Chooses the library name from the JVM architecture and resolves it through this class's
	 * class loader rather than from a file on disk. Exceptions are printed and swallowed, so the
	 * boolean result is the only signal; it is also true when either initializer loaded the
	 * library earlier.
	 */
	public static boolean initializeDLLForEclipse()  {
		if (!LOADED) {
			try {
				String dll_to_use = null;
				String real_dll_created = null;
				if ( !is64BitJVM() ) {
					dll_to_use = WIN32HELPER_DLL;
					NativeLoader l = new NativeLoader(dll_to_use);
					real_dll_created = l.getLibPath(Win32Helper.class.getClassLoader(), dll_to_use);	
				}
				else
				{
					dll_to_use = WIN64HELPER_DLL;
					NativeLoader l = new NativeLoader(dll_to_use);
					real_dll_created = l.getLibPath(Win32Helper.class.getClassLoader(), dll_to_use);
				}
				System.load(real_dll_created);
				LOADED = true;

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return LOADED;
	}

	/**
	 * Does nothing unless the system property Common.TIB_PREFIX + "team.debug" is present with any
	 * value, even empty. When it is, it logs, runs System.gc twice with a 100 ms sleep after each,
	 * and logs completion, so each bracketed native call gains about 400 ms. The function string
	 * is used only in the log text.
	 */
	private static void callGarbageCollection(String function, boolean before) {
		String isDebug = System
				.getProperty(Common.TIB_PREFIX + "team.debug");

		if (isDebug == null) {
			return;
		}

		int num_times = 2;
		if (before) {
			System.out.println("[DEBUG]Calling System.gc " + num_times
					+ " times before native call to '" + function + "'.");
		} else {
			System.out.println("[DEBUG]Calling System.gc " + num_times
					+ " times after native call to '" + function + "'.");
		}

		// Interruptions during the sleep are swallowed and the loop simply carries on.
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
	 * Converts a long path name into a short path name (8.3 DOS).
	 * 
	 * @param longPath
	 *            The long path to convert.
	 * @param createDirectory
	 *            If 'true' the long path will be created on disk if it does not
	 *            already exist.
	 * @return A short path name in 8.3 format.
	 */
	public static String getShortPathName(String longPath,
			boolean createDirectory) {

		// When createDirectory is true the folders are created first, because a short 8.3 name is
		// only produced for a path that exists; the mkdirs result is ignored and the long path is
		// passed on unchanged.
		File file = new File(longPath);
		if (createDirectory) {
			if (!file.isDirectory()) {
				file.mkdirs();
			}
		}

		callGarbageCollection("ConvertLongPathToShortPath", true);
		String ret = ConvertLongPathToShortPath(longPath);
		callGarbageCollection("ConvertLongPathToShortPath", false);

		return ret;
	}

	/**
	 * Converts a long path name into a short path name (8.3 DOS).
	 * 
	 * @param longPath
	 *            The long path to convert.
	 * 
	 * @return A short path name in 8.3 format.
	 */
	public static String getShortPathName(String longPath) {
		// Same as the two-argument form with createDirectory set to false, so the path is never
		// created.
		return getShortPathName(longPath, false);
	}

	/**
	 * Determines if a service is installed.
	 * 
	 * @param serviceName
	 *            The name of the service.
	 * @return 'true' if the service is found, 'false' otherwise.
	 */
	public static boolean isServiceInstalled(String serviceName) {
		callGarbageCollection("CheckIfServiceIsInstalled", true);
		boolean ret = CheckIfServiceIsInstalled(serviceName);
		callGarbageCollection("CheckIfServiceIsInstalled", false);
		return ret;
	}

	/**
	 * Retrives the status of a service.
	 * 
	 * @param serviceName
	 *            The name of the service.
	 * @return The service status.
	 */
	public static ServiceStatus getServiceStatus(String serviceName) {
		callGarbageCollection("GetServiceStatus", true);
		int serviceStatus = GetServiceStatus(serviceName);
		callGarbageCollection("GetServiceStatus", false);
		// The native code signals a missing service with -1; any other value is used as an ordinal
		// into ServiceStatus.values(), so the enum's constant order must match the native
		// numbering. Example: a native result of 3 returns the fourth constant.
		if (serviceStatus == -1) {
			return ServiceStatus.SERVICE_NOT_FOUND;
		} else {
			return ServiceStatus.values()[serviceStatus];
		}
	}

	private native static int GetServiceStatus(String serviceName);

	private static native String ConvertLongPathToShortPath(String longPath);

	private static native boolean CheckIfServiceIsInstalled(String serviceName);

	/**
	 * Retrives version information for a file on the local system.
	 * 
	 * @param path
	 *            The absolute path to the file to retreive version information
	 *            about.
	 * @return A FileVersionInfo object that contains the file's version
	 *         information.
	 */
	public static FileVersionInfo getFileVersionInfo(String path) {
		// No native call happens here directly; the FileVersionInfo constructor does the work for
		// the given path.
		return new FileVersionInfo(path);
	}


	/**
	 * The folder must exist and be a directory. A group written as "DOMAIN\name" is cut down to
	 * "name" when DOMAIN is this computer; a name with no backslash, or one ending in the
	 * backslash such as "HOST\", is passed unchanged. Example: "BUILD01\Users" on host BUILD01
	 * becomes "Users". The native status code is returned as is.
	 */
	public static int setPermisssions(String folderName, String group, long permissions) throws FileNotFoundException {
		File f = new File(folderName);
		if ( !f.exists() ) throw new FileNotFoundException(folderName);
		if ( !f.isDirectory() ) {
			throw new IllegalStateException("The resource named: " + folderName + " is not a directory");
		}
		
		
		int seperator = group.indexOf("\\");
		
		if ( (seperator >= 0 ) && (group.length() > (seperator +1)) ) {
			String domain = group.substring(0, seperator);
		
			// if the domain is the local computer then use just the name
			if ( isLocalComputer(domain) ) {
				group = group.substring(seperator + 1);
			}
			
		}
		
		callGarbageCollection("SetFolderPermissions", true);
		int ret = SetFolderPermissions(folderName, group, permissions);
		callGarbageCollection("SetFolderPermissions", false);
		return ret;			
	}	

	private native static String[] QueryRegistryKeyValuesN(int key, String path,
			int accessMask);

	/**
	 * Returns the value names under a key. RegValueExists and ValidateUserCredentials read a null
	 * result as "no values".
	 */
	public static String[] QueryRegistryKeyValues(int key, String path,
			int accessMask) {
		callGarbageCollection("QueryRegistryKeyValuesN", true);
		String[] ret = QueryRegistryKeyValuesN(key, path, accessMask);
		callGarbageCollection("QueryRegistryKeyValuesN", false);
		return ret;
	}

	private native static String[] QueryRegistryKeysN(int key, String path,
			int accessMask);

	/**
	 * Returns the subkey names under a key; createRegistryPath calls it with an empty path to list
	 * the hive's top-level keys.
	 */
	public static String[] QueryRegistryKeys(int key, String path,
			int accessMask) {
		callGarbageCollection("QueryRegistryKeysN", true);
		String[] ret = QueryRegistryKeysN(key, path, accessMask);
		callGarbageCollection("QueryRegistryKeysN", false);
		return ret;
	}

	private native static String QueryRegistryValueN(int key, String path,
			String value, int accessMask);

	public static String QueryRegistryValue(int key, String path, String value,
			int accessMask) {
		callGarbageCollection("QueryRegistryValueN", true);
		String ret = QueryRegistryValueN(key, path, value, accessMask);
		callGarbageCollection("QueryRegistryValueN", false);
		return ret;
	}

	private native static int QueryRegistryValueDWordN(int key, String path,
			String value, int accessMask);

	/**
	 * Reads a DWORD value as a Java int; ValidateUserCredentials uses it to save the forceguest
	 * value before overwriting it.
	 */
	public static int QueryRegistryValueDWord(int key, String path,
			String value, int accessMask) {
		callGarbageCollection("QueryRegistryValueDWordN", true);
		int ret = QueryRegistryValueDWordN(key, path, value, accessMask);
		callGarbageCollection("QueryRegistryValueDWordN", false);
		return ret;
	}

	private native static int QueryRegistryValueTypeN(int key, String path,
			String value, int accessMask);

	public static int QueryRegistryValueType(int key, String path, String value,
			int accessMask) {
		callGarbageCollection("QueryRegistryValueTypeN", true);
		int ret = QueryRegistryValueTypeN(key, path, value, accessMask);
		callGarbageCollection("QueryRegistryValueTypeN", false);
		return ret;
	}

	private native static byte[] QueryRegistryValueDataN(int key, String path,
			String value, int accessMask);

	/**
	 * Returns the raw bytes of a value; QueryRegistryValueType gives the type needed to read them.
	 */
	public static byte[] QueryRegistryValueData(int key, String path,
			String value, int accessMask) {
		callGarbageCollection("QueryRegistryValueDataN", true);
		byte[] ret = QueryRegistryValueDataN(key, path, value, accessMask);
		callGarbageCollection("QueryRegistryValueDataN", false);
		return ret;
	}

	private native static int SetRegistryValueTypeAndDataN(int key, String path,
			String valueName, int valueType, byte[] valueData, int size,
			int accessMask);
	
	/**
	 * The byte count is passed separately from the array, so the caller decides how many bytes of
	 * valueData the native code is given.
	 */
	public static int SetRegistryValueTypeAndData(int key, String path,
			String valueName, int valueType, byte[] valueData, int size,
			int accessMask) {
		callGarbageCollection("SetRegistryValueTypeAndDataN", true);
		int ret = SetRegistryValueTypeAndDataN(key, path, valueName, valueType, valueData, size, accessMask);
		callGarbageCollection("SetRegistryValueTypeAndDataN", false);
		return ret;
	}

	private native static long GetFileVersionInfoSegmentN(String path, int segment);

	public static long GetFileVersionInfoSegment(String path, int segment) {
		callGarbageCollection("GetFileVersionInfoSegmentN", true);
		long ret = GetFileVersionInfoSegmentN(path, segment);
		callGarbageCollection("GetFileVersionInfoSegmentN", false);
		return ret;
	}

	private native static int AddGroupN(String domain, String name, String comment);

	/**
	 * A local domain name is replaced by "." first. Only on status 0 does it poll GroupExists once
	 * a second, up to 300 times (about five minutes), so callers can expect the group to be
	 * visible on return. The returned status never says whether polling found the group, and an
	 * interrupt ends the wait and returns the status at once.
	 */
	public static int AddGroup(String domain, String name, String comment) {
		
		if ( isLocalComputer(domain) ) {
			domain = ".";
		}
		
		callGarbageCollection("AddGroupN", true);
		int ret = AddGroupN(domain, name, comment);
		callGarbageCollection("AddGroupN", false);

		if (ret == 0) {
			int number_of_seconds_to_wait = 300;

			// try no more than 5 minutes
			int i = 0;
			while (!GroupExists(domain, name)
					&& i < number_of_seconds_to_wait) {
				// wait for 1 sec
				try {
					Thread.sleep(1000);
					i++;
				} catch (InterruptedException ie) {
					return ret;
				}
			}
		}

		return ret;

	}

	private native static int DeleteGroupN(String name);

	/**
	 * Unlike AddGroup, no domain is taken and no local-name mapping is done; the name goes to
	 * native code as given.
	 */
	public static int DeleteGroup(String name) {
		callGarbageCollection("DeleteGroupN", true);
		int ret = DeleteGroupN(name);
		callGarbageCollection("DeleteGroupN", false);
		return ret;
	}
	
	private native static int SetFolderPermissions(String folderName, String group,  long permissions);

	private native static int CreateRegKeyN(int key, String path, int accessMask);

	public static int CreateRegKey(int key, String path, int accessMask) {
		callGarbageCollection("CreateRegKeyN", true);
		int ret = CreateRegKeyN(key, path, accessMask);
		callGarbageCollection("CreateRegKeyN", false);
		return ret;
	}

	private native static int DeleteRegKeyN(int key, String path, int accessMask);

	public static int DeleteRegKey(int key, String path, int accessMask) {
		callGarbageCollection("DeleteRegKeyN", true);
		int ret = DeleteRegKeyN(key, path, accessMask);
		callGarbageCollection("DeleteRegKeyN", false);
		return ret;
	}

	private native static int SetRegValueStringN(int key, String path,
			String value, String data, int accessMask);

	public static int SetRegValueString(int key, String path, String value,
			String data, int accessMask) {
		callGarbageCollection("SetRegValueStringN", true);
		int ret = SetRegValueStringN(key, path, value, data,
				accessMask);
		callGarbageCollection("SetRegValueStringN", false);
		return ret;
	}

	private native static int SetRegValueMultiStringN(int key, String path,
			String value, String data, int size, int accessMask);

	/**
	 * The size passed is data.length(), a count of chars of the whole string including any
	 * separators the caller has placed in it.
	 */
	public static int SetRegValueMultiString(int key, String path, String value,
			String data, int accessMask) {
		callGarbageCollection("SetRegValueMultiStringN", true);
		int ret = SetRegValueMultiStringN(key, path, value, data,
				data.length(), accessMask);
		callGarbageCollection("SetRegValueMultiStringN", false);
		return ret;
	}

	private native static int SetRegValueDWordN(int key, String path, String value,
			int data, int accessMask);

	/**
	 * Used by ValidateUserCredentials both to force forceguest to 0 and to restore its saved
	 * value.
	 */
	public static int SetRegValueDWord(int key, String path, String value,
			int data, int accessMask) {
		callGarbageCollection("SetRegValueDWordN", true);
		int ret = SetRegValueDWordN(key, path, value, data, accessMask);
		callGarbageCollection("SetRegValueDWordN", false);
		return ret;
	}

	private native static int DeleteRegValueN(int key, String path, String value,
			int accessMask);

	public static int DeleteRegValue(int key, String path, String value,
			int accessMask) {
		callGarbageCollection("DeleteRegValueN", true);
		int ret = DeleteRegValueN(key, path, value, accessMask);
		callGarbageCollection("DeleteRegValueN", false);
		return ret;
	}

	/**
	 * The ".lnk" suffix is checked case-insensitively before the file's existence, so a wrong
	 * extension throws IllegalArgumentException even for a missing file. Null is returned when the
	 * native call returns no values.
	 */
	public static FileShortcutInfo getShortcutInfo(String path)
			throws FileNotFoundException, IllegalArgumentException {
		FileShortcutInfo info = null;
		File shortcut = new File(path);
		if (!path.toLowerCase().endsWith(".lnk"))
			throw new IllegalArgumentException(path
					+ " is not a valid shortcut file");

		if (!(shortcut.exists()) || !(shortcut.isFile())) {
			throw new FileNotFoundException(path
					+ " not found or is not a file");
		}

		// returns null if there is no shortcut info
		callGarbageCollection("GetShortcutInfo", true);
		String[] values = GetShortcutInfo(path);
		callGarbageCollection("GetShortcutInfo", false);
		if (values != null) {
			info = new FileShortcutInfo(path, values);
		}
		return info;
	}

	private native static String[] GetShortcutInfo(String path);

	private native static boolean DomainExistsN(String domainName);

	public static boolean DomainExists(String domainName) {
		callGarbageCollection("DomainExistsN", true);
		boolean ret = DomainExistsN(domainName);
		callGarbageCollection("DomainExistsN", false);
		return ret;
	}

	private native static String[] GetDomainsN();

	public static String[] GetDomains() {
		callGarbageCollection("GetDomainsN", true);
		String[] ret = GetDomainsN();
		callGarbageCollection("GetDomainsN", false);
		return ret;
	}

	private native static boolean UserExistsN(String domain, String userName);

	public static boolean UserExists(String domain, String userName) {
		
		if ( isLocalComputer(domain) ) {
			domain = ".";
		}
		
		callGarbageCollection("UserExistsN", true);
		boolean ret = UserExistsN(domain, userName);
		callGarbageCollection("UserExistsN", false);
		return ret;
	}

	private native static boolean ValidateUserCredentialsN(String domain,
			String userName, String password);

	/**
	 * Forces the forceguest DWORD under HKLM\SYSTEM\CurrentControlSet\Control\Lsa (64-bit registry
	 * view) to 0 around the native validation, then in the finally block writes back the saved
	 * value if it existed or deletes it if it did not. A null password skips validation and
	 * returns false, but the registry is still changed and restored.
	 */
	public static boolean ValidateUserCredentials(String domain,
			String userName, char[] password) {

		if ( isLocalComputer(domain) ) {
			domain = ".";
		}
		String force_guest_key_path = "SYSTEM\\CurrentControlSet\\Control\\Lsa";
		String force_guest_key_name = "forceguest";

		// save the forceguest value so that it can get set back to what it was
		// before
		String[] keys = QueryRegistryKeyValues(RegistryKeyConstants.HKEY_LOCAL_MACHINE,
				force_guest_key_path, RegistryKeyConstants.KEY_WOW64_64KEY);
		// Existence is found by a case-insensitive match against the value names, which decides
		// between restoring and deleting in the finally block.
		boolean force_guest_key_exists = false;
		if (keys != null) {
			for (int i = 0; i < keys.length; i++) {
				if (keys[i].equalsIgnoreCase(force_guest_key_name)) {
					force_guest_key_exists = true;
				}
			}
		}

		// Read before the overwrite below; when the value did not exist this result goes unused,
		// because the finally block deletes the value instead.
		int force_guest_value = QueryRegistryValueDWord(RegistryKeyConstants.HKEY_LOCAL_MACHINE,
				force_guest_key_path, force_guest_key_name,
				RegistryKeyConstants.KEY_WOW64_64KEY);
		SetRegValueDWord(RegistryKeyConstants.HKEY_LOCAL_MACHINE, force_guest_key_path,
				force_guest_key_name, 0, RegistryKeyConstants.KEY_WOW64_64KEY);

		boolean ret = false;
		try {
			callGarbageCollection("ValidateUserCredentialsN", true);
			if (password != null) {
				// The caller's char array is zeroed right after the native call, so it cannot be
				// reused for a second attempt.
				String pwd = new String(password);
				ret = ValidateUserCredentialsN(domain, userName, pwd);
				pwd = null;
				Arrays.fill(password, (char) 0);
				callGC();
			}
			callGarbageCollection("ValidateUserCredentialsN", false);
		} finally {
			// restore the forceguest value to what it was before, or remove it
			// if there was none
			if (force_guest_key_exists) {
				SetRegValueDWord(RegistryKeyConstants.HKEY_LOCAL_MACHINE, force_guest_key_path,
						force_guest_key_name, force_guest_value,
						RegistryKeyConstants.KEY_WOW64_64KEY);
			} else {
				DeleteRegValue(RegistryKeyConstants.HKEY_LOCAL_MACHINE, force_guest_key_path, force_guest_key_name, RegistryKeyConstants.KEY_WOW64_64KEY);
			}
		}

		return ret;

	}

	/**
	 * Unlike callGarbageCollection this always runs, whatever the debug property says: two
	 * System.gc calls, each followed by a 100 ms sleep. The password methods call it after
	 * dropping their temporary String.
	 */
	public static void callGC() {

		int num_times = 2;

		for (int i = 0; i < num_times; i++) {
			System.gc();
			try {
				Thread.sleep(100);
			} catch (Exception e) {
			}
		}

	}

	private native static boolean HasServiceLogonRightN(String domainName,
			String accountName);

	public static boolean HasServiceLogonRight(String domainName,
			String accountName) {

		if ( isLocalComputer(domainName) ) {
			domainName = ".";
		}
		
		callGarbageCollection("HasServiceLogonRightN", true);
		boolean ret = HasServiceLogonRightN(domainName, accountName);
		callGarbageCollection("HasServiceLogonRightN", false);
		return ret;
	}

	private native static boolean GrantServiceLogonRightN(String domainName,
			String accountName);

	public static boolean GrantServiceLogonRight(String domainName,
			String accountName) {
		
		if ( isLocalComputer(domainName) ) {
			domainName = ".";
		}
		
		callGarbageCollection("GrantServiceLogonRightN", true);

		boolean ret = GrantServiceLogonRightN(domainName, accountName);

		callGarbageCollection("GrantServiceLogonRightN", false);

		return ret;
	}

	private native static int AddUserN(String domain, String userName, String password);

	/**
	 * Returns -1 without any native call when password is null. On status 0 it polls UserExists
	 * once a second for up to 300 seconds; an interrupt breaks out of the loop (unlike AddGroup,
	 * which returns), so the closing debug bracket still runs. The status is returned whatever
	 * polling found.
	 */
	public static int AddUser(String domain, String userName, char[] password) {
		
		if ( isLocalComputer(domain) ) {
			domain = ".";
		}
		
		callGarbageCollection("AddUserN", true);
		int ret = -1;
		if (password != null) {

			String pwd = new String(password);
			ret = AddUserN(domain, userName, pwd);
			pwd = null;
			Arrays.fill(password, (char) 0);
			callGC();
		}

		if (ret == 0) {

			int number_of_seconds_to_wait = 300;

			// try no more than 5 minutes
			int i = 0;
			while (!UserExists(domain, userName)
					&& i < number_of_seconds_to_wait) {
				// wait for 1 sec
				try {
					Thread.sleep(1000);
					i++;
				} catch (InterruptedException ie) {
					break;
				}
			}

		}
		callGarbageCollection("AddUserN", false);
		
		return ret;

	}

	private native static boolean GroupExistsN(String domain, String groupName);

	public static boolean GroupExists(String domain, String groupName) {
		
		if ( isLocalComputer(domain) ) {
			domain = ".";
		}
		
		callGarbageCollection("GroupExistsN", true);

		boolean ret = GroupExistsN(domain, groupName);

		callGarbageCollection("GroupExistsN", false);

		return ret;

	}

	private native static int AddUserToGroupN(String domain, String userName,
			String groupName);

	public static int AddUserToGroup(String domain, String userName,
			String groupName) {
		if ( isLocalComputer(domain) ) {
			domain = ".";
		}
		callGarbageCollection("AddUserToGroupN", true);
		int ret = AddUserToGroupN(domain, userName, groupName);
		callGarbageCollection("AddUserToGroupN", false);
		return ret;

	}

	private native static boolean UserInGroupN(String domain, String username,
			String groupName);

	public static boolean UserInGroup(String domain, String username,
			String groupName) {
		
		if ( isLocalComputer(domain) ) {
			domain = ".";
		}
		
		callGarbageCollection("UserInGroupN", true);
		boolean ret = UserInGroupN(domain, username, groupName);
		callGarbageCollection("UserInGroupN", false);
		return ret;

	}

	private native static int InstallServiceN(String serviceName, String displayName, String serviceExecutablePath, String serviceType, String startType, String errorControl,String dependencies, String username, String password);

	/**
	 * A null password is passed to native code as a null String, and only a non-null array is
	 * zeroed. callGC runs on every path, even when no password was given.
	 */
	public static int InstallService(String ServiceName,
        String DisplayName, String ServiceExecutablePath,
        String ServiceType, String StartType, String ErrorControl,String dependencies,
        String username,char[] password)
	{
		callGarbageCollection("InstallServiceN", true);
		int ret = -1;
		
		String pwd = null;
		if (password != null) {
			pwd = new String(password);
		}
		
		ret = InstallServiceN(ServiceName,
        DisplayName, ServiceExecutablePath,
        ServiceType, StartType, ErrorControl,dependencies,
        username,pwd);
		pwd = null;
		if (password != null) {
		
		Arrays.fill(password, (char) 0);
		}
		callGC();
		callGarbageCollection("InstallServiceN", false);
		return ret;
	}

	private native static int UninstallServiceN(String serviceName);

	public static int UninstallService(String ServiceName) {
		callGarbageCollection("UninstallServiceN", true);
		int ret = UninstallServiceN(ServiceName);
		callGarbageCollection("UninstallServiceN", false);
		return ret;
	}

	private native static int StartServiceN(String serviceName);

	public static int StartService(String ServiceName) {
		callGarbageCollection("StartServiceN", true);
		int ret = StartServiceN(ServiceName);
		callGarbageCollection("StartServiceN", false);
		return ret;
	}

	private native static int StopServiceN(String serviceName);

	public static int StopService(String ServiceName) {
		callGarbageCollection("StopServiceN", true);
		int ret = StopServiceN(ServiceName);
		callGarbageCollection("StopServiceN", false);
		return ret;
	}
	
	/**
	 * True when the name equals the local host's canonical or plain host name, ignoring case, or
	 * is null or ".". equalsIgnoreCase(null) returns false, so a null name falls through to its
	 * own test. Example: on host build01 whose canonical name is build01.corp, "BUILD01.CORP",
	 * "build01", "." and null all give true. If the local host cannot be resolved, only null and
	 * "." count.
	 */
	public static boolean isLocalComputer(String domain_name) {
		
		boolean ret = false;
		
		try {
			InetAddress host = InetAddress.getLocalHost();
			
			if ( host.getCanonicalHostName().equalsIgnoreCase(domain_name) ) {
				ret = true;
			} else if ( host.getHostName().equalsIgnoreCase(domain_name)	) {
				ret = true;
			} else if ( domain_name == null ) {
				ret = true;
			} else if ( domain_name.equalsIgnoreCase(".") ) {
				ret = true;
			} 
			
		} catch (UnknownHostException e1) {
			e1.printStackTrace();
			ret = (domain_name == null) || domain_name.equalsIgnoreCase(".");
		}
		
		return ret;
		
	}
	
	/**
	 * Creates every missing key along a backslash-separated path, one level at a time. Null or
	 * blank paths, or paths made only of empty segments, give false. Example: "Software\\Foo\"
	 * splits to "Software", "", "Foo"; the empty segment is skipped, "Software" is looked up at
	 * the hive root, then "Foo" under "Software\", and any missing key is created. The first
	 * non-zero CreateRegKey status returns false.
	 */
	public static boolean createRegistryPath(int registry_hive, String path, int accessMask) {

		if ( (path == null) || (path.trim().length() == 0) ) return false;
		boolean ret = false;
		String[] registry_keys = path.split("\\\\");

		String current_registry_path = "";
		for(String current_key : registry_keys) {
			if ( current_key.trim().length() == 0 ) continue;
			ret = true;
			
			// Subkeys are listed under the path built so far, before this segment is appended; the
			// first pass lists the hive root via an empty path.
			String[] keys = QueryRegistryKeys(registry_hive, current_registry_path, accessMask);
			current_registry_path += current_key;
			List<String> keysList = Arrays.asList(keys);
			// The match is case-sensitive, and the untrimmed segment is both matched and appended,
			// so a key differing only in case or spacing is passed to CreateRegKey.
			if (!keysList.contains(current_key)) {
				int status = CreateRegKey(registry_hive, current_registry_path,accessMask);
				if ( status != 0 ) return false;
			}
			current_registry_path += "\\";
		}
		return ret;
	}
	
	/**
	 * True only for an exact, case-sensitive match among the value names under the path; a null
	 * listing gives false.
	 */
	public static boolean RegValueExists(int registry_hive, String path,
			String value, int accessMask) {
		String[] reg_values = QueryRegistryKeyValues(registry_hive, path,
				accessMask);

		if (reg_values != null) {
			for (String a_value : reg_values) {
				if (a_value.equals(value)) {
					return true;
				}
			}
			return false;
		} else {
			return false;
		}

	}

	private native static boolean ProcessRunningInGroupN(String domain, String groupName);

	/**
	 * Checks whether the current process belongs to the local administrators group, passing a null
	 * domain; the debug label differs from the native method name it brackets.
	 */
	public static boolean UserHasLocalAdminPrivileges() {
		callGarbageCollection("UserHasLocalAdminPrivilegesN", true);
		boolean ret = ProcessRunningInGroupN(null,WellKnownGroups.LOCAL_ADMINISTRATORS.toString());
		callGarbageCollection("UserHasLocalAdminPrivilegesN", false);
		return ret;
	}

	public static boolean UserHasDomainAdminPrivileges(String domain) {
		callGarbageCollection("ProcessRunningInGroupN", true);
		boolean ret = ProcessRunningInGroupN(domain, WellKnownGroups.DOMAIN_ADMINISTRATORS.toString());
		callGarbageCollection("ProcessRunningInGroupN", false);
		return ret;
	}
	
	/**
	 * True if the process is in the account operators group; otherwise it falls back to
	 * UserHasDomainAdminPrivileges, which makes a second native call with its own debug bracket.
	 */
	public static boolean UserCanCreateDomainAccount(String domain) {
		callGarbageCollection("ProcessRunningInGroupN", true);
		boolean ret = ProcessRunningInGroupN(domain, WellKnownGroups.ACCOUNT_OPERATORS.toString());
		callGarbageCollection("ProcessRunningInGroupN", false);
		
		if ( !ret ) {
			if (!UserHasDomainAdminPrivileges(domain)) {
				return false;
			} else {
				return true;
			}
		} else {
			return true;
		}
	}

	private native static boolean CreateCCDocLogonsKeyN(int accessMask);
	
	public static boolean CreateCCDoctorLogonKey(int accessMask) {
		callGarbageCollection("CreateCCDocLogonsKeyN", true);
		boolean ret = CreateCCDocLogonsKeyN(accessMask);
		callGarbageCollection("CreateCCDocLogonsKeyN", false);
		return ret;
	}
	
	private native static ProcessesInfo GetRunningProcessesN(String installPath, String logsPath);
	
	/**
	 * The ProcessesInfo object is built entirely by native code from the two paths and returned
	 * unchanged.
	 */
	public static ProcessesInfo GetRunningProcesses(String installPath, String logsPath) {
		callGarbageCollection("GetRunningProcessesN", true);
		ProcessesInfo ret = GetRunningProcessesN(installPath, logsPath);
		callGarbageCollection("GetRunningProcessesN", false);
		return ret;
	}
	
	private native static boolean ProcessExistsN(long procId);
	
	public static boolean ProcessExists(long procId)
	{
		callGarbageCollection("ProcessExistsN", true);
		boolean ret = ProcessExistsN( procId );
		callGarbageCollection("ProcessExistsN", false);
		return ret;
	}
	
	private native static int StopProcessN(long procId);
	
	public static int StopProcess(long procId)
	{
		callGarbageCollection("StopProcessN", true);
		int ret = StopProcessN(procId);
		callGarbageCollection("StopProcessN", false);
		return ret;
	}
	
	private native static long GetCurrentProcIdN();
	
	public static long GetCurrentProcId() 
	{
		callGarbageCollection("GetCurrentProcIdN", true);
		long ret = GetCurrentProcIdN();
		callGarbageCollection("GetCurrentProcIdN", false);
		return ret;
	}
	
	/**
	 * os.arch gives the JVM's architecture, not the operating system's, so a 32-bit JVM on 64-bit
	 * Windows yields false. Example: "amd64" gives true, "x86" gives false.
	 */
	private static boolean is64BitJVM() {
		String jvmArch = System.getProperty("os.arch");
		// the architecture name of a 64 bit JVM contains "64"
		if ( jvmArch.contains("64") ) {
			return true;
		} else {
			return false;
		}
		
	}
	
}
