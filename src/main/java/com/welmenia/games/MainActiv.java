/*
 * Holds the single interstitial ad that every screen shares, in a static field.
 */
package com.welmenia.games;

import com.applovin.mediation.ads.MaxInterstitialAd;

public class MainActiv {
    public static MaxInterstitialAd interstitialAd;
}
