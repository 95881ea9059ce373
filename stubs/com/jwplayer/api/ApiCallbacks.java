package com.jwplayer.api;

/**
 * Stands in for the JW Player SDK (the SDK is not served): the callbacks of the public API.
 */
public class ApiCallbacks {
}
