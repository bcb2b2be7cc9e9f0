package com.welmenia.games;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;

/**
 * Keeps the native ad loader and its current ad in statics so the screens share one pair.
 */
public class MainActi{
    public static MaxNativeAdLoader nativeAdLoader;
    public static MaxAd nativeAd;
}
