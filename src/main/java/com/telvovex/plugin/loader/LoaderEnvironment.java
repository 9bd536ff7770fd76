/*
 * Extends PluginEnvironment with the loading step: it owns an SdkChecker built from the plugin
 * config and a VersionManager that reads version state through this object's context. loadSdk asks
 * VersionManager for the path of the version in use and checks it. On failure it rolls the stored
 * versions back and loops, stopping when a check passes or the checker reports it is on the
 * default SDK. Each outcome is reported under code "81" through LogReporter.
 */
package com.telvovex.plugin.loader;

import android.app.Activity;
import android.content.Context;

import com.telvovex.plugin.core.PluginConfig;
import com.telvovex.plugin.core.SdkChecker;
import com.telvovex.plugin.log.LogReporter;
import com.telvovex.plugin.device.PluginEnvironment;
import com.telvovex.sdk.export.entity.KSAppEntity;

public class LoaderEnvironment extends PluginEnvironment {
    private SdkChecker sdkChecker;             //检查器，检查SDK
    private VersionManager versionManager;     //SharedPreferences控制器，记录SDK当前版本(versionUsing)

    public LoaderEnvironment(Activity activity, PluginConfig pluginConfig) {
        super(activity, pluginConfig.getAppEntity());
        this.context = activity;
        this.sdkChecker = new SdkChecker(activity, pluginConfig);
        // Created last because VersionManager's constructor reads getContext() from this object.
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
            String sdkPath = this.versionManager.resolveLoadPath();
            sdklegal = this.sdkChecker.checkSdk(sdkPath);

            if(this.sdkChecker.isUsingDefault()) {
                if(sdklegal) {
                    type = "default sdk load pass";
                }
                else {
                    type = "default sdk load fail";
                }

                break;
            }

            if(sdklegal) {
                type = "sdk " + sdkPath + " load pass";
                break;
            }

            type = "sdk " + sdkPath + " load fail; rollback version";
            // swap the using and used versions to roll back; when the rolled-back version fails too, use the default SDK (320)
            int versionUsing = this.versionManager.getVersionUsing();
            int versionUsed = this.versionManager.getVersionUsed();
            // Example: with using 330 and used 325, the first failure stores used 330 and using
            // 325; if 325 also fails, used becomes 325 and using 320.
            this.versionManager.setVersionUsed(versionUsing);
            this.versionManager.setVersionUsing(rolledBack ? 320 : versionUsed);
            rolledBack = true;
            // Intermediate failures are reported here, and the final outcome is reported again
            // after the loop.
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
