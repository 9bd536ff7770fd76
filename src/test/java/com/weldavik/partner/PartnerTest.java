/*
 * End-to-end tests of the static Partner bridge between the game and the SDK, run against stub
 * servers and a recording shadow of the game side. Each test starts from a freshly launched main
 * activity with the SDK's init and login flags reset. It then drives login, role reports, recharge
 * and logout. Results are read from the shadow's calls, the action logs received by the stub
 * servers, and the platform's recorded calls. Server work is asynchronous, so waitFor polls and
 * settle lets queued work finish.
 */
package com.weldavik.partner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static stubs.host.GameConsole.settle;
import static stubs.host.GameConsole.waitFor;

import android.content.Context;
import android.net.ConnectivityManager;

import com.evvonor.bean.FPayInfos;
import com.evvonor.config.AppConfig;
import com.evvonor.manager.EvvoNor;
import com.telvovex.sdk.NoxSDKPlatform;
import com.weldavik.jianghufast.qinglt.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.Map;

import stubs.host.ShadowPartner;
import stubs.host.StubServers;

@RunWith(RobolectricTestRunner.class)
public class PartnerTest {
    /**
     * Role JSON template. The two %s slots take the create and upgrade booleans, which decide
     * which role event is reported.
     */
    private static final String ROLE = "{\"partID\":\"u1001\",\"serverID\":\"7\",\"serverName\":\"Seven\",\"gameRoleName\":\"LiBai\","
            + "\"gameRoleID\":\"r42\",\"gameRoleBalance\":\"100\",\"vipLevel\":\"2\",\"gameRoleLevel\":\"30\","
            + "\"roleCreateTime\":\"1700000000\",\"create\":%s,\"upgrade\":%s}";
    /**
     * Recharge request with an order id, a product id, price 6 and a goods array. The test expects
     * a platform consume of 600 coins (6 × 100) named 60Yuanbao, joining the count 60 with the
     * unit from goods.
     */
    private static final String PAY = "{\"id\":\"cp-0001\",\"pid\":\"p6\",\"price\":6,\"goods\":[\"g6\",\"Yuanbao\",60]}";

    private MainActivity activity;

    /**
     * The SDK instance is shared across tests, so its flags are cleared by reflection before the
     * launch initialises it again.
     */
    @Before
    public void launch() throws Exception {
        StubServers.start();
        // a fresh process: the SDK is neither initialised nor logged in
        ReflectionHelpers.setField(EvvoNor.getInstance(), "isInit", false);
        ReflectionHelpers.setField(EvvoNor.getInstance(), "isloginSuccess", false);
        activity = Robolectric.buildActivity(MainActivity.class).create().start().resume().get();
        settle();
    }

    /**
     * Starts the game-side login, waits until the shadow records a new call, and then settles so
     * later steps see the logged-in state.
     */
    private void login() throws Exception {
        int calls = ShadowPartner.getCalls().size();
        Partner.partnerStartGame(activity);
        assertTrue(waitFor(() -> ShadowPartner.getCalls().size() > calls));
        settle();
    }

    /**
     * True when any captured action log has both this action and this status.
     */
    private static boolean logged(String action, String status) {
        for (Map<String, String> log : StubServers.getActionLogs()) {
            if (action.equals(log.get("action")) && status.equals(log.get("status"))) {
                return true;
            }
        }
        return false;
    }

    private static int actionLogCount(String action) {
        return (int) StubServers.getActionLogs().stream().filter(log -> action.equals(log.get("action"))).count();
    }

    private static String lastNoxCall() {
        List<String> calls = NoxSDKPlatform.getInstance().getCalls();
        return calls.get(calls.size() - 1);
    }

    @Test
    public void loginHandsTheFsdkTokenToTheGame() throws Exception {
        login();

        String last = ShadowPartner.getCalls().get(ShadowPartner.getCalls().size() - 1);
        // The game must receive the SDK token as the first argument. The expected text is built
        // from the token stored in AppConfig, which must be 16 characters long.
        assertEquals("weldavikStartGame(" + AppConfig.tokenKey + ", , , FT)", last);
        assertEquals(16, AppConfig.tokenKey.length());
        assertTrue(EvvoNor.getInstance().isLogin());
    }

