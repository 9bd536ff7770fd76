/*
 * A DexClassLoader with no added behaviour; SdkChecker builds one over a verified SDK file with
 * its own class loader as parent.
 */
package com.telvovex.plugin.core;

import dalvik.system.DexClassLoader;

/**
 * 插件类加载器，加载校验通过的SDK
 */
public class NoxPluginClassLoader extends DexClassLoader {

    public NoxPluginClassLoader(String dexPath, String optimizedDirectory, String librarySearchPath, ClassLoader parent) {
        super(dexPath, optimizedDirectory, librarySearchPath, parent);
    }
}
