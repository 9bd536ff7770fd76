/*
 * Round-trip tests for the DES cipher helper. They cover plain DES with an eight-character key,
 * packing a response and unpacking a request with one shared flag string, and a byte-mixing
 * routine whose output MP7EnAndDecrypt reverses from Base64 text.
 */
package com.evvonor.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.nio.charset.StandardCharsets;

import org.junit.Test;

public class DESCipherTest {
    /**
     * This flag is 36 characters long; the test expects a 25-character prefix of it to make
     * encryptResponse return null.
     */
    private static final String FLAG = "0123456789abcdefghijklmnopqrstuvwxyz";

    @Test
    public void desRoundTrip() {
        DESCipher cipher = DESCipher.Instance();
        byte[] encrypted = cipher.encryptToDES("k3y-8chr", "{\"union_id\":\"1018\"}");

        assertEquals("{\"union_id\":\"1018\"}", new String(cipher.decryptByDES("k3y-8chr", encrypted), StandardCharsets.UTF_8));
    }

    @Test
    public void responseAndRequestRoundTripWithOneFlag() {
        DESCipher cipher = DESCipher.Instance();
        String packed = cipher.encryptResponse(FLAG, "江湖 order");

        assertEquals("江湖 order", cipher.decryptRequest(FLAG, packed));
        // Cutting the flag to 25 characters must yield null instead of packed text.
        assertNull(cipher.encryptResponse(FLAG.substring(0, 25), "江湖 order"));
    }

    @Test
    public void mp7UndoesEncryptDecryptByte() {
        DESCipher cipher = DESCipher.Instance();
        byte[] plain = "jianghu".getBytes(StandardCharsets.UTF_8);
        byte[] mixed = cipher.encryptDecryptByte(plain, 0x5A);

        assertEquals("jianghu", cipher.MP7EnAndDecrypt(0x5A, Base64.encode(mixed)));
        // Applying encryptDecryptByte twice with the same value 0x5A must restore the original
        // bytes.
        assertArrayEquals(plain, cipher.encryptDecryptByte(mixed, 0x5A));
    }
}
