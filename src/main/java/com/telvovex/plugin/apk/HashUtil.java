/*
 * Computes MD5 digests as 32 lowercase hex digits. Unlike MD5Utils, every failure here returns an
 * empty string, not null. SdkChecker joins one digest per signing certificate.
 */
package com.telvovex.plugin.apk;

import java.security.MessageDigest;

/**
 * MD5摘要，16进制小写
 */
public final class HashUtil {

    public static String digest(byte[] data) {
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest(data);
            StringBuilder builder = new StringBuilder();
            for (byte b : md5) {
                // & 0xff maps a negative byte to 0 to 255 before formatting; for example -16
                // becomes f0.
                builder.append(String.format("%02x", b & 0xff));
            }
            return builder.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String hash(String text) {
        try {
            // The text is hashed as UTF-8 bytes; a null text throws inside the try and gives "".
            return digest(text.getBytes("UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
