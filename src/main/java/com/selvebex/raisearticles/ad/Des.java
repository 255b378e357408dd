/*
 * Encrypts text with DES under a text key and returns the cipher bytes as lowercase hex, two
 * digits per byte.
 */
package com.selvebex.raisearticles.ad;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES in ECB mode with PKCS5 padding; the key is taken from the key text's first 8 bytes.
 */
public class Des {
	/** Encrypts the text and returns the cipher bytes as hex digits. */
	public String encrypt(String text, String key) throws Exception {
		Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
		// A key text shorter than 8 UTF-8 bytes makes DESKeySpec throw.
		cipher.init(Cipher.ENCRYPT_MODE,
				SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key.getBytes("UTF-8"))));
		StringBuilder hex = new StringBuilder();
		for (byte b : cipher.doFinal(text.getBytes("UTF-8"))) {
			// Negative bytes print unsigned, so -1 becomes "ff"; a 5-byte text pads to 8 bytes,
			// which gives 16 hex digits.
			hex.append(String.format("%02x", b));
		}
		return hex.toString();
	}
}
