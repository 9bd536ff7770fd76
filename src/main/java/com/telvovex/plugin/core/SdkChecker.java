/*
 * Verifies that an SDK APK is signed like the host app, then builds a class loader for it.
 * checkSdk first computes the host certificate string, then checks either the default SDK from
 * assets or the file at the given path. On success it creates a NoxPluginClassLoader with a
 * private optimized-dex directory. isUsingDefault, isLoaded and getClassLoader report the result
 * of the last call.
 */
package com.telvovex.plugin.core;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import com.telvovex.plugin.apk.ApkSignatureVerifier;
import com.telvovex.plugin.apk.AssetLibLoader;
import com.telvovex.plugin.apk.HashUtil;

import java.io.File;

/**
 * SDK检查器，校验SDK文件的签名并创建插件类加载器
 */
public final class SdkChecker {
    // assets/nox_data 中默认SDK的文件名
    private static final String DEFAULT_SDK = "nox_sdk.apk";

    private Activity activity;
    /**
     * Set on every checkSdk call, before verification, so it reflects the last request even when
     * the check failed.
     */
    private boolean usingDefault = false;
    /**
     * Becomes true only on success; a later failed call returns false without clearing it or the
     * class loader.
     */
    private boolean loaded = false;
    private NoxPluginClassLoader classLoader;

    public SdkChecker(Activity activity, PluginConfig config) {
        this.activity = activity;
    }

    /**
     * 检查SDK，path为空时使用assets中的默认SDK
     *
     * @param path SDK文件路径
     * @return 签名是否正确
     */
    public boolean checkSdk(String path) {
        String expectCert = getHostCertificate();
        File sdkFile;
        // Only null selects the bundled SDK; an empty string is treated as a real file path.
        usingDefault = path == null;
        try {
            if (usingDefault) {
                sdkFile = AssetLibLoader.getValidatedLib(activity, DEFAULT_SDK, DEFAULT_SDK, expectCert);
            } else {
                sdkFile = ApkSignatureVerifier.checkCertificate(path, expectCert) ? new File(path) : null;
            }
        } catch (ApkSignatureVerifier.ApkParseException e) {
            sdkFile = null;
        }
        if (sdkFile == null) {
            return false;
        }
        // getDir creates app-private storage named with the app_ prefix if it does not yet exist;
        // the optimized dex goes there.
        File optimizedDir = activity.getDir("nox_dex", Activity.MODE_PRIVATE);
        // The parent is this class's loader, so classes already visible to the host resolve there
        // before the SDK file is searched.
        classLoader = new NoxPluginClassLoader(sdkFile.getPath(), optimizedDir.getPath(), null, getClass().getClassLoader());
        loaded = true;
        return true;
    }

    /**
     * 宿主应用的签名证书，按ApkSignatureVerifier的方式计算
     */
    private String getHostCertificate() {
        // The MD5 hex of each signing certificate is joined in order; for example two certificates
        // give 64 hex characters, and a failed lookup gives "".
        StringBuilder builder = new StringBuilder();
        try {
            Signature[] signatures = activity.getPackageManager()
                    .getPackageInfo(activity.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
            if (signatures != null) {
                for (Signature signature : signatures) {
                    builder.append(HashUtil.digest(signature.toByteArray()));
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return builder.toString();
    }

    public boolean isUsingDefault() {
        return usingDefault;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public NoxPluginClassLoader getClassLoader() {
        return classLoader;
    }
}
