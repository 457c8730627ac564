/*
 * Encrypts and decrypts strings with Triple DES and passes the ciphertext around as Base64 text.
 * Both ciphers come from one key that is built lazily on the first encrypt or decrypt, so output
 * decrypts only under a key made from the same phrase.
 */
package com.ibm.common.encryption;

import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

public class TripleDESCrypt 
{
	private static final String UNICODE_FORMAT = "UTF8";
	private byte[] passPhrase = null;
	private String phrase = null;
	private Cipher ecipher = null, decipher = null;

	public TripleDESCrypt() 
	{
	}

	public TripleDESCrypt(String phrase) 
	{
		this.phrase = phrase;
	}

	private void doInit() throws Exception
	{
		passPhrase = new byte[DESedeKeySpec.DES_EDE_KEY_LEN];
		// Without a phrase the key is random, so only this instance can decrypt its own output. A
		// phrase is cut or zero-padded to 24 bytes: "abc" becomes 3 bytes plus 21 zeros.
		if (phrase == null)
			new SecureRandom().nextBytes(passPhrase);
		else
			passPhrase = Arrays.copyOf(phrase.getBytes(), DESedeKeySpec.DES_EDE_KEY_LEN);

		DESedeKeySpec keySpec = new DESedeKeySpec(passPhrase);
		SecretKey key = SecretKeyFactory.getInstance("DESede").generateSecret(keySpec);

		ecipher = Cipher.getInstance(key.getAlgorithm());
		ecipher.init(Cipher.ENCRYPT_MODE, key);

		decipher = Cipher.getInstance(key.getAlgorithm());
		decipher.init(Cipher.DECRYPT_MODE, key);		
	}

	public String encrypt(String msg) throws Exception 
	{
		if (ecipher == null)
			doInit();
		byte[] utf8 = msg.getBytes(UNICODE_FORMAT);
		byte[] enc = ecipher.doFinal(utf8);
		return Base64.getEncoder().encodeToString(enc);
	}

	public String decrypt(String msg)  throws Exception
	{
		// Checking ecipher is enough here because doInit sets both ciphers together.
		if (ecipher == null)
			doInit();
		byte[] dec = Base64.getMimeDecoder().decode(msg);
		byte[] utf8 = decipher.doFinal(dec);
		return new String(utf8, UNICODE_FORMAT);
	}
}
