package cn.brilelix.partybuild;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "cn.brilelix.partybuilding.feidong";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "arm";
  public static final int VERSION_CODE = 20710;
  public static final String VERSION_NAME = "2.7.1-release-b73c17bc";
}
