package com.syroro.hxh;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.syroro.hxh";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "qihu";
  public static final int VERSION_CODE = 4;
  public static final String VERSION_NAME = "1.0.2";
}
