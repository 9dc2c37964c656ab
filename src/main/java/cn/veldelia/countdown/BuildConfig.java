package cn.veldelia.countdown;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean(null);
  public static final String APPLICATION_ID = "cn.veldelia.countdown";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "yingyongbao";
  public static final int VERSION_CODE = 52;
  public static final String VERSION_NAME = "4.2.52";
  public static final String GENERALHOST = "http://api.example:8080/";
}
