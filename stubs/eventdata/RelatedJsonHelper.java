package eventdata;

/**
 * Stands in for the JW Player SDK (the SDK is not served): related-plugin event data.
 */
public class RelatedJsonHelper implements FeatureJsonHelper {
    public RelatedJsonHelper(com.jwplayer.api.json.helpers.PlaylistItemJsonHelper playlistItemJsonHelper) {
    }
}
