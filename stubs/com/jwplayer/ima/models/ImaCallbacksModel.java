package com.jwplayer.ima.models;

/**
 * Stands in for the JW Player SDK (the SDK is not served): the IMA callbacks.
 */
public class ImaCallbacksModel {
}
