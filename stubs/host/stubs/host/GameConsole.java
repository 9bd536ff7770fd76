/*
 * Drives the app from the terminal under Robolectric. play starts the local HTTP server, brings
 * MainActivity up to resumed, then reads commands from standard input until it ends, turning each
 * one into a Partner call or a back key press. After each command, settle runs the main looper
 * until the server's answered count stays the same for eight rounds. printToasts prints only the
 * toasts after the count it is given and returns the new count, so that value must be passed back
 * in.
 */
package stubs.host;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.widget.Toast;

import com.weldavik.jianghufast.qinglt.MainActivity;
import com.weldavik.partner.Partner;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The host's part, which Robolectric plays here in place of an Android device: starts the server stand-in,
 * launches MainActivity, then reads lines from the terminal and calls the bridge as the game's native code would.
 */
@RunWith(RobolectricTestRunner.class)
public class GameConsole {

    public static void main(String[] args) {
        System.exit(new JUnitCore().run(GameConsole.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void play() throws Exception {
        StubServers.start();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create().start().resume();
        MainActivity activity = controller.get();
        settle();
        int toastsSeen = printToasts(0);
        System.out.println("ready: login | role <json> | pay <json> | logout | center | urls | back");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null) {
            line = line.trim();
            String word = line.split("\\s+", 2)[0];
            String rest = line.length() > word.length() ? line.substring(word.length()).trim() : "";
            System.out.println("> " + line);
            if (word.isEmpty()) {
                continue;
            }
            try {
                switch (word) {
                    case "login":
                        Partner.partnerStartGame(activity);
                        break;
                    case "role":
                        Partner.partnerGameRoleInfo(rest);
                        break;
                    case "pay":
                        Partner.partnerRecharge(rest);
                        break;
                    case "logout":
                        Partner.partnerLogout();
                        break;
                    case "center":
                        boolean hasCenter = Partner.partnerHasCenter();
                        System.out.println("partnerHasCenter: " + hasCenter);
                        Partner.partnerUserCenter();
                        break;
                    case "urls":
                        System.out.println("res: " + Partner.getResUrl() + "  zone: " + Partner.getZoneUrl() + "  type: " + Partner.getZoneType());
                        break;
                    case "back":
                        System.out.println("onKeyDown(BACK): " + activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
                        break;
                    default:
                        System.out.println("unknown command: " + word);
                }
            } catch (RuntimeException e) {
                // on a device this would end the app; here the console reports it and reads on
                System.out.println("error: " + e);
            }
            settle();
            toastsSeen = printToasts(toastsSeen);
        }
        controller.pause().stop().destroy();
        settle();
    }

    private static int printToasts(int seen) {
        List<Toast> toasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        for (int i = seen; i < toasts.size(); i++) {
            System.out.println("toast: " + ReflectionHelpers.getField(shadowOf(toasts.get(i)), "text"));
        }
        return toasts.size();
    }

    /** Runs the main looper until the requests have answered and nothing more arrives. */
    public static void settle() throws InterruptedException {
        int last = -1;
        int quiet = 0;
        long deadline = System.currentTimeMillis() + 20000;
        while (quiet < 8 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            int handled = StubServers.handled();
            quiet = handled == last ? quiet + 1 : 0;
            last = handled;
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (at most 20 s). */
    public static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }
}
