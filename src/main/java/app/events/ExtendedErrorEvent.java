/*
 * Extends the player's ErrorEvent with a second code. The superclass is built with baseErrorCode,
 * while errorCode is kept in its own public final field.
 */
package app.events;

import com.jwplayer.pub.api.JWPlayer;
import com.jwplayer.pub.api.events.ErrorEvent;

public final class ExtendedErrorEvent extends ErrorEvent {
    public final int errorCode;
    
    public ExtendedErrorEvent(JWPlayer player, String message, Exception exception, int errorCode, int baseErrorCode) {
        super(player, message, exception, baseErrorCode);
        this.errorCode = errorCode;
    }
}
