/*
 * Exercises the native Win32 helper end to end from the command line, printing each result to
 * standard output. It first loads the native library, then queries services, installs and removes
 * a test service, starts and stops a service, and reads registry keys and a file version. It goes
 * on to create and remove a group, a directory and registry values, read a shortcut, and query
 * domains, users, privileges and groups, ending by creating a user and a group. The steps share
 * only local variables and run in a fixed order. Loading the library must succeed first, because
 * every later step calls into it.
 */
package com.ibm.common.install.win32.test;

import com.ibm.common.install.win32.FileShortcutInfo;
import com.ibm.common.install.win32.FileVersionInfo;
import com.ibm.common.install.win32.RegistryKeyConstants;
import com.ibm.common.install.win32.ServiceStatus;
import com.ibm.common.install.win32.Win32Helper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Holds only the static entry point, with no fields, so each run starts from nothing and
 * re-queries the machine.
 */
public class Test {

    /**
     * Win32Helper JNI Test.
     */
    public static void main(String[] args) {

        /*
         * Pass the loaded dll as a command line argument.
         */
        String dllLoc = null;
        // Arguments are read in order: each "-debug" pauses at once, and every other argument
        // overwrites dllLoc, so the last one wins. For example, "-debug a.dll b.dll" pauses once
        // and then loads b.dll.
        for (int i = 0; i < args.length; i++) {
            if (args[i].equalsIgnoreCase("-debug")) {
                System.out.println("Attach Debugger... then hit enter.");
                try {
                    // Blocks until one byte arrives on standard input, giving time to attach a
                    // debugger; an IOException is printed and the run continues without the pause.
                    System.in.read(new byte[1]);
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            } else {
                dllLoc = args[i];
            }
        }

		/*
         * Initialize the Win32Helper Dll.
		 */
        try {
            // With no path given, the library is looked up under the working directory; with
            // user.dir C:\work this is C:\work\native\output\Win32Helper.dll. A given path goes to
            // System.load, which needs an absolute path name.
            if (dllLoc == null) {
                Win32Helper.initializeDLL(new File(System.getProperty("user.dir") + File.separator + "native"
                        + File.separator + "output" + File.separator + "Win32Helper" + ".dll"));
            } else {
                System.load(dllLoc);
            }
        } catch (Exception e) {
            System.out.println("Exception Occured while trying to load Win32Helper.  " + "Exception was: "
                    + e.getMessage());
            // Any Exception while loading ends main here, since no later step can work without the
            // native code.
            return;
        }

        // Prints the returned path as is, with no null check.
        String shortPath = Win32Helper.getShortPathName("C:\\Program Files\\IBM Rational", true);
        System.out.println(shortPath);
        /*
         * Determine if a service is installed.
         */
        boolean isInstalled = Win32Helper.isServiceInstalled("Test");
        System.out.println("Checking Service " + "Test" + " Installed: " + isInstalled);
        isInstalled = Win32Helper.isServiceInstalled("btwdins");
        System.out.println("Checking Service " + "btwdins" + " Installed: " + isInstalled);
        isInstalled = Win32Helper.isServiceInstalled("TlntSvr");
        System.out.println("Checking Service " + "TlntSvr" + " Installed: " + isInstalled);

        // The status is printed by string concatenation, so the output comes from ServiceStatus's
        // toString, or "null" if none is returned.
        ServiceStatus stat = Win32Helper.getServiceStatus("Test");
        System.out.println("Checking Service " + "Test" + " Status: " + stat);
        stat = Win32Helper.getServiceStatus("btwdins");
        System.out.println("Checking Service " + "btwdins" + " Status: " + stat);
        stat = Win32Helper.getServiceStatus("TlntSvr");
        System.out.println("Checking Service " + "TlntSvr" + " Status: " + stat);

        System.out.println("Installing TestService with no depedency");
        // A null password is passed, and the three numeric settings are passed as the decimal
        // strings "16", "3" and "1".
        char[] pwd = null;
        Win32Helper.InstallService("TestService", "Test Service 1", "C:\\test.exe", Long.toString(16), Long
                .toString(3), Long.toString(1), null, null, pwd);
        // Installing and then uninstalling under the same name means the second install starts
        // without a leftover TestService.
        isInstalled = Win32Helper.isServiceInstalled("TestService");
        System.out.println("'TestService' Installed: " + isInstalled);

        System.out.println("Uninstalling TestService.");
        Win32Helper.UninstallService("TestService");
        isInstalled = Win32Helper.isServiceInstalled("TestService");
        System.out.println("'TestService' Installed: " + isInstalled);

        System.out.println("Installing TestService with depedencies");
        // Same install as before but with dependencies, given as one string with the service names
        // separated by '/'.
        Win32Helper.InstallService("TestService", "Test Service 1", "C:\\test.exe", Long.toString(16), Long
                .toString(3), Long.toString(1), "RpcSs/TcpIp", null, pwd);
        isInstalled = Win32Helper.isServiceInstalled("TestService");
        System.out.println("'TestService' Installed: " + isInstalled);

        System.out.println("Uninstalling TestService.");
        Win32Helper.UninstallService("TestService");
        isInstalled = Win32Helper.isServiceInstalled("TestService");
        System.out.println("'TestService' Installed: " + isInstalled);

        System.out.println("Starting Automatic Update Service.");
        // A non-zero return is treated as failure. The start and stop pair runs twice to exercise
        // repeated transitions on the same service.
        if (Win32Helper.StartService("wuauserv") != 0) {
            System.out.println("Error Starting Service.");
        }

        System.out.println("Stopping Automatic Update Service.");
        if (Win32Helper.StopService("wuauserv") != 0) {
            System.out.println("Error Stopping Service.");
        }

        System.out.println("Starting Automatic Update Service.");
        if (Win32Helper.StartService("wuauserv") != 0) {
            System.out.println("Error Starting Service.");
        }

        System.out.println("Stopping Automatic Update Service.");
        if (Win32Helper.StopService("wuauserv") != 0) {
            System.out.println("Error Stopping Service.");
        }

        // A null result is reported as no values. This call lists the sub keys of one key; the
        // next lists the values of a key one level deeper.
        String[] values = Win32Helper.QueryRegistryKeys(RegistryKeyConstants.HKEY_LOCAL_MACHINE,
                "SOFTWARE\\Rational Software\\ClearQuest\\7.0.0\\Core\\Databases");
        if (values != null) {
            System.out.println("Registry sub keys: ");
            for (String s : values) {
                System.out.println("  " + s);
            }
        } else {
            System.out.println("No values....");
        }

        values = Win32Helper.QueryRegistryKeyValues(RegistryKeyConstants.HKEY_LOCAL_MACHINE,
                "SOFTWARE\\Rational Software\\ClearQuest\\7.0.0\\Core\\Databases\\7.0.0\\MASTR");
        if (values != null) {
            System.out.println("Registry key values: ");
            for (String s : values) {
                System.out.println("  " + s);
            }
        } else {
            System.out.println("No values....");
        }

        // Reads a single named value, "Database"; null means it was not found.
        String value = Win32Helper.QueryRegistryValue(RegistryKeyConstants.HKEY_LOCAL_MACHINE,
                "SOFTWARE\\Rational Software\\ClearQuest\\7.0.0\\Core\\Databases\\7.0.0\\MASTR", "Database");
        if (value != null) {
            System.out.println("Registry Value: " + value);
        } else {
            System.out.println("Registry value not found...");
        }

        // A null result means the version could not be read; otherwise each part and the combined
        // version are printed.
        FileVersionInfo fvi = Win32Helper.getFileVersionInfo("C:\\WINDOWS\\system32\\version.dll");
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

        // Both names are shared by the group creation, the permission call and the group deletion
        // below.
        final String TEST_GROUP_NAME = "Test_Group";
        final String TEST_DIR = "c:\\test";

        // The directory and permission steps, and the group deletion, run only when AddGroup
        // returns 0, so a group is never deleted that this run did not add.
        int rc = Win32Helper.AddGroup(".", TEST_GROUP_NAME, "This is a test add from a win32 application");
        if (rc == 0) {
            System.out.println("Group was added...");
            File tmp = null;
            try {
                tmp = new File(TEST_DIR);
                // The result of mkdir is ignored, so if the directory already exists permissions
                // are still applied to it.
                tmp.mkdir();

                // A zero return is success; any other code is printed.
                rc = Win32Helper.setPermisssions(tmp.getPath(), TEST_GROUP_NAME, 0xC0000000L);
                if (rc == 0) {
                    System.out.println("Successfully added permissions to folder.");
                } else {
                    System.out.println("Error occured applying permissions. RC=" + rc);
                }
            } catch (FileNotFoundException ff) {
                ff.printStackTrace();
            } finally {
                // tmp is always set by this point because the constructor ran first. The printed
                // boolean shows whether delete worked, which for a directory requires it to be
                // empty.
                if (tmp != null) {
                    System.out.println("Temp dir deleted..." + tmp.delete());
                }
            }

            rc = Win32Helper.DeleteGroup(TEST_GROUP_NAME);
            if (rc == 0) {
                System.out.println("Group was successfully removed.");
            } else {
                System.out.println("Group could not be removed. RC=" + rc);
            }
        } else {
            System.out.println("Group could not be added. RC=" + rc);
        }

        // Values are written only after the key is created. Each value is deleted right after it
        // is set, which leaves the key empty before it is removed below.
        rc = Win32Helper.CreateRegKey(RegistryKeyConstants.HKEY_LOCAL_MACHINE, "SOFTWARE\\Rational Software\\test");
        if (rc == 0) {
            System.out.println("Registry key created...");
            rc = Win32Helper.SetRegValueString(RegistryKeyConstants.HKEY_LOCAL_MACHINE, "SOFTWARE\\Rational Software\\test", "testKey",
                    "this is a test key value");
            if (rc == 0) {
                System.out.println("Setting new key value succeeded...");
                rc = Win32Helper.DeleteRegValue(RegistryKeyConstants.HKEY_LOCAL_MACHINE, "SOFTWARE\\Rational Software\\test", "testKey");
                if (rc == 0) {
                    System.out.println("Deleted the reg key value successfully...");
                } else {
                    System.out.println("Could not delete the key value.  RC=" + rc);
                }
            } else {
                System.out.println("Setting new key failed.  RC=" + rc);
            }
            // A DWORD value of 12, set and deleted under the same key in the same way as the
            // string value.
            rc = Win32Helper.SetRegValueDWord(RegistryKeyConstants.HKEY_LOCAL_MACHINE, "SOFTWARE\\Rational Software\\test", "testDWORD", 12);
            if (rc == 0) {
                System.out.println("Setting new key value succeeded...");
                rc = Win32Helper.DeleteRegValue(RegistryKeyConstants.HKEY_LOCAL_MACHINE, "SOFTWARE\\Rational Software\\test", "testDWORD");
                if (rc == 0) {
                    System.out.println("Deleted the reg key value successfully...");
                } else {
                    System.out.println("Could not delete the key value.  RC=" + rc);
                }
            } else {
                System.out.println("Setting new key failed.  RC=" + rc);
            }
            // A multi-string value made from one string, set and deleted in the same way.
            rc = Win32Helper.SetRegValueMultiString(RegistryKeyConstants.HKEY_LOCAL_MACHINE, "SOFTWARE\\Rational Software\\test",
                    "testMultiString", "this is a test key value");
            if (rc == 0) {
                System.out.println("Setting new key value succeeded...");
                rc = Win32Helper.DeleteRegValue(RegistryKeyConstants.HKEY_LOCAL_MACHINE, "SOFTWARE\\Rational Software\\test", "testMultiString");
                if (rc == 0) {
                    System.out.println("Deleted the reg key value successfully...");
                } else {
                    System.out.println("Could not delete the key value.  RC=" + rc);
                }
            } else {
                System.out.println("Setting new key failed.  RC=" + rc);
            }

            // The key is deleted whatever happened with the three values, as long as it was
            // created.
            rc = Win32Helper.DeleteRegKey(RegistryKeyConstants.HKEY_LOCAL_MACHINE, "SOFTWARE\\Rational Software\\test");
            if (rc == 0) {
                System.out.println("Registry key removed...");
            } else {
                System.out.println("Could not remove regsitry key. RC=" + rc);
            }
        } else {
            System.out.println("Error creating registry key. RC=" + rc);
        }

        String lnk = "C:\\Documents and Settings\\All Users\\Start Menu\\Programs\\Accessories\\Calculator.lnk";
        // Either exception is printed and the run goes on to the next step.
        try {
            FileShortcutInfo fsi = Win32Helper.getShortcutInfo(lnk);
            System.out.println(fsi.getFilePath());
            System.out.println("Target: " + fsi.getShortcutTarget());
            System.out.println("Working Directory: " + fsi.getWorkingDirectory());
            System.out.println("Arguments: " + fsi.getArguments());
            System.out.println("Description: " + fsi.getDescription());
        } catch (FileNotFoundException fne) {
            fne.printStackTrace();
        } catch (IllegalArgumentException ie) {
            ie.printStackTrace();
        }

        // The returned int is printed raw, with no check for a missing value.
        int countValue = Win32Helper.QueryRegistryValueDWord(RegistryKeyConstants.HKEY_LOCAL_MACHINE,
                "Software\\IBM\\ThinkPadSoftwareInstaller\\Install", "Count");
        System.out.println(countValue);

        System.out.println("Acquiring Trusted Domains");
        // domains is kept for the privilege checks further down; a null result skips both the
        // listing and those checks.
        String[] domains = Win32Helper.GetDomains();
        if (domains != null) {
            System.out.println("Domains are:");
            for (String domain : domains) {
                // Printing the length next to each name shows any hidden or trailing characters in
                // the returned strings.
                System.out.println(domain + " " + domain.length());
            }
        }

        System.out.println("Checking for the existence of domains");
        String[] arrDomains = { "CMBUQE", "RATIONAL", "WORKGROUP" };
        for (String domain : arrDomains) {
            // Each fixed name is checked separately, so one missing domain does not stop the
            // others.
            if (!Win32Helper.DomainExists(domain)) {
                System.out.println("Domain '" + domain + "' does not exist.");
            } else {
                System.out.println("Domain '" + domain + " exists!");
            }
        }

        // Reports only on the current user, with no arguments.
        if (Win32Helper.UserHasLocalAdminPrivileges()) {
            System.out.println("The current user does have local admin privileges.");
        } else {
            System.out.println("The current user does not have local admin privileges.");
        }

        // For each returned domain, the run checks both admin privileges and whether the current
        // user can create a domain account there.
        if (domains != null) {
            for (String domain : domains) {
                if (Win32Helper.UserHasDomainAdminPrivileges(domain)) {
                    System.out.println("The current user does have domain admin privileges to '" + domain + "'.");
                } else {
                    System.out.println("The current user does not have domain admin privileges to '" + domain + "'.");
                }

                if (Win32Helper.UserCanCreateDomainAccount(domain)) {
                    System.out.println("The current user can create a domain account on '" + domain + "'.");
                } else {
                    System.out.println("The current user cannot create a domain account on '" + domain + "'.");
                }
            }
        }

        // Triples of domain, user name and password.
        String[] creds = { "RATIONALSWG", "testersu", "<PASSWORD>", "CMBUQE", "testersu", "<PASSWORD>", "ADOMAIN", "AUSER",
                "APASSWORD", "SAMPLEPC", "jsample", "MYPASS" };
        // Steps three entries at a time, so the array length must be a multiple of three or
        // creds[i + 1] or creds[i + 2] would go out of bounds. The 12 entries give i = 0, 3, 6, 9,
        // which is four triples.
        for (int i = 0; i < creds.length; i += 3) {
            String domain = creds[i];
            String username = creds[i + 1];
            String strPwd = creds[i + 2];
            // A null password is replaced by an empty string so that toCharArray always has a
            // string to work on.
            if (strPwd == null) {
                strPwd = "";
            }
            char[] password = strPwd.toCharArray();
            // Credential and logon-right checks are made only for users that exist; others just
            // get a "does not exist" line.
            if (Win32Helper.UserExists(domain, username)) {
                if (Win32Helper.ValidateUserCredentials(domain, username, password)) {
                    System.out.println("Credentials provided for " + domain + "\\" + username + " are correct.");
                } else {
                    System.out.println("Credentials provided for " + domain + "\\" + username + " are not correct.");
                }
                boolean ret = Win32Helper.HasServiceLogonRight(domain, username);
                System.out.println(username + " HasServiceLogonRight: " + ret);
            } else {
                System.out.println("User " + domain + "\\" + username + " does not exist");
            }
        }

        // Each group check takes a domain or machine name and a group name, and prints the boolean
        // as is.
        boolean ret = Win32Helper.GroupExists("SAMPLEfPC", "MyGroup");
        System.out.println("SAMPLEfPC\\MyGroup GroupExists: " + ret);
        ret = Win32Helper.GroupExists("RATIONALSWG", "clearcase");
        System.out.println("RATIONALSWG\\clearcase GroupExists: " + ret);

        // Prints the boolean result without further handling.
        ret = Win32Helper.GrantServiceLogonRight("SAMPfLEPC", "jsamfple");
        System.out.println("GrantServiceLogonRight: " + ret);

        // The user and the group are created before the user is added to the group. Only non-zero
        // return codes are printed, and nothing created here is removed later in the run.
        int retvalue = Win32Helper.AddUser("CMBUQE", "install_test", "<PASSWORD>".toCharArray());
        if (retvalue != 0) {
            System.out.println("Return value of Add User is " + retvalue);
        }

        retvalue = Win32Helper.AddGroup("CMBUQE", "group_test", "test group");
        if (retvalue != 0) {
            System.out.println("Return value of Add Group is " + retvalue);
        }

        retvalue = Win32Helper.AddUserToGroup("CMBUQE", "install_test", "group_test");
        if (retvalue != 0) {
            System.out.println("Return value of AddUserToGroup is " + retvalue);
        }
    }
}
