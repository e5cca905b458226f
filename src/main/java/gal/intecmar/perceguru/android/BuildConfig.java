package gal.intecmar.perceguru.android;

public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String APPLICATION_ID = "gal.xunta.perceguru";

  public static final String BUILD_TYPE = "release";

  public static final String VERSION_NAME = "1.1.0";

  public static final int VERSION_CODE = 3;
}
