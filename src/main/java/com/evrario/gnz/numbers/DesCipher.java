/*
 * Decrypts DES data in CBC mode with PKCS5 padding, using a fixed static IV and either a
 * caller-supplied key or a built-in default key, and returns the plaintext decoded with the
 * platform default charset.
 */
package com.evrario.gnz.numbers;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class DesCipher {

	private static byte[] iv = new byte[8];
	private static String defaultKey = "CHANGEME";

	public static String decrypt(byte[] encryptedData, String key)
			throws Exception {
		IvParameterSpec ivps = new IvParameterSpec(iv);
		// The key bytes come from the platform default charset, so the same key string can give
		// different bytes on platforms with different defaults.
		SecretKeySpec dks = new SecretKeySpec(key.getBytes(), "DES");
		Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE, dks, ivps);
		// doFinal throws if the input length is not a whole number of 8-byte blocks or the padding
		// does not check out, e.g. after using the wrong key.
		byte[] originalData = cipher.doFinal(encryptedData);
		return new String(originalData);
	}

	public static String decrypt(byte[] data) throws Exception {
		return decrypt(data, defaultKey);
	}
}
