/*
 * Checks under Robolectric that the object BankService.BankServiceStub.asInterface returns for a
 * local Bank is a BankServiceProxy, and that each of ten calls on it brings back exactly what Bank
 * computes. Bank builds every reply from its arguments, so each assertion also shows that the
 * right arguments arrived.
 */
package ipc.bankservice;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.IBinder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class BankServiceTest {

    /** The service's side: each answer is computed from the arguments. */
    static class Bank extends BankService.BankServiceStub {
        public String fetchToken(String s) { return "token:" + s; }
        public Map fetchParams(String s, String s1) { return Collections.singletonMap(s, s1); }
        public boolean isReady() { return true; }
        /**
         * Only the first byte is used, so {1} becomes {2}. An empty array would throw
         * ArrayIndexOutOfBoundsException here, as it would in decrypt below.
         */
        public byte[] encrypt(byte[] data) { return new byte[]{(byte) (data[0] + 1)}; }
        /**
         * The reply is the algorithm name followed by the input length, so "SHA256" with two bytes
         * gives the bytes of "SHA2562".
         */
        public byte[] signData(byte[] data, String alg) { return (alg + data.length).getBytes(); }
        public boolean isInitialized() { return false; }
        public boolean verify(String s) { return s.startsWith("ok"); }
        public byte[] decrypt(byte[] data) { return new byte[]{(byte) (data[0] - 1)}; }
        public String getVersion() { return "1.0"; }
        public String getDeviceId() { return "device-1"; }
        /**
         * Returning itself makes the binder a local object. The first assertion then shows that
         * asInterface still hands back a proxy and not this stub.
         */
        public IBinder asBinder() { return this; }
    }

    @Test
    public void eachProxyCallReachesTheStubAndBringsItsAnswerBack() throws Exception {
        BankService proxy = BankService.BankServiceStub.asInterface(new Bank());

        assertTrue(proxy instanceof BankService.BankServiceStub.BankServiceProxy);
        assertEquals("token:a", proxy.fetchToken("a"));
        assertEquals(Collections.singletonMap("k", "v"), proxy.fetchParams("k", "v"));
        assertTrue(proxy.isReady());
        assertArrayEquals(new byte[]{2}, proxy.encrypt(new byte[]{1}));
        assertArrayEquals("SHA2562".getBytes(), proxy.signData(new byte[]{1, 2}, "SHA256"));
        assertFalse(proxy.isInitialized());
        assertTrue(proxy.verify("ok-sign"));
        assertArrayEquals(new byte[]{1}, proxy.decrypt(new byte[]{2}));
        assertEquals("1.0", proxy.getVersion());
        assertEquals("device-1", proxy.getDeviceId());
    }
}
