package com.ibm.common.install.win32;

/**
 * Hive numbers 0 to 4 name the registry root; the WOW64 flags are separate bits 0x0100 and 0x0200
 * that pick the 64-bit or 32-bit registry view.
 */
public interface RegistryKeyConstants {
 	
	/** Constant for HKEY_CLASSES_ROOT Registry Key                */
	public static final int HKEY_CLASSES_ROOT     = 0;
	/** Constant for HKEY_CURRENT_USER Registry Key                */
	public static final int HKEY_CURRENT_USER     = 1;
	/** Constant for HKEY_USERS Registry Key                       */
	public static final int HKEY_USERS            = 2;
	/** Constant for HKEY_LOCAL_MACHINE Registry Key               */
	public static final int HKEY_LOCAL_MACHINE    = 3;
	/** Constant for HKEY_DYN_DATA Registry Key                    */
	public static final int HKEY_DYN_DATA         = 4;
	
	/** Constant for 64 bit registry key */
	public static final int KEY_WOW64_64KEY = 0x0100; //0x0100 (64)
	/** Constant for 32 bit registry key */
	public static final int KEY_WOW64_32KEY = 0x0200; //0x0200 (32)
	
	/**
	 * Test compares an argument against NT_I386 with case-sensitive equals.
	 */
	public static final String NT_I386 = "nt_i386";
	public static final String WIN_X86_64 = "win_x86_64";
	/**
	 * Same value as KEY_WOW64_32KEY, 0x0200.
	 */
	public static final int REGISTRY_ACCESS_MASK_CC = KEY_WOW64_32KEY;
}
