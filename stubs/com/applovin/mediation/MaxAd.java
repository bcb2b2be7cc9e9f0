package com.applovin.mediation;

/** Stand-in for the AppLovin MAX SDK's ad: a handle that the screens keep and hand back. */
public interface MaxAd {
}
