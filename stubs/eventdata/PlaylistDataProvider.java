package eventdata;

/**
 * Stands in for the JW Player SDK (the SDK is not served): playlist event data.
 */
public class PlaylistDataProvider implements EventDataProvider {
    public PlaylistDataProvider(com.jwplayer.api.json.helpers.PlaylistItemJsonHelper playlistItemJsonHelper) {
    }
}
