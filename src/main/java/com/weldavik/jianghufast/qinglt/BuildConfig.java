package com.weldavik.jianghufast.qinglt;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.weldavik.jianghufast.qinglt";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "arm7";
  public static final int VERSION_CODE = 134;
  public static final String VERSION_NAME = "1.1.732";
}
