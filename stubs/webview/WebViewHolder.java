package webview;

/**
 * Stands in for the JW Player SDK (the SDK is not served): holds the bridge that runs scripts in the player's web view.
 */
public class WebViewHolder {
    public ScriptBridge scriptBridge;

    public WebViewHolder(ScriptBridge scriptBridge) {
        this.scriptBridge = scriptBridge;
    }

    public interface ScriptBridge {
        void evaluate(String script, boolean wrap, boolean queue);
    }
}
