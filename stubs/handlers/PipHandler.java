package handlers;

import android.app.Activity;
import android.graphics.Rect;
import android.util.Rational;

import androidx.appcompat.app.ActionBar;

/**
 * Stands in for the JW Player SDK (the SDK is not served): the picture-in-picture calls the player offers.
 */
public interface PipHandler {
    void attach(Activity activity, ActionBar actionBar);

    void setPipEnabled(boolean enabled);

    void setSourceRect(Rect rect);

    boolean bringToFront();

    boolean isSupported();

    boolean enterPictureInPicture();

    void setAspectRatio(Rational ratio);

    boolean isInPipMode();

    void onPipModeChanged(boolean inPipMode);
}