    @Test
    public void loginBeforeInitShowsToast() throws Exception {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // An offline launch with create only, and the init flag cleared, must stop login at the
        // not-initialised toast.
        shadowOf(manager).setActiveNetworkInfo(null);
        ReflectionHelpers.setField(EvvoNor.getInstance(), "isInit", false);
        MainActivity offline = Robolectric.buildActivity(MainActivity.class).create().get();

        Partner.partnerStartGame(offline);

        assertEquals("还未初始化", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void refusedFsdkLoginReachesOnLoginFail() throws Exception {
        int calls = ShadowPartner.getCalls().size();
        // Read before starting, so the wait needs a new login entry and not an older failed one.
        int failures = actionLogCount("login");
        // The stub refuses one login. The SDK must stay logged out and the game side must get no
        // new call.
        StubServers.refuseNextLogin();

        Partner.partnerStartGame(activity);

        assertTrue(waitFor(() -> logged("login", "failed") && actionLogCount("login") > failures));
        assertFalse(EvvoNor.getInstance().isLogin());
        assertEquals(calls, ShadowPartner.getCalls().size());
    }

    @Test
    public void roleEventsSendTheirLogsAndReachNox() throws Exception {
        login();

        // With create true, the platform gets a create-role call returning 0 and a role_create
        // success log follows.
        Partner.partnerGameRoleInfo(String.format(ROLE, true, false));
        assertEquals("noxCreateRole r42 LiBai -> 0", lastNoxCall());
        assertTrue(waitFor(() -> logged("role_create", "success")));

        int noxCalls = NoxSDKPlatform.getInstance().getCalls().size();
        // With upgrade true, only a role_update log is expected and the platform call count must
        // not change.
        Partner.partnerGameRoleInfo(String.format(ROLE, false, true));
        assertEquals(noxCalls, NoxSDKPlatform.getInstance().getCalls().size());
        assertTrue(waitFor(() -> logged("role_update", "success")));

        // With neither flag set, the role is treated as entering the game.
        Partner.partnerGameRoleInfo(String.format(ROLE, false, false));
        assertEquals("noxEntryGame r42 LiBai -> 0", lastNoxCall());
        assertTrue(waitFor(() -> logged("role_login", "success")));
    }

    @Test
    public void roleWithoutCreateSendsNothing() throws Exception {
        int logs = StubServers.getActionLogs().size();
        int noxCalls = NoxSDKPlatform.getInstance().getCalls().size();

        // Without create and upgrade fields and without a login, nothing may be logged and the
        // platform must get no call.
        Partner.partnerGameRoleInfo("{\"partID\":\"u1001\",\"serverID\":\"7\",\"serverName\":\"Seven\",\"gameRoleName\":\"LiBai\","
                + "\"gameRoleID\":\"r42\",\"gameRoleBalance\":\"100\",\"vipLevel\":\"2\",\"gameRoleLevel\":\"30\","
                + "\"roleCreateTime\":\"1700000000\"}");
        // Settling first lets any asynchronous send land before the counts are compared.
        settle();

        assertEquals(logs, StubServers.getActionLogs().size());
        assertEquals(noxCalls, NoxSDKPlatform.getInstance().getCalls().size());
    }

    @Test
    public void paidRechargeReachesTheGame() throws Exception {
        login();
        Partner.partnerGameRoleInfo(String.format(ROLE, false, false));
        int rolePays = actionLogCount("role_pay");
        // A paid consume must lead to a recharge query to the game and at least two more role_pay
        // logs, one of them a success.
        NoxSDKPlatform.getInstance().setNextConsumeStatus(NoxSDKPlatform.CONSUME_PAID);

        Partner.partnerRecharge(PAY);

        assertTrue(waitFor(() -> ShadowPartner.getCalls().contains("weldavikQueryRecharge(cp-0001, 0, false)")));
        assertTrue(lastNoxCall().matches("noxConsume 60Yuanbao order NX\\d+ coin 600 -> 0"));
        assertTrue(waitFor(() -> actionLogCount("role_pay") >= rolePays + 2 && logged("role_pay", "success")));
    }

    @Test
    public void unpaidRechargeLogsPayFailed() throws Exception {
        login();
        Partner.partnerGameRoleInfo(String.format(ROLE, false, false));
        // No consume status is preset here, and the test expects the consume to end unpaid.
        int pays = actionLogCount("pay");

        Partner.partnerRecharge(PAY);

        assertTrue(waitFor(() -> actionLogCount("pay") > pays));
        assertTrue(lastNoxCall().endsWith("-> " + NoxSDKPlatform.CONSUME_UNPAID));
        // reduce keeps the last pay entry, which must be failed and must carry the order id.
        Map<String, String> last = StubServers.getActionLogs().stream().filter(log -> "pay".equals(log.get("action")))
                .reduce((first, second) -> second).get();
        assertEquals("failed", last.get("status"));
        assertEquals("cp-0001", last.get("cp_order_id"));
    }

    @Test
    public void payBeforeLoginShowsToast() throws Exception {
        // A refused login leaves the SDK logged out, so the recharge must stop at the
        // not-logged-in toast.
        StubServers.refuseNextLogin();
        Partner.partnerStartGame(activity);
        assertTrue(waitFor(() -> logged("login", "failed")));
        Partner.partnerGameRoleInfo(String.format(ROLE, false, false));

        Partner.partnerRecharge(PAY);

        assertEquals("还未登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void notifyUrlWithParametersIsRefused() throws Exception {
        login();
        // The stub's handled count must not move, so the URL with a query string is refused before
        // any request is sent.
        int handled = StubServers.handled();
        FPayInfos info = new FPayInfos();
        info.setNotifyUrl("http://api.gamestudio.example/notify.php?user=1");

        EvvoNor.getInstance().pay(activity, info);
        settle();

        assertEquals("不能含有参数和特殊字符", ShadowToast.getTextOfLatestToast());
        assertEquals(handled, StubServers.handled());
    }

    @Test
    public void logoutReachesTheGame() throws Exception {
        login();
        Partner.partnerGameRoleInfo(String.format(ROLE, false, false));
        int logouts = actionLogCount("role_logout");

        // Logout must call the game's logout, send a role_logout log and clear the login flag.
        Partner.partnerLogout();

        assertEquals("weldavikLogout()", ShadowPartner.getCalls().get(ShadowPartner.getCalls().size() - 1));
        assertTrue(waitFor(() -> actionLogCount("role_logout") > logouts));
        assertFalse(EvvoNor.getInstance().isLogin());
    }

    @Test
    public void logoutWhenNotLoggedInReachesOnLogoutFail() throws Exception {
        // After a refused login, logout must log a failed logout and make no game-side call.
        StubServers.refuseNextLogin();
        Partner.partnerStartGame(activity);
        assertTrue(waitFor(() -> logged("login", "failed")));
        int calls = ShadowPartner.getCalls().size();
        int logouts = actionLogCount("logout");

        Partner.partnerLogout();

        assertTrue(waitFor(() -> actionLogCount("logout") > logouts));
        assertTrue(logged("logout", "failed"));
        assertEquals(calls, ShadowPartner.getCalls().size());
    }
}
