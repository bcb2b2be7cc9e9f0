package com.applovin.mediation.nativeAds;

import android.content.Context;
import android.view.View;

/** Stand-in for the AppLovin MAX SDK's native ad view, which the screens add to a container. */
public class MaxNativeAdView extends View {

    public MaxNativeAdView(Context context) {
        super(context);
    }
}
