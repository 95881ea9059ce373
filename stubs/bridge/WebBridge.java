package bridge;

/**
 * Stands in for the JW Player SDK (the SDK is not served): tells the web player about picture-in-picture through a script executor.
 */
public class WebBridge {
    public Executor executor;

    public WebBridge(Executor executor) {
        this.executor = executor;
    }

    public void onPipClosed() {
        executor.execute("playerInstance.trigger('close', {});", true, true);
    }

    public interface Executor {
        void execute(String script, boolean wrap, boolean queue);
    }
}
