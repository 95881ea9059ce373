package com.jwplayer.api.json.helpers;

/**
 * Stands in for the JW Player SDK (the SDK is not served): turns player objects into JSON and back.
 */
public class DaiJsonHelper {
}
