/*
 * Static helpers that compute an MD5 signature of a stream, turn signatures into lowercase hex
 * text and back, and compare them. All generateSignature calls share one MessageDigest, so each
 * call locks it and resets it afterwards.
 */
package com.ibm.common.components.staticanalysis.internal.core.results.utilities;

import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

/**
 * @category INTERNAL
 */
public class SACommonUtilities {

	/**
	 * Created once in the static block; if MD5 is unavailable, the error is only printed and the
	 * field stays null.
	 */
	private static MessageDigest fMD = null;
	
	static {
		try {
			fMD = MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
	}
	
	public final static String encodeSignature(byte[] input) {
		StringBuilder signature = new StringBuilder(input.length * 2);
		for (byte b : input) {
			// Each byte becomes two hex digits, with negative values shown unsigned, so -1 gives
			// "ff".
			signature.append(String.format("%02x", b));
		}
		return signature.toString();
	}
	
	
	public final static byte[] decodeSignature(String input) {
		byte[] signature = new byte[input.length() / 2];
		
		// Reads two characters per byte, so "ff01" gives {-1, 1}; a single trailing character is
		// ignored.
		for (int i = 0, j = 0; i < input.length() / 2; i++, j+=2) {
			signature[i] = (byte) Short.parseShort(input.substring(j, j + 2), 16);
		}
		
		return signature;
	}
	
	
	public final static byte[] generateSignature(InputStream inputStream) throws NoSuchAlgorithmException, IOException {
		if (inputStream == null) {
			return null;
		}
		
		// The lock keeps threads from mixing data in the shared digest. The finally block resets
		// it and closes the stream even when reading throws.
		synchronized (fMD) {
			try {
				int bytesRead = 0;
				byte[] buffer = new byte[4096];
				
				do {
					bytesRead = inputStream.read(buffer);
					if (bytesRead > 0) {
						fMD.update(buffer, 0, bytesRead);
					}
				} while (bytesRead > 0);
				
				return fMD.digest();
			} finally {
				fMD.reset();
				try {
					inputStream.close();
				} catch (Exception e) { /* Ignore */ }
			}
			
		}
	}
	
	
	public final static boolean compareSignatures(byte[] sig1, byte[] sig2) {
		if (sig1 == null && sig2 == null) {
			return true;
		} else if (sig1 == null || sig2 == null) {
			return false;
		} else {
			return Arrays.equals(sig1, sig2);
		}
	}

}
