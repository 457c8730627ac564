/*
 * Runs a console smoke test of the native Win32Helper bindings. main reads its arguments, loads
 * the native library, then calls service, registry, file-version, group, shortcut, domain and user
 * operations in a fixed sequence and prints each result. Loading must succeed before any other
 * Win32Helper call, so a load exception ends the run early. One registry access mask, chosen from
 * the arguments, is passed to every registry call. Most objects the run creates (a service, a
 * local group, a folder, a registry key and its values) are removed again within the same step,
 * and the code treats an int return code of zero as success.
 */
package com.ibm.common.install.win32.test;

import com.ibm.common.install.win32.FileShortcutInfo;
import com.ibm.common.install.win32.FileVersionInfo;
import com.ibm.common.install.win32.RegistryKeyConstants;
import com.ibm.common.install.win32.ServiceStatus;
import com.ibm.common.install.win32.Win32Helper;
import com.ibm.rational.team.install.common.Common;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Suppresses warnings about string literals not being externalized; the class is made almost
 * entirely of literal output text.
 */
@SuppressWarnings("nls")
public class Test {
    
    public static void main(String[] args) {
		// parse args
		int registryAccessMask = RegistryKeyConstants.KEY_WOW64_64KEY;
		
		// Stays null unless an argument other than -debug or nt_i386 is given; null selects the
		// default DLL path below.
		String dllLocation = null;
		
		// Arguments are read in order, so when several unrecognised arguments appear the last one
		// becomes the library path; for example 'a.dll nt_i386 b.dll' loads b.dll and uses the
		// 32-bit mask.
		for (int i = 0; i < args.length; i++) {
			// -debug is matched case-insensitively and blocks until one byte arrives on standard
			// input, giving time to attach a debugger before the library loads.
			if (args[i].equalsIgnoreCase("-debug")) {
			    System.out.println("Attach Debugger... then hit enter.");
			    try {
                    System.in.read(new byte[1]);
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
			} else if (args[i].equals(RegistryKeyConstants.NT_I386)) {
			    registryAccessMask = RegistryKeyConstants.REGISTRY_ACCESS_MASK_CC;	// none or KEY_WOW64_32KEY
			} else {
				dllLocation = args[i];
			}
		}
			
		try {
			// With no path argument the DLL is taken from native/output under the current working
			// directory through Win32Helper.initializeDLL; a given path goes straight to
			// System.load, which requires an absolute file name.
			if (dllLocation == null) {
				// load the dll file
				Win32Helper.initializeDLL(new File(System.getProperty("user.dir") + File.separator + "native" + File.separator + "output" + File.separator + "Win32Helper.dll"));
			} else {
				System.load(dllLocation);
			}
		} catch (Exception ex) {
			// An exception while loading prints only its message and ends main before any other
			// Win32Helper call runs.
			String error = "Exception Occured while trying to load Win32Helper.  Exception was: " + ex.getMessage();
			System.out.println(error);
			return;
		}
		// try the conversion to short path
		String shortPath = Win32Helper.getShortPathName("C:\\Program Files", true);
		System.out.println(shortPath);
		
		// Check a service
		boolean serviceInstalled = Win32Helper.isServiceInstalled("Test");
		// The same three service names are checked first for installation and then for status, so
		// each name's two results can be compared in the output; the status is printed through
		// ServiceStatus.toString.
		System.out.println("Checking Service Test Installed: " + serviceInstalled);
		serviceInstalled = Win32Helper.isServiceInstalled("btwdins");
		System.out.println("Checking Service btwdins Installed: " + serviceInstalled);
		serviceInstalled = Win32Helper.isServiceInstalled("TlntSvr");
		System.out.println("Checking Service TlntSvr Installed: " + serviceInstalled);
		
		// check the service states
		ServiceStatus state = Win32Helper.getServiceStatus("Test");
		System.out.println("Checking Service Test Status: " + state);
		state = Win32Helper.getServiceStatus("btwdins");
		System.out.println("Checking Service btwdins Status: " + state);
		state = Win32Helper.getServiceStatus("TlntSvr");
		System.out.println("Checking Service TlntSvr Status: " + state);
		
		System.out.println("Installing TestService with no depedency");
		// The service is installed, checked, uninstalled and checked again, so the two printed
		// flags show both steps; the seventh argument, null here, is the dependency slot filled in
		// the second install below.
		Win32Helper.InstallService("TestService" , "Test Service 1", "C:\\test.exe", "16", "3", "1", null, null, null);
		serviceInstalled = Win32Helper.isServiceInstalled("TestService");
		System.out.println("'TestService' Installed: " + serviceInstalled);
		System.out.println("Uninstalling TestService.");
		Win32Helper.UninstallService("TestService");
		serviceInstalled = Win32Helper.isServiceInstalled("TestService");
		System.out.println("'TestService' Installed: " + serviceInstalled);
		
		System.out.println("Installing TestService with depedencies");
		// Dependencies are passed as one string of service names separated by '/', here two names.
		String deps = "RpcSs/TcpIp";
		Win32Helper.InstallService("TestService" , "Test Service 1", "C:\\test.exe", "16", "3", "1", deps, null, null);

		serviceInstalled = Win32Helper.isServiceInstalled("TestService");
		System.out.println("'TestService' Installed: " + serviceInstalled);
		System.out.println("Uninstalling TestService.");
		Win32Helper.UninstallService("TestService");
		serviceInstalled = Win32Helper.isServiceInstalled("TestService");
		System.out.println("'TestService' Installed: " + serviceInstalled);
		

		// Start a service
		System.out.println("Starting Automatic Update Service.");
		// StartService and StopService return an int read as success only when zero; the
		// start/stop pair is run twice so a second cycle on the same service is exercised as well.
		if (Win32Helper.StartService("wuauserv") != 0)
			System.out.println("Error Starting Service.");
		
		// stop a service
		System.out.println("Stopping Automatic Update Service.");
		if (Win32Helper.StopService("wuauserv") != 0)
			System.out.println("Error Stopping Service.");
		
		// start and stop it once more
		System.out.println("Starting Automatic Update Service.");
		if (Win32Helper.StartService("wuauserv") != 0)
			System.out.println("Error Starting Service.");
		
		System.out.println("Stopping Automatic Update Service.");
		if (Win32Helper.StopService("wuauserv") != 0)
			System.out.println("Error Stopping Service.");
		
		// test regitry key query functionality
		
		String[] subScopes = Win32Helper.QueryRegistryKeys(RegistryKeyConstants.HKEY_LOCAL_MACHINE, "SOFTWARE\\"+Common.REGISTRY_COMPANY_NAME_CQ+"\\"+Common.REGISTRY_PRODUCT_NAME_CQ+"\\7.0.0\\Core\\Databases", registryAccessMask);
		// Sub-keys are printed only when the array is non-null and non-empty; the value list below
		// is checked only for null, so an empty array prints just its header.
		if (subScopes != null && subScopes.length > 0) {
			System.out.println("Registry sub keys: ");
			for (String scope: subScopes)
				System.out.println("  " + scope);
		} else {
			System.out.println("No values....");
		}
		
		// This path goes one level deeper than the key query above, into a sub-key under the
		// enumerated Databases key.
		String[] values = Win32Helper.QueryRegistryKeyValues(RegistryKeyConstants.HKEY_LOCAL_MACHINE, "SOFTWARE\\"+Common.REGISTRY_COMPANY_NAME_CQ+"\\"+Common.REGISTRY_PRODUCT_NAME_CQ+"\\7.0.0\\Core\\Databases\\7.0.0\\MASTR", registryAccessMask);
		if (values != null) {
			System.out.println("Registry key values: ");
			for (String value: values)
				System.out.println("  " + value);
		} else {
			System.out.println("No values....");
		}
		
		// Reads the single value named Database from that same key; a null result is reported as
		// not found.
		String regValue = Win32Helper.QueryRegistryValue(RegistryKeyConstants.HKEY_LOCAL_MACHINE, "SOFTWARE\\"+Common.REGISTRY_COMPANY_NAME_CQ+"\\"+Common.REGISTRY_PRODUCT_NAME_CQ+"\\7.0.0\\Core\\Databases\\7.0.0\\MASTR", "Database", registryAccessMask);
		if (regValue != null) {
			System.out.println("Registry Value: " + regValue);
		} else {
			System.out.println("Registry value not found...");
		}
								
		// Test File Version Info
		FileVersionInfo fvi = Win32Helper.getFileVersionInfo("C:\\WINDOWS\\system32\\version.dll");
		// A null FileVersionInfo is reported as an undeterminable version instead of printing its
		// fields.
		if (fvi != null) {
			System.out.println("File Path: " + fvi.getFilePath());
			System.out.println(" Major: " + fvi.getMajor());
			System.out.println(" Minor: " + fvi.getMinor());
			System.out.println(" Revision: " + fvi.getRevision());
			System.out.println(" Service: " + fvi.getService());
			System.out.println(" Version: " + fvi.getVersion());
		} else {
			System.out.println("File version could not be determined");
		}
		
		// Test adding a group to the domain.
		String TEST_GROUP_NAME = "Test_Group";
		String TEST_DIR = "c:\\test";
		// The '.' in the first argument is used for this local group test; the later AddGroup call
		// passes a domain name in that slot.
		int status = Win32Helper.AddGroup(".", TEST_GROUP_NAME, "This is a test add from a win32 application");
		// The folder permission test runs only when the group was added, because setPermisssions
		// grants rights to that group by name.
		if (status == 0) {
			System.out.println("Group was added...");
			
			// we need to test permissions
			File tempDir = null;
			try {
				tempDir = new File(TEST_DIR);
				tempDir.mkdir();
				
				// now set some permissions
				status = Win32Helper.setPermisssions(tempDir.getPath(), TEST_GROUP_NAME, 0xC0000000l); // Generic Read + Write
				if( status == 0 ) {
					System.out.println("Successfully added permissions to folder.");
				} else {
					System.out.println("Error occured applying permissions. RC=" + status);
				}
			} catch ( FileNotFoundException ex ) {
				ex.printStackTrace();
			} finally {
				// The finally block removes the folder whether or not setting permissions
				// succeeded, printing the boolean returned by File.delete.
				if( tempDir != null )
					System.out.println("Temp dir deleted..." + tempDir.delete());
			}
			
			// now delete the group
			status = Win32Helper.DeleteGroup(TEST_GROUP_NAME);
			if (status == 0)
				System.out.println("Group was successfully removed.");
			else
				System.out.println("Group could not be removed. RC=" + status);
		} else {
			System.out.println("Group could not be added. RC=" + status);
		}		
		
		// Test adding a registry key
				
		// we need to make a key that doesn't already exist
		String NEW_KEY_PATH =  "SOFTWARE\\"+Common.REGISTRY_COMPANY_NAME_CQ+"\\test";
		
		// now create the registry key
		status = Win32Helper.CreateRegKey(RegistryKeyConstants.HKEY_LOCAL_MACHINE, NEW_KEY_PATH, registryAccessMask);
		// Every value test runs only inside this branch, so DeleteRegKey is never attempted on a
		// key whose creation failed.
		if (status == 0) {
			System.out.println("Registry key created...");
						
			// Each value is deleted by name right after a successful write, keeping the key free
			// of test values before it is removed.
			status = Win32Helper.SetRegValueString(RegistryKeyConstants.HKEY_LOCAL_MACHINE, NEW_KEY_PATH, "testKey", "this is a test key value", registryAccessMask);
			if (status == 0) {
				System.out.println("Setting new key value succeeded...");
				
				status = Win32Helper.DeleteRegValue(RegistryKeyConstants.HKEY_LOCAL_MACHINE, NEW_KEY_PATH, "testKey", registryAccessMask);
				if (status == 0) {
					System.out.println("Deleted the reg key value successfully...");
				} else {
					System.out.println("Could not delete the key value.  RC=" + status );
				}
			} else {
				System.out.println("Setting new key failed.  RC=" + status);
			}
			
			// Writes the int 12 under the name testDWORD, then deletes it the same way as the
			// string value.
			status = Win32Helper.SetRegValueDWord(RegistryKeyConstants.HKEY_LOCAL_MACHINE, NEW_KEY_PATH, "testDWORD", 12, registryAccessMask);
			if (status == 0) {
				System.out.println("Setting new key value succeeded...");

				status = Win32Helper.DeleteRegValue(RegistryKeyConstants.HKEY_LOCAL_MACHINE, NEW_KEY_PATH, "testDWORD", registryAccessMask);
				if (status == 0) {
					System.out.println("Deleted the reg key value successfully...");
				} else {
					System.out.println("Could not delete the key value.  RC=" + status );
				}
			} else {
				System.out.println("Setting new key failed.  RC=" + status);
			}			
			
			// SetRegValueMultiString is given one plain string here, not a list of strings.
			status = Win32Helper.SetRegValueMultiString(RegistryKeyConstants.HKEY_LOCAL_MACHINE, NEW_KEY_PATH, "testMultiString", "this is a test key value", registryAccessMask);
			if (status == 0) {
				System.out.println("Setting new key value succeeded...");
				status = Win32Helper.DeleteRegValue(RegistryKeyConstants.HKEY_LOCAL_MACHINE, NEW_KEY_PATH, "testMultiString", registryAccessMask);
				if (status == 0) {
					System.out.println("Deleted the reg key value successfully...");
				} else {
					System.out.println("Could not delete the key value.  RC=" + status );
				}
			} else {
				System.out.println("Setting new key failed.  RC=" + status);
			}			
									
			// Runs even when a value test failed, so the test key is still removed at the end of
			// this branch.
			status = Win32Helper.DeleteRegKey(RegistryKeyConstants.HKEY_LOCAL_MACHINE, NEW_KEY_PATH, registryAccessMask);
			if (status == 0)
				System.out.println("Registry key removed...");
			else
				System.out.println("Could not remove regsitry key. RC=" + status);			
		} else {
			System.out.println("Error creating registry key. RC=" + status);
		}
		
		// Test retrieving a file shortcut info
		String shortcutFile = "C:\\Documents and Settings\\All Users\\Start Menu\\Programs\\Accessories\\Calculator.lnk";
		// A FileNotFoundException or IllegalArgumentException from this block prints a stack trace
		// and the run goes on to the next test.
		try {
			FileShortcutInfo fsi = Win32Helper.getShortcutInfo(shortcutFile);
			System.out.println(fsi.getFilePath());
			System.out.println("Target: "+fsi.getShortcutTarget());
			System.out.println("Working Directory: "+fsi.getWorkingDirectory());
			System.out.println("Arguments: "+fsi.getArguments());
			System.out.println("Description: "+fsi.getDescription());
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
		
		// Test Registry Key
		int countValue = Win32Helper.QueryRegistryValueDWord(RegistryKeyConstants.HKEY_LOCAL_MACHINE, "Software\\IBM\\ThinkPadSoftwareInstaller\\Install", "Count", registryAccessMask);
		// The DWORD is printed exactly as returned; no result is treated as a failure here.
		System.out.println(countValue);
				
		// Test domain name acquisition as well as domain existence for generated domains
		System.out.println("Acquiring Trusted Domains");
		// The returned array may be null; it is kept and reused later for the domain admin checks.
		String[] domains = Win32Helper.GetDomains();
		if( domains != null) {
			System.out.println("Domains are:");
			for( String domain : domains ) {
				// Each name is printed with its length, which shows any trailing padding or hidden
				// characters in strings returned by native code.
				System.out.println(domain + " " + domain.length());
			}
		}
		
		System.out.println("Checking for the existence of domains");
		// Each fixed name is passed to DomainExists regardless of what GetDomains returned.
		String[] nonexistantDomains = new String[] { "NONPROD", "PROD", "WORKGROUP" };
		for( String domain : nonexistantDomains ) {
			if( !Win32Helper.DomainExists(domain) ) {
				System.out.println("Domain '" + domain + "' does not exist.");
			} else {
				System.out.println("Domain '" + domain + " exists!" );
			}
		}
		
		// Test the user is local admin
		boolean isAdmin = Win32Helper.UserHasLocalAdminPrivileges();
		if( isAdmin )
			System.out.println("The current user does have local admin privileges.");
		else
			System.out.println("The current user does not have local admin privileges.");
		
		// Test the user being domain admin
		if( domains != null ) {
			// Reuses the list from GetDomains, so both admin checks are skipped entirely when that
			// call returned null.
			for( String domain : domains ) {
				isAdmin = Win32Helper.UserHasDomainAdminPrivileges(domain);
				if( isAdmin )
					System.out.println("The current user does have domain admin privileges to '" + domain + "'.");
				else
					System.out.println("The current user does not have domain admin privileges to '" + domain + "'.");
				
				if( Win32Helper.UserCanCreateDomainAccount(domain) )
					System.out.println("The current user can create a domain account on '" + domain + "'.");
				else
					System.out.println("The current user cannot create a domain account on '" + domain + "'.");
			}
		}
		
		// Test Users exist and credentials are valid
		String[] usernames = new String[] { "PROD","testersu","TEST_PASSWORD",
											"NONPROD","testersu","TEST_PASSWORD",
											"ADOMAIN","AUSER","APASSWORD",
											"SAMPLEDOM","testuser1","MYPASS"};
		
		// usernames holds domain, user name and password triples, so the loop steps by three; with
		// twelve entries it runs four times, at indices 0, 3, 6 and 9. The length must stay a
		// multiple of three or usernames[i+2] goes out of bounds.
		for( int i=0; i<usernames.length; i+=3) {
			String domain = usernames[i];
			String username = usernames[i+1];
			String strPwd = usernames[i+2];
			// A null password is replaced by an empty string, since toCharArray on null would
			// throw; the password is handed over as a char array.
			strPwd = strPwd != null ? strPwd : "";
			char[] password = strPwd.toCharArray();
			
			// Credentials and the service logon right are checked only for users that exist.
			if( Win32Helper.UserExists(domain, username) ) {
				if( Win32Helper.ValidateUserCredentials(domain, username, password) ) {
					System.out.println("Credentials provided for "+domain+"\\"+username+" are correct.");
				} else {
					System.out.println("Credentials provided for "+domain+"\\"+username+" are not correct.");
				}
				
				boolean ret = Win32Helper.HasServiceLogonRight(domain, username);
				System.out.println(username + " HasServiceLogonRight: " + ret);
			} else {
				System.out.println("User "+domain+"\\"+username+" does not exist");
			}
		}
		
		// GroupExists returns a boolean, printed as is for each domain and group pair.
		boolean ret = Win32Helper.GroupExists("SAMPLEfDOM", "MyGroup");
		System.out.println("SAMPLEfDOM\\MyGroup GroupExists: " + ret);
		ret = Win32Helper.GroupExists("PROD", "clearcase");
		System.out.println("PROD\\clearcase GroupExists: " + ret);
		
		// GrantServiceLogonRight reports its outcome as a boolean, not as a return code like the
		// add calls below.
		ret = Win32Helper.GrantServiceLogonRight("SAMPLfEDOM", "testfuser1");
		System.out.println("GrantServiceLogonRight: " + ret);
		
		// The last three calls create a domain user and a group and link them; a nonzero return
		// code is printed, zero prints nothing, and none of the three is undone here.
		int retvalue = Win32Helper.AddUser("NONPROD", "install_test", "TEST_PASSWORD".toCharArray());
		if (retvalue != 0)
			System.out.println("Return value of Add User is "+retvalue);
		
		retvalue = Win32Helper.AddGroup("NONPROD", "group_test", "test group"); 
		if (retvalue != 0)
			System.out.println("Return value of Add Group is "+retvalue);
		
		// AddUserToGroup runs even if either earlier add failed, so its return code reflects that
		// state too.
		retvalue = Win32Helper.AddUserToGroup("NONPROD", "install_test", "group_test");
		if (retvalue != 0)
			System.out.println("Return value of AddUserToGroup is "+retvalue);
	
    }
}
