package com.lorvelix;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.acme.dara.samplebank";
  public static final String APP_VERSION_NAME = "3.1.72";
  public static final String BUILD_TYPE = "release";
  public static final String BUNDLE_IDENTIFIER = "com.acme.dara.dev.samplebank";
  /** Bank ID */
  public static final String BANK_ID = "samplebank";
  /** Server URL */
  public static final String SERVER_URL = "https://mobile.bank.example/daraserver/";
  /** Bank features */
  public static final String APP_TYPE = "mobileBank";
  public static final String APP_THEME = "BASIC";
  public static final String HOME_TEMPLATE = "V1";
  public static final String MENU_ICONS_VERSION = "V1";
  public static final String APP_PROVIDER = "com.acme.dara.samplebank.provider";
  public static final String APP_VERSION_CODE = "1";
  public static final String APP_SCHEME = "samplebank-mobilebank";
  public static final String LOGIN_TEMPLATE = "V3";
  public static final String APP_ID = "com.acme.dara.samplebank";
  /** Display name */
  public static final String APP_DISPLAY_NAME = "\u0647\u0645\u067E\u0627";
  /** VPN Status Feature */
  public static final String VPN_STATUS_FEATURE = "false";
  /** Biometric Feature */
  public static final String BIOMETRIC_FEATURE = "true";
  /** Country Code */
  public static final String COUNTRY_CODE = "+98";
  /** Initial Region (JSON string) */
  public static final String INITIAL_REGION = "{\"latitude\": 35.766508,\"longitude\": 51.411524,\"latitudeDelta\": 15,\"longitudeDelta\": 15}";
  /** Default currency code */
  public static final String DEFAULT_CURRENCY_CODE = "IRR";
  /** Default calendar */
  public static final String DEFAULT_CALENDAR = "jalali";
  /** Languages (JSON string) */
  public static final String SUPPORTED_LANGUAGES = "[{\"locale\":\"fa_ir\", \"title\":\"فارسی\", \"isRtl\":true, \"calendar\":\"jalali\"},{\"locale\":\"en_us\", \"title\":\"English\", \"isRtl\":false, \"calendar\":\"gregorian\"}]";
  /** Default language */
  public static final String DEFAULT_LANGUAGE = "fa_ir";
  /** Default RTL */
  public static final boolean DEFAULT_IS_RTL = true;
  public static final String USE_AXIOS = "false";
  public static final boolean IS_HERMES_ENABLED = true;
  public static final boolean IS_NEW_ARCHITECTURE_ENABLED = true;
  public static final String FLAVOR = "mobileBank";
  public static final int VERSION_CODE = 3017201;
  public static final String VERSION_NAME = "3.1.72";
  public static final String USE_DEXGUARD = "false";
}
