/*
 * Builds a plugin configuration and a loader environment from one Activity and app entity, then
 * exposes them. A channel can be set on the configuration, initDevice installs crash collection on
 * the loader and starts SDK loading, and the load status and plugin class loader are both read
 * from the loader's SDK checker.
 */
package com.telvovex.plugin;

import android.app.Activity;

import com.telvovex.plugin.core.NoxPluginClassLoader;
import com.telvovex.plugin.core.PluginConfig;
import com.telvovex.plugin.loader.LoaderEnvironment;
import com.telvovex.plugin.log.crash.CrashCollector;
import com.telvovex.plugin.device.PluginEnvironment;
import com.telvovex.sdk.export.entity.KSAppEntity;

/**
 * 插件宿主
 */
public final class PluginHost extends PluginEnvironment {
    // 加载器环境
    private LoaderEnvironment loader;
    // 客户端配置
    private PluginConfig config;

    /**
     * 创建插件宿主
     *
     * @param context Activity
     * @param userSet 应用数据
     */
    public PluginHost(Activity context, KSAppEntity userSet) {
        // 调用基类
        super(context, userSet);

        // 初始化配置
        config = new PluginConfig(userSet);
        // The Activity is placed on the config before the loader is built, so the loader receives
        // a config that already holds it.
        config.setActivity(context);

        // 创建加载器环境
        loader = new LoaderEnvironment(context, config);
    }

    /**
     * 初始化崩溃收集并加载插件
     */
    public void initDevice() {
        // Crash collection is initialized before loadSdk runs.
        CrashCollector.init(loader);
        loader.loadSdk();
    }

    /**
     * 设置渠道
     */
    public void setChannel(String channel) {
        // This changes the same config object that was handed to the loader's constructor.
        config.setChannel(channel);
    }

    /**
     * 返回加载状态
     *
     * @return 加载是否成功
     */
    public boolean isLoaded() {
        // This reads the loader's SDK checker, so its result depends on whether and how loadSdk
        // ran through initDevice.
        return loader.getSdkChecker().isLoaded();
    }

    /**
     * 获取客户端类加载器
     *
     * @return 插件类加载器
     */
    public NoxPluginClassLoader getClassLoader() {
        // 返回插件类加载器
        return loader.getSdkChecker().getClassLoader();
    }

    /**
     * 获取当前设备配置
     *
     * @return 客户端配置
     */
    public PluginConfig getConfig() {
        return config;
    }
}
