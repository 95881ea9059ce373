package fullscreen;

/**
 * Stands in for the JW Player SDK (the SDK is not served): makes the fullscreen delegates and keeps the layout params cache.
 */
public class FullscreenDelegateFactory {
    public final com.jwplayer.setup.LayoutParamsCache layoutParamsCache;

    public FullscreenDelegateFactory(SystemUiHelper systemUiHelper, OrientationHelper orientationHelper,
                                     DialogHelper dialogHelper, com.jwplayer.setup.LayoutParamsCache layoutParamsCache) {
        this.layoutParamsCache = layoutParamsCache;
    }
}
