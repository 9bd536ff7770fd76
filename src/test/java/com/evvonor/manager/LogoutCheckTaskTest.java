/*
 * Robolectric test that initialises the SDK with a listener recording every callback name, then
 * feeds three bad replies to the logout check task. Each reply must fire onLogoutFail once more
 * and add a failed logout entry to the stub servers' action logs.
 */
package com.evvonor.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static stubs.host.GameConsole.waitFor;

import android.app.Activity;

import com.evvonor.listener.FInitListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import stubs.host.StubServers;

@RunWith(RobolectricTestRunner.class)
public class LogoutCheckTaskTest {

    /**
     * Counts the captured action-log entries whose action is logout and whose status is failed. It
     * is read before each reply so the loop can wait for the count to grow.
     */
    private static long logoutFailures() {
        return StubServers.getActionLogs().stream()
                .filter(log -> "logout".equals(log.get("action")) && "failed".equals(log.get("status"))).count();
    }

    @Test
    public void badRepliesReachOnLogoutFailAndTheFailedLog() throws Exception {
        StubServers.start();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> callbacks = new ArrayList<>();
        // The proxy answers every FInitListener method by appending its name and returning null,
        // so the callbacks list keeps the order of the calls.
        EvvoNor.getInstance().init(activity, (FInitListener) Proxy.newProxyInstance(FInitListener.class.getClassLoader(),
                new Class<?>[]{FInitListener.class}, (proxy, method, args) -> {
                    callbacks.add(method.getName());
                    return null;
                }));
        EvvoNor.LogoutCheckTask task = new EvvoNor.LogoutCheckTask(EvvoNor.getInstance(), activity, "", Collections.emptyList(), false, null, false);
        // The three replies are an empty body, a reply with a nonzero code, and a code-0 reply
        // carrying sign, time and data fields. The test expects each of them to count as a
        // failure.
        String[] replies = {
                "",
                "{\"code\":3,\"msg\":\"expired\"}",
                "{\"code\":0,\"sign\":\"00\",\"time\":\"1\",\"data\":{\"secret\":\"bm90IGEgc2lnbg==\",\"random\":\"r1\"}}"};

        for (int i = 0; i < replies.length; i++) {
            long failures = logoutFailures();
            task.onPostExecute(replies[i]);

            // After reply i, onLogoutFail must have been called exactly i + 1 times, so each reply
            // adds one call.
            assertEquals(i + 1, Collections.frequency(callbacks, "onLogoutFail"));
            // The failure log is sent asynchronously, so waitFor polls until the count goes above
            // the value read before this reply.
            assertTrue(waitFor(() -> logoutFailures() > failures));
        }
    }
}
