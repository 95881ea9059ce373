package com.jwplayer.ui.controls;

/**
 * Stands in for the JW Player SDK (the SDK is not served): marks a control that stays visible while the controls are sticky.
 */
public interface StickyControl {
}
