package com.bytedance.sdk.openadsdk.core;

import android.content.Context;
import android.view.ViewConfiguration;

/**
 * Stand-in for the ad SDK's core holder. The SDK is never initialized in this app, so there is no
 * SDK context, and c keeps its default movement threshold.
 */
public class m {

    public static Context a() {
        return null;
    }

    /** The movement threshold, in pixels, under which a touch still counts as a tap. */
    public static int b() {
        return ViewConfiguration.getTouchSlop();
    }
}
