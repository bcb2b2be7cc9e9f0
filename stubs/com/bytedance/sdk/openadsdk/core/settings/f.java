package com.bytedance.sdk.openadsdk.core.settings;

/** Stand-in for the ad SDK's settings: no remote setting blocks clicks, so every click passes. */
public class f {

    public static boolean a() {
        return true;
    }
}
