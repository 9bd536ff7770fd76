package stubs.host;

import com.weldavik.partner.Partner;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the game's native side (libjianghu, the Cocos2d-x game, is not part of this build):
 * a Robolectric shadow of Partner's four native methods that prints each call it receives.
 */
@Implements(Partner.class)
public class ShadowPartner {
    private static final List<String> calls = new ArrayList<>();

    @Implementation
    protected static void weldavikStartGame(String token, String uid, String zone, String fuse) {
        record("weldavikStartGame(" + token + ", " + uid + ", " + zone + ", " + fuse + ")");
    }

    @Implementation
    protected static void weldavikLogout() {
        record("weldavikLogout()");
    }

    @Implementation
    protected static void weldavikShowLoading(boolean show) {
        record("weldavikShowLoading(" + show + ")");
    }

    @Implementation
    protected static boolean weldavikQueryRecharge(String oid, String update, boolean resume) {
        record("weldavikQueryRecharge(" + oid + ", " + update + ", " + resume + ")");
        return true;
    }

    /** The calls the game received, oldest first. */
    public static synchronized List<String> getCalls() {
        return new ArrayList<>(calls);
    }

    private static synchronized void record(String call) {
        calls.add(call);
        System.out.println("[game] " + call);
    }
}
