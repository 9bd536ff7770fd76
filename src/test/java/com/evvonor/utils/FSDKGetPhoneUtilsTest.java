/*
 * Checks that the phone info JSON reports the device model, the screen width and density taken
 * from the activity's display metrics, and the package name, all as strings.
 */
package com.evvonor.utils;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FSDKGetPhoneUtilsTest {

    @Test
    public void phoneInfoDescribesTheDevice() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        JSONObject info = new JSONObject(FSDKGetPhoneUtils.getPhoneInfo(activity));

        // Robolectric reports its own name as the device model, so the expected value is fixed.
        assertEquals("robolectric", info.getString("model"));
        assertEquals(String.valueOf(activity.getResources().getDisplayMetrics().widthPixels), info.getString("screenWidth"));
        assertEquals(String.valueOf(activity.getResources().getDisplayMetrics().densityDpi), info.getString("densityDpi"));
        assertEquals("com.weldavik.jianghufast.qinglt", info.getString("packageName"));
    }
}
