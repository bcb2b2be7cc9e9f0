package com.safedk.android.analytics.brandsafety.creatives;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

/** Stand-in for SafeDK's ad creative tracking: writes each reported event to the Android log. */
public class CreativeInfoManager {

    public static void onViewClicked(String sdkPackage, View view) {
        Log.d("SafeDK", sdkPackage + " click on " + view);
    }

    public static void onViewTouched(String sdkPackage, View view, MotionEvent event) {
        Log.d("SafeDK", sdkPackage + " touch on " + view + ": " + event);
    }
}
