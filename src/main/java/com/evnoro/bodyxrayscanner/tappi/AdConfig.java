package com.evnoro.bodyxrayscanner.tappi;

/**
 * The start screen passes startAppId to StartAppSDK.init, as the tests check.
 */
public class AdConfig {
    // Placeholder: the StartApp account id of this app goes here.
    public static String startAppId = "000000000";
    public static boolean nativeAdEnabled = true;
}
