// Stand-in for the Brightcove Player SDK (not served): request options for catalog calls.
package com.brightcove.player.network;

public class HttpRequestConfig {
    private static final HttpRequestConfig EMPTY = new HttpRequestConfig();

    public static HttpRequestConfig empty() {
        return EMPTY;
    }
}
