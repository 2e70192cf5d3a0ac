package net.ky.interactive;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "net.ky.interactive";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "1.2.8";
  public static final int VERSION_CODE = 1320803;
}
