/*
 * Prints and records the calls it receives, and answers each listener at once, inside the call.
 * init builds a PluginHost and calls its initDevice, then answers 1005, or 1006 when the app id or
 * key is empty. noxLogin makes a random 12-character uid and a random token. noxConsume uses the
 * status set by setNextConsumeStatus for one call, then goes back to 1510.
 */
package com.telvovex.sdk;

import android.app.Activity;
import android.text.TextUtils;

import com.telvovex.plugin.PluginHost;
import com.telvovex.plugin.util.PluginUtils;
import com.telvovex.sdk.export.entity.KSAppEntity;
import com.telvovex.sdk.export.entity.KSConsumeEntity;
import com.telvovex.sdk.export.entity.KSUserEntity;
import com.telvovex.sdk.export.entity.KSUserRoleEntity;
import com.telvovex.sdk.export.listener.NoxEvent;
import com.telvovex.sdk.export.listener.OnConsumeListener;
import com.telvovex.sdk.export.listener.OnCreateRoleListener;
import com.telvovex.sdk.export.listener.OnEntryListener;
import com.telvovex.sdk.export.listener.OnExitListener;
import com.telvovex.sdk.export.listener.OnInitListener;
import com.telvovex.sdk.export.listener.OnLoginListener;
import com.telvovex.sdk.export.listener.OnLogoutListener;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Stand-in for the Nox SDK platform (the Nox SDK, its sign-in and its billing are not part of this build).
 * init starts the project's own loader shell (PluginHost) and answers 1005; login signs in a new account;
 * a consume is unpaid unless a test has set the result of the next one. Each call prints one line.
 */
public final class NoxSDKPlatform {
    public static final int INIT_SUCCESS = 1005;
    public static final int INIT_FAIL = 1006;
    public static final int CONSUME_PAID = 0;
    public static final int CONSUME_UNPAID = 1510;

    private static final NoxSDKPlatform instance = new NoxSDKPlatform();

    private final List<String> calls = new ArrayList<>();
    private int nextConsumeStatus = CONSUME_UNPAID;
    private OnLogoutListener logoutListener;

    public static NoxSDKPlatform getInstance() {
        return instance;
    }

    public static void init(KSAppEntity app, Activity activity, OnInitListener listener) {
        PluginHost host = new PluginHost(activity, app);
        host.setChannel(PluginUtils.getChannel(activity));
        host.initDevice();
        int status = TextUtils.isEmpty(app.getAppId()) || TextUtils.isEmpty(app.getAppKey()) ? INIT_FAIL : INIT_SUCCESS;
        instance.record("init " + app.getAppId() + " -> " + status);
        listener.finish(new NoxEvent<>(status, app));
    }

    public void noxLogin(OnLoginListener listener) {
        KSUserEntity user = new KSUserEntity();
        user.setUid(UUID.randomUUID().toString().replace("-", "").substring(0, 12));
        user.setAccessToken(UUID.randomUUID().toString().replace("-", ""));
        record("noxLogin -> 0 uid " + user.getUid());
        listener.finish(new NoxEvent<>(0, user));
    }

    /** For tests only: the result of the next consume (CONSUME_PAID, or 1509 for cancelled); afterwards unpaid again. */
    public void setNextConsumeStatus(int status) {
        nextConsumeStatus = status;
    }

    public void noxConsume(KSConsumeEntity consume, OnConsumeListener listener) {
        int status = nextConsumeStatus;
        nextConsumeStatus = CONSUME_UNPAID;
        record("noxConsume " + consume.getGoodsTitle() + " order " + consume.getGoodsOrderId()
                + " coin " + consume.getOrderCoin() + " -> " + status);
        listener.finish(new NoxEvent<>(status, consume));
    }

    public void noxLogout(OnLogoutListener listener) {
        record("noxLogout -> 0");
        listener.finish(new NoxEvent<KSUserEntity>(0, null));
    }

    public void noxExit(OnExitListener listener) {
        record("noxExit -> 0");
        listener.finish(new NoxEvent<KSAppEntity>(0, null));
    }

    public void noxEntryGame(KSUserRoleEntity role, OnEntryListener listener) {
        record("noxEntryGame " + role.getRoleId() + " " + role.getRoleName() + " -> 0");
        listener.finish(new NoxEvent<>(0, role));
    }

    public void noxCreateRole(KSUserRoleEntity role, OnCreateRoleListener listener) {
        record("noxCreateRole " + role.getRoleId() + " " + role.getRoleName() + " -> 0");
        listener.finish(new NoxEvent<>(0, role));
    }

    public void noxResume() {
        record("noxResume");
    }

    public void noxPause() {
        record("noxPause");
    }

    public void noxDestroy() {
        record("noxDestroy");
    }

    public void registerLogoutListener(OnLogoutListener listener) {
        logoutListener = listener;
        record("registerLogoutListener");
    }

    /** The calls received, oldest first. */
    public synchronized List<String> getCalls() {
        return new ArrayList<>(calls);
    }

    private synchronized void record(String call) {
        calls.add(call);
        System.out.println("[nox] " + call);
    }
}
