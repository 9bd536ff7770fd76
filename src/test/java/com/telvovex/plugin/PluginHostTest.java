/*
 * Tests how the plugin host picks its SDK from upgrade records kept in shared preferences and
 * checks each candidate jar against the app's own signing certificate. A matching upgrade loads
 * through the plugin class loader. A failing upgrade is rolled back and reported to the log server
 * under code 81. With no upgrade recorded, the missing default SDK is reported. Before each case
 * the app's package is given the test key's certificate, and the stub servers capture the reports.
 */
package com.telvovex.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static stubs.host.GameConsole.waitFor;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.Signature;
import android.telephony.TelephonyManager;

import com.telvovex.plugin.apk.SignedJars;
import com.telvovex.plugin.core.NoxPluginClassLoader;
import com.telvovex.sdk.export.entity.KSAppEntity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.security.KeyStore;
import java.security.cert.X509Certificate;

import stubs.host.StubServers;

@RunWith(RobolectricTestRunner.class)
public class PluginHostTest {
    /**
     * Holds the generated keystores and jars for one test and is removed afterwards.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private Activity activity;
    private KeyStore.PrivateKeyEntry appKey;

    @Before
    public void setUp() throws Exception {
        StubServers.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A fresh key is made for each test. Its certificate becomes the app signature below, so
        // only jars signed with this key are expected to pass.
        appKey = SignedJars.newKey(folder.getRoot(), "app");
        // the app is signed with appKey's certificate
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).signatures =
                new Signature[]{new Signature(((X509Certificate) appKey.getCertificate()).getEncoded())};
    }

    /**
     * Builds a host for a fixed app id and key. Tests write their preferences first and then build
     * the host.
     */
    private PluginHost host() {
        KSAppEntity app = new KSAppEntity();
        app.setAppId("jianghu_app");
        app.setAppKey("jianghu_app_key");
        return new PluginHost(activity, app);
    }

    /**
     * The version list preferences. After a rollback the test expects versionUsing to hold the old
     * versionUsed value and versionUsed to hold the failed version.
     */
    private SharedPreferences versions() {
        return activity.getSharedPreferences("LoaderUpgradeVersionList", Context.MODE_PRIVATE);
    }

    /**
     * Records version as the one in use and 320 as the previous one. It then writes a per-version
     * file flagged finished, holding the jar path and version code. Calling it twice overwrites
     * the list, so the last call's version ends up in use.
     */
    private void recordUpgrade(int version, File sdk) {
        versions().edit().putInt("versionUsing", version).putInt("versionUsed", 320).commit();
        activity.getSharedPreferences("LoaderUpgrade_" + version, Context.MODE_PRIVATE).edit()
                .putBoolean("finished", true).putString("filePath", sdk.getPath()).putInt("versionCode", version).commit();
    }

    /**
     * True when any captured body's contentBody has the given bcode as a quoted JSON field and
     * also contains messagePart as plain text.
     */
    private static boolean reported(String code, String messagePart) {
        for (JSONObject body : StubServers.getNoxLogs()) {
            String log = body.optString("contentBody");
            if (log.contains("\"bcode\":\"" + code + "\"") && log.contains(messagePart)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void withoutUpgradeTheDefaultSdkIsMissingAndReported() throws Exception {
        PluginHost host = host();
        host.initDevice();

        assertFalse(host.isLoaded());
        // Both the device description and the missing default SDK are reported under code 81 off
        // the calling thread, hence waitFor.
        assertTrue(waitFor(() -> reported("81", "model=robolectric")
                && reported("81", "default sdk load fail")));
    }

    @Test
    public void upgradeSignedWithTheAppsCertificateLoads() throws Exception {
        // This jar is signed with appKey, whose certificate the package reports, so it passes the
        // check and loads.
        recordUpgrade(321, SignedJars.jar(folder.getRoot(), "sdk", appKey));
        PluginHost host = host();
        host.initDevice();

        assertTrue(host.isLoaded());
        assertTrue(host.getClassLoader() instanceof NoxPluginClassLoader);
    }

    /**
     * A jar signed by another key fails the check. Version 321 is in use and 320 is previous, so
     * the test expects the two values to swap and a report naming the jar.
     */
    @Test
    public void upgradeFailingTheCheckRollsBackToTheDefault() throws Exception {
        KeyStore.PrivateKeyEntry otherKey = SignedJars.newKey(folder.getRoot(), "other");
        File sdk = SignedJars.jar(folder.getRoot(), "sdk", otherKey);
        recordUpgrade(321, sdk);
        PluginHost host = host();
        host.initDevice();

        assertFalse(host.isLoaded());
        assertEquals(320, versions().getInt("versionUsing", 0));
        assertEquals(321, versions().getInt("versionUsed", 0));
        assertTrue(waitFor(() -> reported("81", sdk.getName() + " load fail; rollback version")));
    }

    /**
     * Two failing upgrades are recorded. Loading runs on a daemon thread with a 30-second join, so
     * an endless rollback loop fails the test instead of hanging it.
     */
    @Test
    public void upgradeAndRollbackBothFailingEndOnTheDefault() throws Exception {
        KeyStore.PrivateKeyEntry otherKey = SignedJars.newKey(folder.getRoot(), "other");
        recordUpgrade(322, SignedJars.jar(folder.getRoot(), "sdk322", otherKey));
        recordUpgrade(321, SignedJars.jar(folder.getRoot(), "sdk321", otherKey));
        // After the two calls versionUsing is 321 and versionUsed is 320. Pointing versionUsed at
        // 322 makes the rollback target a second failing jar.
        versions().edit().putInt("versionUsed", 322).commit();
        PluginHost host = host();
        Thread loading = new Thread(host::initDevice);
        loading.setDaemon(true);
        loading.start();
        loading.join(30000);

        // The loading thread must have ended within the join timeout, and both failures must leave
        // 320 in use.
        assertFalse(loading.isAlive());
        assertFalse(host.isLoaded());
        assertEquals(320, versions().getInt("versionUsing", 0));
    }

    @Test
    public void withoutPhoneStateTheHostStillStarts() {
        // Denies READ_PHONE_STATE; building the host and reading its device model must still
        // succeed.
        shadowOf(activity.getSystemService(TelephonyManager.class)).setReadPhoneStatePermission(false);

        assertEquals("robolectric", host().getDeviceEntity().getModel());
    }
}
