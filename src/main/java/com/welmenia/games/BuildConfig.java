package com.welmenia.games;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.welmenia.games.optifineaddon";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "i3optifineaddon";
    public static final int VERSION_CODE = 4;
    public static final String VERSION_NAME = "4";
}
