/*
 * Launches the main activity under Robolectric and checks what it does to the SDK. A normal launch
 * initialises the SDK and fills the static app config. A launch without a network shows a toast
 * and leaves the game id unset. The back key reaches the init listener's onExit. Each lifecycle
 * step is forwarded to the platform, as read from the platform's recorded call list.
 */
package com.weldavik.jianghufast.qinglt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.KeyEvent;

import com.evvonor.config.AppConfig;
import com.evvonor.listener.FInitListener;
import com.evvonor.manager.EvvoNor;
import com.telvovex.sdk.NoxSDKPlatform;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void launchInitsTheSdkFromManifestAndAssets() {
        Robolectric.buildActivity(MainActivity.class).create().start().resume();

        assertTrue(EvvoNor.getInstance().isInit());
        // The launch must have filled these static config fields from the manifest and bundled
        // assets.
        assertEquals("1088", AppConfig.GAMEID);
        assertEquals("3.2.1", AppConfig.SDK_VERSION);
        assertEquals("1.1.732", AppConfig.GAME_VERSION);
        assertEquals("com.weldavik.jianghufast.qinglt", AppConfig.PACKAGE_NAME);
    }

    @Test
    public void launchWithoutNetworkShowsToastAndStops() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the availability check fails. The game id is nulled first so the
        // test can see that init never filled it.
        shadowOf(manager).setActiveNetworkInfo(null);
        AppConfig.GAMEID = null;

        Robolectric.buildActivity(MainActivity.class).create().start().resume();

        assertEquals("网络连接失败，请检查网络配置!", ShadowToast.getTextOfLatestToast());
        assertNull(AppConfig.GAMEID);
    }

    @Test
    public void backKeyReachesOnExitOfTheInitListener() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).create().start().resume().get();
        // MainActivity's own onExit ends the JVM: listen in its place
        List<String> callbacks = new ArrayList<>();
        // Initialising again replaces the launch listener with a proxy that only records method
        // names.
        EvvoNor.getInstance().init(activity, (FInitListener) Proxy.newProxyInstance(FInitListener.class.getClassLoader(),
                new Class<?>[]{FInitListener.class}, (proxy, method, args) -> {
                    callbacks.add(method.getName());
                    return null;
                }));

        // The test expects onKeyDown to return false for the back key.
        assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));

        assertEquals("onExit", callbacks.get(callbacks.size() - 1));
    }

    @Test
    public void lifecycleReachesNox() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create().start().resume();
        assertEquals("noxResume", lastNoxCall());

        controller.pause();
        assertEquals("noxPause", lastNoxCall());

        // Only the destroy step is checked after stop and destroy; the last recorded call must be
        // the destroy forwarding.
        controller.stop().destroy();
        assertEquals("noxDestroy", lastNoxCall());
    }

    /**
     * Returns the last entry of the platform's recorded call list; the list must not be empty.
     */
    private static String lastNoxCall() {
        List<String> calls = NoxSDKPlatform.getInstance().getCalls();
        return calls.get(calls.size() - 1);
    }
}
