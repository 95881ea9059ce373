package app.events;

import com.jwplayer.pub.api.JWPlayer;
import com.jwplayer.pub.api.events.ErrorEvent;

/**
 * Carries its own errorCode next to the base code passed to ErrorEvent.
 */
public final class ExtendedErrorEvent extends ErrorEvent {
    public final int errorCode;
    
    public ExtendedErrorEvent(JWPlayer jWPlayer, String str, Exception exception, int errorCode, int baseErrorCode) {
        super(jWPlayer, str, exception, baseErrorCode);
        this.errorCode = errorCode;
    }
}
