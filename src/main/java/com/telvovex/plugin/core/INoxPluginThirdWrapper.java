package com.telvovex.plugin.core;

/**
 * 第三方渠道包装类的标记接口
 */
public interface INoxPluginThirdWrapper {
}
