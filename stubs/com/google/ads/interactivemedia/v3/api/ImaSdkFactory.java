package com.google.ads.interactivemedia.v3.api;

/**
 * Stands in for the Google IMA SDK (not served): a plain stand-in, the SDK's entry point.
 */
public class ImaSdkFactory {
    private static final ImaSdkFactory INSTANCE = new ImaSdkFactory();

    public static ImaSdkFactory getInstance() {
        return INSTANCE;
    }
}
