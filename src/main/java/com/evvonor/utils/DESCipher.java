/*
 * Provides DES-CBC encryption with PKCS5 padding, a single-byte XOR transform, and
 * request/response packing that builds a DES key from a slice of a flag string and carries
 * ciphertext as Base64. Callers reach the singleton through Instance(), which also creates the
 * shared SecretKeyFactory that the string-key methods depend on. The string-key overloads build
 * the key and the fixed IV, then delegate to the SecretKey overloads. Most failures are caught
 * inside, so callers get null or an empty array instead of an exception.
 */
package com.evvonor.utils;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * DES加密解密相关
 */
public class DESCipher {

	private static final String Algorithm = "DES/CBC/PKCS5Padding";
	/**
	 * 默认的偏移向量
	 */
	private final static byte[] defaultIv = new byte[] { 0x12, 0x34, 0x56,
			0x78, (byte) 0x90, (byte) 0xAB, (byte) 0xCD, (byte) 0xEF };

	/**
	 * Lengths below 8 are raised to 8 because DESKeySpec needs at least 8 key bytes;
	 * getPrivateKey(5) asks RandomNum for 8.
	 */
	public String getPrivateKey(int keyLength) {
		if (keyLength < 8) {
			keyLength = 8;
		}
		return RandomNum.createRandomString(keyLength);
	}

	private DESCipher() {
	}

	private static DESCipher instance = null;

	/**
	 * Stays null until Instance() runs; if getInstance fails it remains null, so generateSecret
	 * throws and the string-key methods return an empty array.
	 */
	private static SecretKeyFactory keyFactory = null;

	/**
	 * 获取加解密实例
	 * 
	 * @return
	 */
	public synchronized static DESCipher Instance() {
		// The factory is only created together with the first instance, under the class lock.
		if (instance == null) {
			instance = new DESCipher();
			try {
				keyFactory = SecretKeyFactory.getInstance("DES");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return instance;
	}
	public byte[] encryptToDES(SecretKey key, String info, IvParameterSpec iv) {
		byte[] cipherByte = null;
		try {
			Cipher cipher = Cipher.getInstance(Algorithm);
			cipher.init(Cipher.ENCRYPT_MODE, key, iv);
			// getBytes() uses the platform default charset, so the decrypting side must decode
			// with that same charset.
			cipherByte = cipher.doFinal(info.getBytes());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return cipherByte;
	}
	/**
	 * 加密
	 * 
	 * @param desKey
	 *            DES秘钥
	 * @param info
	 *            要加密的信息
	 * @return
	 */
	public byte[] encryptToDES(String desKey, String info) {
		byte[] bt;
		try {
			// DESKeySpec reads only the first 8 bytes of the key and throws when there are fewer,
			// which lands in the catch and yields an empty array.
			DESKeySpec dks = new DESKeySpec(desKey.getBytes());
			SecretKey securekey = keyFactory.generateSecret(dks);
			IvParameterSpec iv = new IvParameterSpec(defaultIv);
			bt =encryptToDES(securekey, info, iv);
		} catch (Exception e) {
			bt =new byte[0];
		}
		return bt;
	}

	/**
	 * DES解密
	 * 
	 * @param key
	 * @param info
	 * @param iv
	 * @return
	 */
	public byte[] decryptByDES(SecretKey key, byte[] info, IvParameterSpec iv) {
		byte[] cipherByte = null;
		try {
			Cipher cipher = Cipher.getInstance(Algorithm);
			cipher.init(Cipher.DECRYPT_MODE, key, iv);
			cipherByte = cipher.doFinal(info);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return cipherByte;
	}

	/**
	 * 解密
	 * 
	 * @param desKey
	 *            DES秘钥
	 * @param info
	 *            要解密的信息
	 * @return
	 */
	public byte[] decryptByDES(String desKey, byte[] info) {
		byte[] bt;
		try {
			DESKeySpec dks = new DESKeySpec(desKey.getBytes());
			SecretKey securekey = keyFactory.generateSecret(dks);
			IvParameterSpec iv = new IvParameterSpec(defaultIv);
			bt = decryptByDES(securekey, info, iv);
		} catch (Exception e) {
			bt = new byte[0];
		}
		return bt;
	}

	/***** 自定义加密算法 ******/
	/**
	 * MP7 加密
	 * 
	 * @param exKey
	 *            扩展密钥
	 * @param base64
	 *            base64加密的 源字符串
	 * @return
	 */
	public synchronized String MP7EnAndDecrypt( int exKey, String base64) {
		String ret = null;
		try {
			// Base64 is decoded, each byte is XORed with exKey, and the result is read as UTF-8;
			// XOR is its own inverse, so one call both encrypts and decrypts.
			byte[] t = Base64.decode(base64);
			t = encryptDecryptByte(t, exKey);
			ret = new String(t, "UTF-8");
		} catch (Exception e) {
		}
		return ret;
	}

	/**
	 * MP7加密
	 * 
	 * @param bt
	 * @param exKey
	 * @return
	 */
	public synchronized byte[] encryptDecryptByte( byte[] bt, int exKey) {
		byte[] ret = new byte[bt.length];
		try {
			for (int i = 0; i < bt.length; i++) {
				// Only the low 8 bits of exKey matter: exKey 0x141 acts like 0x41, turning byte
				// 0x61 into 0x20.
				ret[i] = (byte) (bt[i] ^ exKey);
			}
		} catch (Exception e) {
		}
		return ret;
	}

	/**
	 * 服务器请求参数解析,flag作为key原材料.抽出13-26位.固定加上0M89n
	 * 
	 * @param flag
	 *            服务器请求原语
	 * @param base64
	 *            服务器响应并经过base64加密
	 * @return
	 */
	public synchronized String decryptRequest(String flag, String base64) {
		String ret = null;
		try {
			// There is no length check here: a flag shorter than 26 chars throws in substring, and
			// a failed decrypt makes new String throw; both end with null returned.
			String key = flag.substring(13, 26) + "0M89n";
			byte[] temp = Base64.decode(base64);
			byte[] decrypt = DESCipher.Instance().decryptByDES(key, temp);
			ret = new String(decrypt);
		} catch (Exception e) {
		}
		return ret;
	}

	/**
	 * 请求参数打包加密
	 * 
	 * @param flag
	 *            客户端请求原语
	 * @param info
	 *            要给服务器交互的加密信息
	 * @return
	 */
	public synchronized String encryptResponse(String flag, String info) {
		String ret = null;
		try {
			// 取请求的原语的13-26位以及固定填充的0M89n拼成DES的key
			if(flag.length()>=26){
				// The 13 chars plus 5 fixed ones give an 18-char key, but DESKeySpec uses only its
				// first 8 bytes, i.e. flag chars 13 to 20 for ASCII text.
				String key = flag.substring(13, 26) + "0M89n";
				byte[] temp = DESCipher.Instance().encryptToDES(key, info);
			
				ret = Base64.encode(temp);
			}
		} catch (Exception e) {
		}
		return ret;
	}
}
