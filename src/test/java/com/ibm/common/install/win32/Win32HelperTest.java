/*
 * Exercises Win32Helper after loading its library once before all tests. The tests install, start,
 * stop and remove a service, and create, write, read and delete registry keys. They read version
 * data from a hand-built binary and link data from a hand-built shortcut file, manage users,
 * groups and folder permissions, and list and stop processes. Every registry call uses HKLM with
 * the 64-bit view. The permission and process checks rely on POSIX file attributes and the sleep
 * command, so they need a platform that offers both.
 */
package com.ibm.common.install.win32;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.PosixFilePermission;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Win32Helper with the native stand-in the build makes in target/native/output. */
class Win32HelperTest {

	static final int HKLM = RegistryKeyConstants.HKEY_LOCAL_MACHINE;
	static final int VIEW = RegistryKeyConstants.KEY_WOW64_64KEY;

	@TempDir
	Path dir;

	@BeforeAll
	static void load() throws FileNotFoundException {
		// Runs once before every test so all Win32Helper calls below have the library loaded; the
		// relative path resolves against the working directory.
		Win32Helper.initializeDLL(new File("target/native/output/Win32Helper.dll"));
	}

	@Test
	void serviceLifecycle() {
		assertEquals(0, Win32Helper.InstallService("JUnitSvc", "JUnit Service", "C:\\junit.exe", "16", "3", "1",
				"RpcSs/TcpIp", null, null));
		assertTrue(Win32Helper.isServiceInstalled("JUnitSvc"));
		// A freshly installed service starts out stopped.
		assertEquals(ServiceStatus.SERVICE_STOPPED, Win32Helper.getServiceStatus("JUnitSvc"));
		assertEquals(0, Win32Helper.StartService("JUnitSvc"));
		assertEquals(ServiceStatus.SERVICE_RUNNING, Win32Helper.getServiceStatus("JUnitSvc"));
		// Starting a service that is already running reports a non-zero code instead of succeeding
		// again.
		assertNotEquals(0, Win32Helper.StartService("JUnitSvc"));
		assertEquals(0, Win32Helper.StopService("JUnitSvc"));
		assertEquals(ServiceStatus.SERVICE_STOPPED, Win32Helper.getServiceStatus("JUnitSvc"));
		assertEquals(0, Win32Helper.UninstallService("JUnitSvc"));
		assertFalse(Win32Helper.isServiceInstalled("JUnitSvc"));
		// After removal the status is SERVICE_NOT_FOUND, not stopped.
		assertEquals(ServiceStatus.SERVICE_NOT_FOUND, Win32Helper.getServiceStatus("JUnitSvc"));
	}

	@Test
	void registryKeysAndValues() {
		// createRegistryPath builds every missing level, so the nested a\b path exists after one
		// call.
		assertTrue(Win32Helper.createRegistryPath(HKLM, "SOFTWARE\\JUnit\\a\\b", VIEW));
		// QueryRegistryKeys lists only the names of direct subkeys, not full paths.
		assertArrayEquals(new String[] { "b" }, Win32Helper.QueryRegistryKeys(HKLM, "SOFTWARE\\JUnit\\a", VIEW));
		assertEquals(0, Win32Helper.SetRegValueString(HKLM, "SOFTWARE\\JUnit\\a", "name", "value", VIEW));
		assertEquals(0, Win32Helper.SetRegValueDWord(HKLM, "SOFTWARE\\JUnit\\a", "count", 12, VIEW));
		assertEquals("value", Win32Helper.QueryRegistryValue(HKLM, "SOFTWARE\\JUnit\\a", "name", VIEW));
		assertEquals(12, Win32Helper.QueryRegistryValueDWord(HKLM, "SOFTWARE\\JUnit\\a", "count", VIEW));
		assertTrue(Win32Helper.RegValueExists(HKLM, "SOFTWARE\\JUnit\\a", "count", VIEW));
		assertEquals(0, Win32Helper.DeleteRegValue(HKLM, "SOFTWARE\\JUnit\\a", "count", VIEW));
		assertFalse(Win32Helper.RegValueExists(HKLM, "SOFTWARE\\JUnit\\a", "count", VIEW));
		// Setting a value under a key that does not exist fails with ERROR_FILE_NOT_FOUND instead
		// of creating the key.
		assertEquals(Win32Helper.ERROR_FILE_NOT_FOUND,
				Win32Helper.SetRegValueString(HKLM, "SOFTWARE\\JUnit\\none", "name", "value", VIEW));
		// Deleting the top JUnit key also removes its subkeys, so querying a afterwards yields
		// null.
		assertEquals(0, Win32Helper.DeleteRegKey(HKLM, "SOFTWARE\\JUnit", VIEW));
		assertNull(Win32Helper.QueryRegistryKeys(HKLM, "SOFTWARE\\JUnit\\a", VIEW));
		// A blank path is refused.
		assertFalse(Win32Helper.createRegistryPath(HKLM, " ", VIEW));
	}

	@Test
	void fileVersion() throws Exception {
		ByteBuffer b = ByteBuffer.allocate(40).order(ByteOrder.LITTLE_ENDIAN);
		b.position(6); // VS_FIXEDFILEINFO: signature, struct version, file version MS and LS
		b.putInt(0xFEEF04BD).putInt(0x10000).putInt(1 << 16 | 2).putInt(3 << 16 | 4);
		Path file = Files.write(dir.resolve("app.exe"), b.array());
		FileVersionInfo info = Win32Helper.getFileVersionInfo(file.toString());
		assertEquals("1.2.3.4", info.getVersion());
		// A file that does not exist gives an info object with major -1 instead of an exception.
		assertEquals(-1, Win32Helper.getFileVersionInfo(dir.resolve("none.exe").toString()).getMajor());
	}

