package fullscreen;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

/**
 * Stands in for the JW Player SDK (the SDK is not served): the dialog the player shows in while fullscreen.
 */
public class FullscreenDialog extends Dialog {
    public FullscreenDialog(Activity activity, Context context) {
        super(activity);
    }
}
