/*
 * Keeps one error prompt controller per Activity in a weak map, created on demand by obtain or
 * forContext. Public calls move a three-value state, and updateView maps that state onto a prompt
 * view found in the activity's layout. State 0 hides the view, while states 1 and 2 bind it, fade
 * it in, set its message and show the retry row only when a listener is present. Button clicks go
 * to the listener. Close and hide drop the view reference and the map entry, so the next obtain
 * builds a fresh controller.
 */
package app.widget;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.welveza.android.widget.TextView;

import java.util.WeakHashMap;

import kotlin.jvm.internal.DefaultConstructorMarker;

import nz.co.threenews.R;

/** Use to display error prompt */
public final class ErrorPromptController {
    public static final Companion companion = new Companion(null);

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {}

        /**
         * Null and non-Activity contexts both fail the instanceof check and throw; otherwise the
         * cached controller for that activity is returned, or a new one is created and stored.
         */
        public final ErrorPromptController forContext(Context context) {
            if (!(context instanceof Activity)) {
                throw new IllegalArgumentException("Only activity context is supported");
            }
            ErrorPromptController prompt = (ErrorPromptController) ErrorPromptController.getInstances().get(context);
            if (prompt == null) {
                prompt = new ErrorPromptController((Activity) context, null);
                ErrorPromptController.getInstances().put(context, prompt);
            }
            return prompt;
        }
    }

    /**
     * Weak keys let an entry vanish once its activity is no longer strongly referenced.
     */
    private static final WeakHashMap<Activity, ErrorPromptController> instances;

    // 0: hidden, 1: content error, 2: no connection
    private int state;
    private ErrorPromptCallbacks listener;
    private String errorMessage;
    private View errorView;
    private TextView errorText;
    private View retryLayout;
    private final Activity activity;

    private ErrorPromptController(Activity activity) {
        this.activity = activity;
    }

    public ErrorPromptController(Activity activity, DefaultConstructorMarker marker) {
        this(activity);
    }

    public final void setVisible(boolean visible) {
        setState(visible, null, null);
    }

    public final void showWithCallbacks(ErrorPromptCallbacks callbacks, String errorMessage) {
        setState(true, callbacks, errorMessage);
    }

    /**
     * Only two transitions act: hidden to content error when present, and content error to hidden
     * when not. Every other call does nothing, so showing again while already in state 1 keeps the
     * first listener and message, and neither call leaves the no-connection state.
     */
    private void setState(boolean present, ErrorPromptCallbacks callbacks, String errorMessage) {
        final int prevState = state;
        if (prevState == 0 && present) {
            this.state = 1;
            this.listener = callbacks;
            this.errorMessage = errorMessage;
            this.updateView();
        } else if (prevState == 1 && !present) {
            this.listener = null;
            this.errorMessage = null;
            this.state = 0;
            this.updateView();
        }
    }

    /** Shows the no connection error prompt if visible, hides it otherwise */
    public final void setNoConnection(boolean visible) {
        final int prevState = state;
        // Entering state 2 is allowed from 0 or 1 and clears any listener, so the retry row is
        // hidden and clicks reach no callback.
        if (prevState != 2 && visible) {
            this.listener = null;
            this.errorMessage = null;
            state = 2;
            updateView();
        } else if (prevState == 2 && !visible) {
            state = 0;
            updateView();
        }
    }

    /**
     * The fade-out leaves the view's visibility unchanged; dropping the reference makes the next
     * bindView look the view up again, reattach click listeners and fade it in.
     */
    public final void hide() {
        if (errorView != null) {
            errorView.animate().alpha(0f).start();
            errorView = null;
            // Removing the entry means a later obtain for this activity returns a new controller,
            // not this one.
            instances.remove(activity);
        }
        state = 0;
    }

    private void updateView() {
        switch (state) {
            case 0: {
                hide();
                break;
            }
            case 1: {
                // The retry row is shown only when callbacks were supplied; e.g. setVisible(true)
                // passes none and gets a prompt without it.
                bindView(listener != null);
                String message = errorMessage;
                if (message == null) {
                    message = activity.getString(R.string.error_loading_content);
                }
                setErrorText(message);
                break;
            }
            case 2: {
                bindView(false);
                String message = activity.getString(R.string.error_no_connection);
                setErrorText(message);
                break;
            }
        }
    }

    private void setErrorText(String message) {
        if (errorText != null) {
            errorText.setText(message);
        }
    }

    private void bindView(boolean displayRetryLayout) {
        if (errorView == null) {
            // The activity's layout must contain the errorPrompt view; the child lookups below run
            // on whatever this returns.
            final View view = activity.findViewById(R.id.errorPrompt);
            errorText = view.findViewById(R.id.errorPrompt_text);
            retryLayout = view.findViewById(R.id.errorPrompt_retryLayout);
            view.findViewById(R.id.errorPrompt_retry).setOnClickListener(v -> {
                onRetryClick(this, v);
            });
            view.findViewById(R.id.errorPrompt_openWebsite).setOnClickListener(v -> {
                onOpenWebsiteClick(this, v);
            });
            view.findViewById(R.id.errorPrompt_close).setOnClickListener(v -> {
                onCloseClick(this, v);
            });
            view.setAlpha(0f);
            view.animate().alpha(1f).start();
            errorView = view;
        }

        if (retryLayout != null) {
            retryLayout.setVisibility(displayRetryLayout ? View.VISIBLE : View.GONE);
        }
    }

    private static void onRetryClick(ErrorPromptController controller, View view) {
        if (controller.listener != null) {
            controller.listener.onRetry();
        }
    }

    private static void onOpenWebsiteClick(ErrorPromptController controller, View view) {
        if (controller.listener != null) {
            controller.listener.onOpenWebsite();
        }
    }

    /**
     * Closing goes straight to hide, so state becomes 0 while listener and message stay set until
     * the next show overwrites them.
     */
    private static void onCloseClick(ErrorPromptController controller, View view) {
        controller.hide();
    }

    public static final ErrorPromptController obtain(Context context) {
        return companion.forContext(context);
    }

    static {
        instances = new WeakHashMap<>();
    }

    public static final WeakHashMap getInstances() {
        return instances;
    }
}
