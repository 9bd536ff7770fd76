/*
 * Tests the log reporter and the crash collector against the stub servers, using a loader
 * environment built from an activity and an app with a fixed id. One case sends a report and
 * checks the captured body: the bcode, a message ending in ###text, a 16-hex-digit sign,
 * signMethod 1 and the app id. The other case installs the crash collector over a recording
 * default handler and lets a thread die. It expects the same throwable to be passed on and a log
 * with bcode 83.
 */
package com.telvovex.plugin.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static stubs.host.GameConsole.waitFor;

import android.app.Activity;

import com.telvovex.plugin.core.PluginConfig;
import com.telvovex.plugin.loader.LoaderEnvironment;
import com.telvovex.plugin.log.crash.CrashCollector;
import com.telvovex.sdk.export.entity.KSAppEntity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import stubs.host.StubServers;

@RunWith(RobolectricTestRunner.class)
public class LogReporterTest {
    private LoaderEnvironment environment;

    @Before
    public void setUp() throws Exception {
        StubServers.start();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        KSAppEntity app = new KSAppEntity();
        app.setAppId("jianghu_app");
        environment = new LoaderEnvironment(activity, new PluginConfig(app));
    }

    /**
     * Returns the first captured body whose contentBody text contains the given string, or null
     * when none does yet. The callers poll it through waitFor.
     */
    private static JSONObject logWith(String text) throws Exception {
        for (JSONObject body : StubServers.getNoxLogs()) {
            if (body.optString("contentBody").contains(text)) {
                return body;
            }
        }
        return null;
    }

    @Test
    public void reportReachesTheLogServerSigned() throws Exception {
        // The report is sent off the calling thread, so the test waits for the body to appear
        // before reading it.
        LogReporter.getInstance(environment).report("80", "report-test");

        assertTrue(waitFor(() -> {
            try {
                return logWith("report-test") != null;
            } catch (Exception e) {
                return false;
            }
        }));
        JSONObject body = logWith("report-test");
        // contentBody is itself a JSON string, so it is parsed a second time.
        JSONObject log = new JSONObject(body.getString("contentBody"));
        assertEquals("80", log.getString("bcode"));
        assertTrue(log.getString("message").endsWith("###report-test"));
        // The sign must be exactly 16 lowercase hex characters.
        assertTrue(log.getString("sign").matches("[0-9a-f]{16}"));
        assertEquals(1, body.getInt("signMethod"));
        assertEquals("jianghu_app", body.getJSONObject("app").getString("appId"));
    }

    @Test
    public void uncaughtExceptionIsReportedThenHandedOn() throws Exception {
        // The default handler is global to the JVM, so it is saved here and restored in finally
        // for later tests.
        Thread.UncaughtExceptionHandler original = Thread.getDefaultUncaughtExceptionHandler();
        List<Throwable> handedOn = new ArrayList<>();
        // This recorder is installed before CrashCollector.init, so the test can see whether the
        // collector passes the exception on.
        Thread.setDefaultUncaughtExceptionHandler((thread, ex) -> handedOn.add(ex));
        try {
            CrashCollector.init(environment);
            RuntimeException crash = new IllegalStateException("crash-test");
            Thread thread = new Thread(() -> {
                throw crash;
            });
            thread.start();
            // The uncaught handler runs on the dying thread before it ends, so handedOn is already
            // filled once join returns.
            thread.join();

            assertSame(crash, handedOn.get(0));
            assertTrue(waitFor(() -> {
                try {
                    JSONObject body = logWith("crash-test");
                    return body != null && new JSONObject(body.getString("contentBody")).getString("bcode").equals("83");
                } catch (Exception e) {
                    return false;
                }
            }));
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(original);
        }
    }
}
