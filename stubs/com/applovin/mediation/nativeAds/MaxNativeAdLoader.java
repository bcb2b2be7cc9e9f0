package com.applovin.mediation.nativeAds;

import android.content.Context;

import com.applovin.mediation.MaxAd;

/**
 * Stand-in for the AppLovin MAX SDK's native ad loader. There is no ad network here, so a load
 * never fills and the listener is never called; there is nothing to destroy.
 */
public class MaxNativeAdLoader {

    public MaxNativeAdLoader(String adUnitId, Context context) {
    }

    public void setNativeAdListener(MaxNativeAdListener listener) {
    }

    public void loadAd() {
    }

    public void destroy(MaxAd ad) {
    }

    public void destroy() {
    }
}
