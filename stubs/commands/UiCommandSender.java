package commands;

/**
 * Stands in for the JW Player SDK (the SDK is not served): sends the UI's commands to the web core.
 */
public class UiCommandSender extends webview.WebViewHolder {
    public UiCommandSender(com.longtailvideo.jwplayer.core.CoreBridge coreBridge) {
        super(coreBridge::execute);
    }
}
