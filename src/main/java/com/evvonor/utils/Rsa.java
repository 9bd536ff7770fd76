/*
 * Encrypts a string with an RSA public key that is given as Base64 text, and returns the
 * ciphertext as Base64.
 */
package com.evvonor.utils;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA公钥加密
 */
public class Rsa {

	/**
	 * 用Base64的X.509公钥加密, 返回Base64
	 */
	public static String encrypt(String data, String publicKey) {
		try {
			// The decoded key bytes must be an X.509 SubjectPublicKeyInfo structure, or
			// generatePublic throws.
			PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.decode(publicKey)));
			Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
			cipher.init(Cipher.ENCRYPT_MODE, key);
			// PKCS#1 v1.5 padding fits at most key size minus 11 bytes in one block, for example
			// 117 bytes for a 1024-bit key; longer input makes doFinal throw, giving null.
			return Base64.encode(cipher.doFinal(data.getBytes("UTF-8")));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
