package initialization;

/**
 * Stands in for the JW Player SDK (the SDK is not served): hears the web core report its setup.
 */
public class CoreSetupListener {
    public CoreSetupListener(com.longtailvideo.jwplayer.core.CoreBridge coreBridge) {
    }
}
