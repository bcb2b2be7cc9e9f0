package com.applovin.mediation;

/** Stand-in for the AppLovin MAX SDK's error, which the screens' callbacks receive and ignore. */
public interface MaxError {
}
