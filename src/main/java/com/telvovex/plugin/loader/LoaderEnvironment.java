package com.telvovex.plugin.loader;

import android.app.Activity;
import android.content.Context;

import com.telvovex.plugin.core.PluginConfig;
import com.telvovex.plugin.core.SdkChecker;
import com.telvovex.plugin.log.LogReporter;
import com.telvovex.plugin.device.PluginEnvironment;
import com.telvovex.sdk.export.entity.KSAppEntity;

public class LoaderEnvironment extends PluginEnvironment {
    private static final String TAG = LoaderEnvironment.class.getName();
    private SdkChecker sdkChecker;             //检查器，检查SDK
    private VersionManager versionManager;     //SharedPreferences控制器，记录SDK当前版本(versionUsing)

    public LoaderEnvironment(Activity activity, PluginConfig pluginConfig) {
        super(activity, pluginConfig.getAppEntity());
        this.context = activity;
        this.sdkChecker = new SdkChecker(activity, pluginConfig);
        this.versionManager = new VersionManager(this);
    }

    public final SdkChecker getSdkChecker() {
        return this.sdkChecker;
    }

    public final boolean loadSdk() {
        boolean sdklegal;
        String type;
        boolean rolledBack = false;
        while(true) {
            Object[] startLog = new Object[]{LoaderEnvironment.TAG, "loading开始加载SDK"};
            String sdkPath = this.versionManager.resolveLoadPath();
            sdklegal = this.sdkChecker.checkSdk(sdkPath);

            if(this.sdkChecker.isUsingDefault()) {
                if(sdklegal) {
                    Object[] passLog = new Object[]{LoaderEnvironment.TAG, "loading系统默认SDK检查通过"};
                    type = "default sdk load pass";
                }
                else {
                    Object[] failLog = new Object[]{LoaderEnvironment.TAG, "loading系统默认SDK检查失败"};
                    type = "default sdk load fail";
                }

                break;
            }

            if(sdklegal) {
                StringBuilder passMessage = new StringBuilder();
                passMessage.append("loading SDK ");
                passMessage.append(sdkPath);
                passMessage.append(" 检查通过");
                Object[] passLog = new Object[]{LoaderEnvironment.TAG, passMessage.toString()};
                type = "sdk " + sdkPath + " load pass";
                break;
            }

            StringBuilder failMessage = new StringBuilder();
            failMessage.append("loading SDK ");
            failMessage.append(sdkPath);
            failMessage.append(" 检查失败");
            Object[] failLog = new Object[]{LoaderEnvironment.TAG, failMessage.toString()};
            type = "sdk " + sdkPath + " load fail; rollback version";
            // swap the using and used versions to roll back; when the rolled-back version fails too, use the default SDK (320)
            int versionUsing = this.versionManager.getVersionUsing();
            int versionUsed = this.versionManager.getVersionUsed();
            this.versionManager.setVersionUsed(versionUsing);
            this.versionManager.setVersionUsing(rolledBack ? 320 : versionUsed);
            rolledBack = true;
            LogReporter.getInstance(this).report("81", type);
        }

        LogReporter.getInstance(this).report("81", type);
        return sdklegal;
    }

    @Override
    public final Context getContext() {
        return this.context;
    }

    @Override
    public final KSAppEntity getAppEntity() {
        return this.appEntity;
    }
}
