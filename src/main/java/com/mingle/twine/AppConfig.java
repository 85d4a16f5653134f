package com.mingle.twine;

/** Build-time settings; system properties let a run or test change them. */
public final class AppConfig {
    public static boolean DEV_MODE = Boolean.getBoolean("twine.dev_mode");
    public static boolean IS_STAGING = Boolean.getBoolean("twine.staging");

    private AppConfig() {
    }

    /** Base URL of the app API and its files (the stub server unless set otherwise). */
    public static String apiUrl() {
        return System.getProperty("twine.api.url", "http://127.0.0.1:8765/");
    }
}
