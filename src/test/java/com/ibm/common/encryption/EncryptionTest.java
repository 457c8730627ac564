/*
 * Round-trips data through two ciphers. SelfCareEncryption packs named values into one token that
 * a fresh instance reads back. TripleDESCrypt turns strings into ciphertext that another instance
 * built from the same phrase restores.
 */
package com.ibm.common.encryption;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

class EncryptionTest {

	@Test
	void selfCareKeyValuesRoundTrip() {
		SelfCareEncryption writer = new SelfCareEncryption();
		writer.addKeyValue("user", "jdoe");
		// Values holding '=' and ',' check that separator characters inside a value survive
		// packing and unpacking.
		writer.addKeyValue("url", "http://host/a=b");
		writer.addKeyValue("name", "Doe, John");
		String token = writer.encrypt();
		assertNotEquals(-1, token.indexOf('='));

		SelfCareEncryption reader = new SelfCareEncryption();
		reader.decrypt(token);
		assertEquals("jdoe", reader.getValue("user"));
		assertEquals("http://host/a=b", reader.getValue("url"));
		// An unknown key yields null rather than an exception.
		assertEquals(null, reader.getValue("missing"));
		assertEquals("Doe, John", reader.getValue("name"));
		assertThrows(IllegalArgumentException.class, () -> reader.decrypt("x"));
	}

	@Test
	void tripleDesRoundTripWithPhrase() throws Exception {
		String phrase = "0123456789abcdefghijklmn";
		// The umlaut checks that characters beyond ASCII survive encryption and decryption.
		String enc = new TripleDESCrypt(phrase).encrypt("pass wörd");
		assertNotEquals("pass wörd", enc);
		assertEquals("pass wörd", new TripleDESCrypt(phrase).decrypt(enc));
		// A phrase much shorter than the 24 characters above still gives a working key for its own
		// instance.
		TripleDESCrypt shortPhrase = new TripleDESCrypt("short");
		assertEquals("secret", shortPhrase.decrypt(shortPhrase.encrypt("secret")));
	}

	@Test
	void tripleDesRandomKeyServesItsOwnInstance() throws Exception {
		TripleDESCrypt crypt = new TripleDESCrypt();
		String enc = crypt.encrypt("secret");
		assertEquals("secret", crypt.decrypt(enc));
		// Encrypting the same text twice with one instance must give the same ciphertext.
		assertEquals(enc, crypt.encrypt("secret"));
	}

	@Test
	void tripleDesWrongPhraseFails() throws Exception {
		String enc = new TripleDESCrypt("0123456789abcdefghijklmn").encrypt("secret");
		// Decrypting with a different phrase fails while removing padding, instead of returning
		// garbage text.
		assertThrows(javax.crypto.BadPaddingException.class,
				() -> new TripleDESCrypt("nmlkjihgfedcba9876543210").decrypt(enc));
	}
}
