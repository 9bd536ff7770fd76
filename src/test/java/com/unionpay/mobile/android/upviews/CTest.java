/*
 * Runs c against a b prepared with a main-looper Handler and a Timer, for both values of e. With e
 * false the test expects a message with what 3 to be queued; with e true it expects none. In both
 * cases the timer must be cancelled.
 */
package com.unionpay.mobile.android.upviews;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Timer;
import java.util.TimerTask;

@RunWith(RobolectricTestRunner.class)
public class CTest {

    private static b view(boolean e) {
        b view = new b();
        view.e = e;
        view.b_3 = new Handler(Looper.getMainLooper());
        view.d = new Timer();
        return view;
    }

    private static void run(b view) {
        // The holder's outer reference is set by hand to the prepared view before the holder is
        // passed to c.
        b.d holder = new b.d();
        holder.this$0 = view;
        new c(holder).run();
    }

    /**
     * A cancelled Timer throws IllegalStateException on schedule, so this check shows the timer
     * was stopped.
     */
    private static void assertStopped(Timer timer) {
        assertThrows(IllegalStateException.class, () -> timer.schedule(new TimerTask() {
            public void run() {
            }
        }, 1000));
    }

    @Test
    public void sendsMessage3AndStopsTheTimerWhenEIsFalse() {
        b view = view(false);
        run(view);

        assertTrue(view.b_3.hasMessages(3));
        assertStopped(view.d);
    }

    @Test
    public void onlyStopsTheTimerWhenEIsTrue() {
        b view = view(true);
        run(view);

        assertFalse(view.b_3.hasMessages(3));
        assertStopped(view.d);
    }
}
