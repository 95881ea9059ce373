package model;

/**
 * Stands in for the JW Player SDK (the SDK is not served): the current playlist.
 */
public class PlaylistModel {
}
