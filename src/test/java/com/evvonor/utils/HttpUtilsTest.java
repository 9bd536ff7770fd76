/*
 * Exercises the HTTP helper against the local stub servers. A POST with a token form field must
 * return code 0 and a 16-character token. A GET of a known path must return code 0, and a GET of
 * an unknown path must give null.
 */
package com.evvonor.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;

import stubs.host.StubServers;

@RunWith(RobolectricTestRunner.class)
public class HttpUtilsTest {

    @Test
    public void postAndGetAgainstTheServerAndNullForNon200() throws Exception {
        StubServers.start();
        List<NameValuePair> token = Collections.singletonList(new BasicNameValuePair("token", "abc"));

        JSONObject login = new JSONObject(HttpUtils.post("http://fsdk.sdkhost.example:8888/fsdk/android/user/login", token));
        assertEquals(0, login.getInt("code"));
        assertEquals(16, login.getJSONObject("data").getString("token").length());

        assertEquals(0, new JSONObject(HttpUtils.get("http://fsdk.sdkhost.example:8888/fsdk/android/user/log")).getInt("code"));
        // The unknown path gets a non-200 status, which the helper turns into null.
        assertNull(HttpUtils.get("http://fsdk.sdkhost.example:8888/fsdk/android/user/missing"));
    }
}
