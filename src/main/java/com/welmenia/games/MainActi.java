package com.welmenia.games;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;

/**
 * Keeps the native ad loader and its current ad in statics so both ad screens share one pair.
 */
public class MainActi{
    public static MaxNativeAdLoader parkggjks;
    public static MaxAd hparlkj;
}
