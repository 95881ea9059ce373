package display;

import android.content.Context;
import android.os.Handler;
import com.jwplayer.pub.view.JWPlayerView;

/**
 * Stands in for the JW Player SDK (the SDK is not served): shows the player's display.
 */
public class DisplayHelper {
    public DisplayHelper(Context context, JWPlayerView playerView, Handler handler, model.PlayerStateModel playerStateModel) {
    }
}
