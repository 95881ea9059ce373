package fullscreen;

import android.os.Handler;
import com.jwplayer.pub.api.fullscreen.FullscreenHandler;

/**
 * Stands in for the JW Player SDK (the SDK is not served): holds the fullscreen handler and the layout-flags setting.
 */
public class FullscreenState {
    public FullscreenHandler fullscreenHandler;
    public boolean useFullscreenLayoutFlags;
    public boolean fullscreen;

    public FullscreenState(Handler handler) {
    }
}
