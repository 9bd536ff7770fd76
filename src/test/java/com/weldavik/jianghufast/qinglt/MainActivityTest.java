package com.weldavik.jianghufast.qinglt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.evvonor.config.AppConfig;
import com.evvonor.manager.EvvoNor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void launchInitsTheSdkFromManifestAndAssets() {
        Robolectric.buildActivity(MainActivity.class).create().start().resume();

        assertTrue(EvvoNor.getInstance().isInit());
        assertEquals("1088", AppConfig.GAMEID);
        assertEquals("3.2.1", AppConfig.SDK_VERSION);
        assertEquals("1.1.732", AppConfig.GAME_VERSION);
        assertEquals("com.weldavik.jianghufast.qinglt", AppConfig.PACKAGE_NAME);
    }

    @Test
    public void launchWithoutNetworkShowsToastAndStops() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(null);
        AppConfig.GAMEID = null;

        Robolectric.buildActivity(MainActivity.class).create().start().resume();

        assertEquals("网络连接失败，请检查网络配置!", ShadowToast.getTextOfLatestToast());
        assertNull(AppConfig.GAMEID);
    }
}
