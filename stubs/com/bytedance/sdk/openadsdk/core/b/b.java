package com.bytedance.sdk.openadsdk.core.b;

import android.view.View;

/** Stand-in for the ad SDK's click helper: a view owns a click when it is clickable. */
public class b {

    public static boolean c(View view) {
        return view.isClickable();
    }
}
