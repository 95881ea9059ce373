package commands;

/**
 * Stands in for the JW Player SDK (the SDK is not served): sends picture-in-picture commands to the web core.
 */
public class PipCommandSender extends bridge.WebBridge {
    public PipCommandSender(com.longtailvideo.jwplayer.core.CoreBridge core) {
        super(core);
    }
}
