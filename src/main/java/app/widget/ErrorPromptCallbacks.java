/*
 * Callback pair the error prompt invokes from its retry and open-website buttons.
 */
package app.widget;

public interface ErrorPromptCallbacks {
    void onRetry();
    void onOpenWebsite();
}
