package net.ky.unity;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = true;
  public static final String LIBRARY_PACKAGE_NAME = "net.ky.unity";
  public static final String BUILD_TYPE = "debug";
}
