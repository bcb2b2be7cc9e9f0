package com.facebook.ads;

/** Stand-in for Facebook Audience Network's settings: no ad is requested here, so none is sent. */
public class AdSettings {

    public static void setDataProcessingOptions(String[] dataProcessingOptions) {
    }
}