	@Test
	void shortcut() throws Exception {
		ByteBuffer b = ByteBuffer.allocate(512).order(ByteOrder.LITTLE_ENDIAN);
		b.putInt(0x4C).put(new byte[] { 1, 0x14, 2, 0, 0, 0, 0, 0, (byte) 0xC0, 0, 0, 0, 0, 0, 0, 0x46 });
		b.putInt(0xF6); // LinkInfo, name, working dir, arguments, icon location, unicode
		b.position(0x4C);
		byte[] base = "C:\\Windows\\notepad.exe\0\0".getBytes(StandardCharsets.US_ASCII);
		b.putInt(0x1C + 17 + base.length).putInt(0x1C).putInt(1).putInt(0x1C).putInt(0x1C + 17).putInt(0)
				.putInt(0x1C + 17 + base.length - 1);
		b.putInt(17).putInt(3).putInt(0).putInt(0x10).put((byte) 0).put(base);
		// The four strings follow, each as a character count and UTF-16LE text, in the order the
		// flag comment lists: name, working directory, arguments and icon location; the assertions
		// read the first three back.
		for (String s : new String[] { "Notepad", "C:\\Windows", "/p readme.txt", "C:\\Windows\\notepad.exe" }) {
			b.putShort((short) s.length()).put(s.getBytes(StandardCharsets.UTF_16LE));
		}
		// Only the written part of the 512-byte buffer, up to its current position, goes into the
		// file.
		Path lnk = Files.write(dir.resolve("Notepad.lnk"), Arrays.copyOf(b.array(), b.position()));
		FileShortcutInfo info = Win32Helper.getShortcutInfo(lnk.toString());
		assertEquals("C:\\Windows\\notepad.exe", info.getShortcutTarget());
		assertEquals("C:\\Windows", info.getWorkingDirectory());
		assertEquals("/p readme.txt", info.getArguments());
		assertEquals("Notepad", info.getDescription());
		// A path that is not a readable shortcut, here a missing .txt file, raises
		// IllegalArgumentException.
		assertThrows(IllegalArgumentException.class, () -> Win32Helper.getShortcutInfo(dir.resolve("a.txt").toString()));
	}

	@Test
	void groupAndUser() throws Exception {
		assertEquals(0, Win32Helper.AddGroup(".", "JUnitGroup", "test group"));
		// GroupExists with a null server finds the group that AddGroup created under ".".
		assertTrue(Win32Helper.GroupExists(null, "JUnitGroup"));
		char[] password = "secret".toCharArray();
		assertEquals(0, Win32Helper.AddUser(".", "junit", password));
		// AddUser overwrites the password array with zeros after use, so each later credential
		// check gets its own fresh array.
		assertArrayEquals(new char[6], password);
		String lsa = "SYSTEM\\CurrentControlSet\\Control\\Lsa";
		assertTrue(Win32Helper.createRegistryPath(HKLM, lsa, VIEW));
		assertTrue(Win32Helper.ValidateUserCredentials(".", "junit", "secret".toCharArray()));
		assertFalse(Win32Helper.ValidateUserCredentials(".", "junit", "wrong".toCharArray()));
		// Checking credentials must not leave a forceguest value under the Lsa key created just
		// before.
		assertFalse(Win32Helper.RegValueExists(HKLM, lsa, "forceguest", VIEW));
		assertEquals(0, Win32Helper.AddUserToGroup(".", "junit", "JUnitGroup"));
		assertTrue(Win32Helper.UserInGroup(".", "junit", "JUnitGroup"));
		assertEquals(0, Win32Helper.setPermisssions(dir.toString(), ".\\JUnitGroup", 0x40000000L));
		// The permission grant is checked through the directory's POSIX group-write bit.
		assertTrue(Files.getPosixFilePermissions(dir).contains(PosixFilePermission.GROUP_WRITE));
		assertEquals(0, Win32Helper.DeleteGroup("JUnitGroup"));
		// Deleting the group also ends the user's membership in it.
		assertFalse(Win32Helper.UserInGroup(".", "junit", "JUnitGroup"));
	}

	@Test
	void processes() throws Exception {
		long pid = ProcessHandle.current().pid();
		assertEquals(pid, Win32Helper.GetCurrentProcId());
		assertTrue(Win32Helper.ProcessExists(pid));
		String javaHome = new File(System.getProperty("java.home")).getCanonicalPath();
		// Listing processes by the Java home directory must find this JVM; the canonical form
		// resolves links and relative parts of java.home before it is used as the filter.
		ProcessesInfo running = Win32Helper.GetRunningProcesses(javaHome, null);
		assertTrue(Arrays.stream(running.getProcessIds()).anyMatch(p -> p == pid));
		Process child = new ProcessBuilder("sleep", "30").start();
		// StopProcess on a 30-second sleep child must end it well within the 10-second wait, after
		// which its pid no longer exists.
		assertEquals(0, Win32Helper.StopProcess(child.pid()));
		assertTrue(child.waitFor(10, TimeUnit.SECONDS));
		assertFalse(Win32Helper.ProcessExists(child.pid()));
	}

	@Test
	void missingDllIsNotFound() {
		// A library path that does not exist is reported as FileNotFoundException.
		assertThrows(FileNotFoundException.class, () -> Win32Helper.initializeDLL(new File("target/none/Win32Helper.dll")));
	}
}
