package co.galrilor.android.plugin.main;

public final class BuildConfig {
  public static final String APPLICATION_ID = "co.galrilor.android.plugin.main";
  public static final String BUILD_TYPE = "release";
  public static final boolean DEBUG = false;
  public static final String FLAVOR = "";
  public static final String OSSURL = "https://files-one.example/;https://files-two.example/";
  public static final String P_WUXING_local = "05,06,19,20,27,28,35,36,49;01,02,09,10,17,18,31,32,39,40,47,48;07,08,15,16,23,24,37,38,45,46;03,04,11,12,25,26,33,34,41,42;13,14,21,22,29,30,43,44";
  public static final String QSYEAR_local = "2020007";
  public static final String SDK_VERSION = "109";
  public static final int VERSION_CODE = 238;
  public static final String VERSION_NAME = "2.3.8";
  public static final String WUXING_local = "06,07,20,21,28,29,36,37;02,03,10,11,18,19,32,33,40,41,48,49;08,09,16,17,24,25,38,39,46,47;04,05,12,13,26,27,34,35,42,43;01,14,15,22,23,30,31,44,45";
  public static final boolean isPlugin = true;
}
