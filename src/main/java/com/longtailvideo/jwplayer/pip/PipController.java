package com.longtailvideo.jwplayer.pip;

import android.app.Activity;
import android.app.PendingIntent;
import android.app.PictureInPictureParams;
import android.app.RemoteAction;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.graphics.drawable.Icon;
import android.os.BaseBundle;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Rational;

import androidx.lifecycle.Lifecycle;

import bridge.WebBridge;

import com.jwplayer.actions.PlayerActionsDispatcher;
import com.jwplayer.pub.api.UiGroup;
import com.jwplayer.pub.api.events.AdBreakEndEvent;
import com.jwplayer.pub.api.events.AdBreakStartEvent;
import com.jwplayer.pub.api.events.PauseEvent;
import com.jwplayer.pub.api.events.PlayEvent;
import com.jwplayer.pub.api.events.listeners.AdvertisingEvents;
import com.jwplayer.pub.api.events.listeners.VideoPlayerEvents;
import com.jwplayer.pub.view.JWPlayerView;
import com.jwplayer.ui.viewmodel.ControlsContainerViewModelImpl;
import com.jwplayer.ui.viewmodel.PlayerControlsViewModel;
import com.jwplayer.ui.PlayerUiController;

import display.DisplayController;

import eventbus.AdEventBus;
import eventbus.PlaybackEventBus;

import app.events.AdEvent;
import app.events.PlaybackEvent;

import errors.ErrorReporter;

import handlers.PipHandler;

import java.util.ArrayList;
import java.util.List;

import com.google.android.exoplayer2.ui.R;

/**
 * Orchestrates aspects of picture in picture, including setting the available user actions,
 * modifying the player ui to optimize for small screens, and changing the player mode
 * when picture in picture is entered or left.
 */
public final class PipController implements AdvertisingEvents.OnAdBreakEndListener,
        AdvertisingEvents.OnAdBreakStartListener,
        VideoPlayerEvents.OnPauseListener,
        VideoPlayerEvents.OnPlayListener,
        PipHandler {
    /**
     * These codes index the icon array in updateActions and double as request codes and
     * player_state extras. Because playingCode equals pausedCode and idleCode equals stoppedCode,
     * only 0 to 4 are distinct. The receiver maps 0 to pause, 1 to play, 3 to rewind and 4 to fast
     * forward, and ignores 2.
     */
    private final int playingCode = 1;
    private final int idleCode = 0;
    private final int pausedCode = 1;
    private final int stoppedCode = 0;
    private final int adBreakStartCode = 2;
    private final int rewindCode = 3;
    private final int forwardCode = 4;
    private final WebBridge webBridge;
    private final PipLifecycleObserver lifecycleObserver; // keep a reference
    private final ErrorReporter errorReporter;
    private final PlayerUiController uiController;
    private final DisplayController displayController;
    private final PlayerActionsDispatcher playerController;
    private final JWPlayerView playerView;
    private final PlaybackEventBus eventRegistry;
    private final AdEventBus adEventRegistry;
    private final Rational minRatio;
    private final Rational maxRatio;
    private PictureInPictureParams.Builder paramsBuilder;
    private PlayerControlsViewModel centerControls;
    private ControlsContainerViewModelImpl playerControls;
    private BroadcastReceiver receiver;
    /**
     * The starting value is 1, which is pausedCode, so the first window shows the play action
     * until a play event arrives.
     */
    private int adState = playingCode;
    private boolean pipEnabled = true;
    private PipEligibility eligibility;
    public Activity activity;
    private androidx.appcompat.app.ActionBar host;
    boolean paused = false;
    private Rational aspectRatio = null;
    private Rect sourceRect = null;
    /**
     * This field is static, so every instance shares it. attach replaces it with the package name,
     * which serves as the broadcast action for the pip buttons.
     */
    private static String mediaControlAction = "media_control";

    public PipController(PlayerActionsDispatcher playerController,
                         PlayerUiController uiController,
                         DisplayController displayController,
                         ErrorReporter errorReporter,
                         PlaybackEventBus eventRegistry,
                         AdEventBus adEventRegistry,
                         WebBridge webBridge,
                         JWPlayerView playerView,
                         Rational minRatio,
                         Rational maxRatio,
                         Lifecycle lifecycle) {
        this.webBridge = webBridge;
        lifecycleObserver = new PipLifecycleObserver(lifecycle, this);
        activity = null;
        this.errorReporter = errorReporter;
        this.uiController = uiController;
        this.displayController = displayController;
        this.playerView = playerView;
        this.playerController = playerController;
        this.eventRegistry = eventRegistry;
        this.adEventRegistry = adEventRegistry;
        // The builder exists only on Android O and later. enterPictureInPicture refuses to run
        // while it is null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            paramsBuilder = new PictureInPictureParams.Builder();
        }
        this.minRatio = minRatio;
        this.maxRatio = maxRatio;
    }

    /**
     * Register the current activity with the pip controller. This will override the activity
     * if one had previously been registered. Passing null unregisters it.
     *
     * @param activity the current visible activity.
     */
    @Override
    public final void attach(Activity activity, androidx.appcompat.app.ActionBar host) {
        // The view models are fetched on every call, including when detaching.
        this.centerControls = (PlayerControlsViewModel) uiController.viewModels.get(UiGroup.CENTER_CONTROLS);

        playerControls = (ControlsContainerViewModelImpl) uiController.viewModels.get(UiGroup.PLAYER_CONTROLS_CONTAINER);
        if (activity != null) {
            // A newly registered activity replaces the previous one and its receiver.
            if (this.activity != null) {
                this.activity.unregisterReceiver(receiver);
            }
            this.activity = activity;
            mediaControlAction = activity.getPackageName();
            eventRegistry.addListener(PlaybackEvent.PLAY, this);
            eventRegistry.addListener(PlaybackEvent.PAUSE, this);
            receiver = new MediaControlReceiver();
            adEventRegistry.addListener(AdEvent.AD_BREAK_START, this);
            adEventRegistry.addListener(AdEvent.AD_BREAK_END, this);
            this.host = host;
            IntentFilter filter = new IntentFilter();
            filter.addAction(mediaControlAction);
            // A close-system-dialogs broadcast is the trigger for entering picture in picture
            // automatically.
            filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
            // The pip buttons broadcast under the app's own identity, so the receiver is not exported.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                this.activity.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                this.activity.registerReceiver(receiver, filter);
            }
            // Center controls call enterPictureInPicture through this PipEligibility reference.
            eligibility = this::enterPictureInPicture;
            centerControls.pipAvailable = true;
            centerControls.pipController = eligibility;
        } else {
            eventRegistry.removeListener(PlaybackEvent.PLAY, this);
            eventRegistry.removeListener(PlaybackEvent.PAUSE, this);
            adEventRegistry.removeListener(AdEvent.AD_BREAK_START, this);
            adEventRegistry.removeListener(AdEvent.AD_BREAK_END, this);
            // The receiver is unregistered only when an activity was registered before.
            if (this.activity != null) {
                this.activity.unregisterReceiver(receiver);
            }
            this.activity = activity;
            this.host = null;
            receiver = null;
            if (centerControls != null) centerControls.pipAvailable = false;
            if (centerControls != null) centerControls.pipController = null;
            eligibility = null;
        }

        // Before Android O, listeners and the receiver are still registered, but every attach also
        // reports 272101.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            errorReporter.reportError("Error Code: 272101 Picture in picture is not supported", 272101);
        }
    }

    @Override
    public final void setPipEnabled(boolean pipEnabled) {
        this.pipEnabled = pipEnabled;
    }

    @Override
    public final void setSourceRect(Rect rect) {
        this.sourceRect = rect;
    }

    /**
     * Brings the activity to the front if the pip window is shown.
     * - Return false if an error occurred (see log) or the operation is not applicable
     * - Return true if the event was handled.
     *
     * @return Whether or not the activity needed to be brought to the front
     */
    @Override
    public final boolean bringToFront() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (activity != null && isInPipMode()) {
                if (host != null) host.show();
                Intent intent = new Intent();
                intent.setClass(activity, activity.getClass());
                // REORDER_TO_FRONT brings the existing activity instance forward instead of
                // starting a new one.
                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                activity.startActivity(intent);
                webBridge.onPipClosed();
                return true;
            } else {
                if (activity == null) {
                    errorReporter.reportError("Error Code: 272102 Activity was not registered for picture in picture",
                            272102);
                }
                return false;
            }
        } else {
            errorReporter.reportError("Error Code: 272101 Picture in picture is not supported", 272101);
        }
        return false;
    }

    @Override
    public final void onAdBreakEnd(AdBreakEndEvent event) {
        // Ad break events refresh the actions even outside picture in picture, but only on Android
        // O and later.
        adState = idleCode;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            updateActions(idleCode);
        }
    }

    @Override
    public final void onAdBreakStart(AdBreakStartEvent event) {
        adState = adBreakStartCode;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            updateActions(adBreakStartCode);
        }
    }

    @Override
    public final void onPause(PauseEvent event) {
        // Outside picture in picture only the state is recorded. enterPictureInPicture applies it
        // when the window opens.
        adState = pausedCode;
        if (isInPipMode())
            updateActions(pausedCode);
    }

    @Override
    public final void onPlay(PlayEvent event) {
        adState = idleCode;
        if (isInPipMode())
            updateActions(idleCode);
    }

    /**
     * Check if PIP is supported on the given android version.
     *
     * @return true on Android O and later
     */
    @Override
    public final boolean isSupported() {
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O);
    }

    /**
     * Enter / transition to pip mode.
     * - Return false if an error occurred (see log) or the operation is not applicable
     * - Return true if the event was handled.
     *
     * @return whether or not the player entered pip
     */
    @Override
    public final boolean enterPictureInPicture() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (activity != null && paramsBuilder != null && !isInPipMode()) {
                // The ratio is derived once from the view and then cached, for example 1920x1080
                // gives 1920/1080. Later size changes are ignored unless setAspectRatio is called.
                if (aspectRatio == null) {
                    aspectRatio = new Rational(playerView.getWidth(), playerView.getHeight());
                }
                paramsBuilder.setAspectRatio(aspectRatio);

                // The rect is in screen coordinates and cached like the ratio. A 1080x608 view at
                // (0, 200) gives Rect(0, 200, 1080, 808).
                if (sourceRect == null) {
                    int[] location = new int[2];
                    playerView.getLocationOnScreen(location);
                    sourceRect = new Rect(location[0],
                            location[1],
                            location[0] + playerView.getWidth(),
                            location[1] + playerView.getHeight());
                }
                paramsBuilder.setSourceRectHint(sourceRect);
                // Actions are set before entering so the window opens with the right play/pause
                // button.
                updateActions(adState);
                uiController.visibility.setVisible(false);
                displayController.setEnabled(false);
                if (playerControls != null && activity instanceof Activity) {
                    DisplayMetrics metrics = new DisplayMetrics();
                    activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
                    // Diagonal in inches. A 1080x1920 screen at 420 dpi gives about 2.57 by 4.57
                    // inches, a diagonal of about 5.2, so subtitles are hidden.
                    float y = metrics.heightPixels / metrics.ydpi;
                    float x = metrics.widthPixels / metrics.xdpi;
                    double screenInches = Math.sqrt(x * x + y * y);
                    // Show captions on screens of at least 7 inches, otherwise hide them.
                    if (screenInches >= 7) {
                        playerControls.setSubtitleViewVisibility(true);
                    } else {
                        playerControls.setSubtitleViewVisibility(false);
                    }

                } else if (playerControls != null) {
                    playerControls.setSubtitleViewVisibility(false);
                }
                if (host != null) host.hide();
                if (activity.enterPictureInPictureMode(paramsBuilder.build())) {
                    // The JavaScript sent is "playerInstance.trigger('open', {});".
                    webBridge.executor.execute(String.format("playerInstance.%s", String.format("trigger('%s', %s);", "open", "{}")),
                            true, true);
                    return true;
                }
                return false;
            } else {
                // This branch also runs when the builder is null or the activity is already in
                // picture in picture. Both of those cases report 272103.
                if (activity == null) {
                    errorReporter.reportError("Error Code: 272102 Activity was not registered for picture in picture",
                            272102);
                } else {
                    errorReporter.reportError("Error Code: 272103 There was an error entering picture in picture",
                            272103);
                }
                return false;
            }
        } else {
            errorReporter.reportError("Error Code: 272101 Picture in picture is not supported", 272101);
        }
        return false;
    }

    /**
     * Sets the returned aspect ratio when pip is triggered.
     *
     * @param ratio The aspect ratio used when creating the pip window
     */
    @Override
    public final void setAspectRatio(Rational ratio) {
        // The bounds are the minRatio and maxRatio given to the constructor. A value equal to a
        // bound is kept. For example, 1:4 (0.25) becomes minRatio when minRatio is larger.
        if (ratio.floatValue() < minRatio.floatValue()) {
            errorReporter.reportError("Error Code: 272104 The provided aspect ratio is too extreme " +
                            " and must be greater then 0.41. and less than 2.39." +
                            " It will be replaced with the closest viable ratio",
                    272104);
            ratio = minRatio;
        } else if (ratio.floatValue() > maxRatio.floatValue()) {
            errorReporter.reportError("Error Code: 272104 The provided aspect ratio is too extreme " +
                            " and must be greater then 0.41. and less than 2.39." +
                            " It will be replaced with the closest viable ratio",
                    272104);
            ratio = maxRatio;
        }
        aspectRatio = ratio;
    }

    /**
     * Updates the remote actions, this will be called each time before showing the pip window
     * and when the player state changes.
     *
     * @param adState The current state of the video or overlying content (i.e. ads)
     */
    private void updateActions(final int adState) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            List<RemoteAction> actions = new ArrayList<RemoteAction>();
            // adState indexes this array, so only 0 (pause icon), 1 (play icon) and 2 (blank
            // during ads) are valid here.
            final int[] resources = {
                    R.drawable.exo_icon_pause,
                    R.drawable.exo_icon_play,
                    nz.co.threenews.R.color.jw_transparent
            };
            Icon pauseIcon = Icon.createWithResource(activity.getApplicationContext(), resources[adState]);
            Icon rewindIcon = Icon.createWithResource(activity.getApplicationContext(), R.drawable.exo_icon_rewind);
            Icon fastForwardIcon = Icon.createWithResource(activity.getApplicationContext(),
                    R.drawable.exo_icon_fastforward);

            // All three intents share one action. Extras don't make PendingIntents distinct, so
            // the different request codes (adState, 3 and 4) keep them apart. Each request code
            // always carries the same extra, so a reused PendingIntent still holds the right
            // state.
            Intent pauseIntent = new Intent(mediaControlAction).putExtra("player_state", adState);
            Intent rewindIntent = new Intent(mediaControlAction).putExtra("player_state", rewindCode);
            Intent fastForwardIntent = new Intent(mediaControlAction).putExtra("player_state", forwardCode);

            PendingIntent pausePendingIntent = PendingIntent.getBroadcast(activity.getApplicationContext(), adState,
                    pauseIntent, PendingIntent.FLAG_IMMUTABLE);
            PendingIntent rewindPendingIntent = PendingIntent.getBroadcast(activity.getApplicationContext(), rewindCode,
                    rewindIntent, PendingIntent.FLAG_IMMUTABLE);
            PendingIntent forwardPendingIntent = PendingIntent.getBroadcast(activity.getApplicationContext(), forwardCode,
                    fastForwardIntent, PendingIntent.FLAG_IMMUTABLE);

            RemoteAction rewind = new RemoteAction(rewindIcon, "", "", rewindPendingIntent);
            RemoteAction pause = new RemoteAction(pauseIcon, "", "", pausePendingIntent);
            RemoteAction fastForward = new RemoteAction(fastForwardIcon, "", "", forwardPendingIntent);

            // The list order is the button order: rewind, play/pause, fast forward.
            actions.add(rewind);
            actions.add(pause);
            actions.add(fastForward);

            paramsBuilder.setActions(actions);
            activity.setPictureInPictureParams(paramsBuilder.build());
        }
    }

    /**
     * Checks to see if the app is rendered in pip mode as these checks occur at an activity level.
     * @return the current state of the app.
     */
    @Override
    public final boolean isInPipMode() {
        // Returns false before Android O or when no activity is attached.
        if (activity != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return activity.isInPictureInPictureMode();
        }
        return false;
    }

    /**
     * Restores the player ui once picture in picture mode has been left.
     * @param isInPictureInPictureMode whether or not the activity is in pip mode
     */
    @Override
    public final void onPipModeChanged(boolean isInPictureInPictureMode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Only leaving picture in picture is handled here. Entering is prepared in
            // enterPictureInPicture.
            if (!isInPictureInPictureMode) {
                if (host != null) host.show();
                uiController.visibility.setVisible(true);
                uiController.refresh();
                displayController.setEnabled(true);
                if (this.playerControls != null) {
                    // Subtitles are always shown again on exit, whatever the screen-size check
                    // chose on entry.
                    this.playerControls.setSubtitleViewVisibility(true);
                }
                webBridge.onPipClosed();
            }
        } else {
            errorReporter.reportError("Error Code: 272101 Picture in picture is not supported", 272101);
        }
    }

    /**
     * Receives the broadcasts sent by the pip actions.
     */
    public final class MediaControlReceiver extends BroadcastReceiver {
        /**
         * Handles the play / pause / rewind / fast forward actions of the pip window, and enters pip
         * when Intent.ACTION_CLOSE_SYSTEM_DIALOGS is received.
         * @param intent the action that was completed by the user.
         */
        @Override
        public final void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }

            // A missing bundle leaves state at 0, which pauses. Any other broadcast auto-enters
            // picture in picture only when pip is enabled, the host is not paused and the activity
            // is not already in picture in picture.
            if (mediaControlAction.equals(intent.getAction())) {
                if (intent.hasExtra("player_state")) {
                    BaseBundle bundle = intent.getExtras();
                    int state = 0;
                    if (bundle != null) {
                        state = bundle.getInt("player_state", 0);
                    }
                    if (state != idleCode) {
                        if (state == pausedCode) {
                            playerController.play();
                        } else if (state == rewindCode) {
                            playerController.rewind();
                        } else if (state == forwardCode) {
                            playerController.fastForward();
                        }
                    } else {
                        playerController.pause();
                    }
                }
            } else if (intent.getAction().equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)
                    && pipEnabled
                    && !paused
                    && !isInPipMode()) {
                // Prevent player from entering PIP on background when PIP is disabled
                enterPictureInPicture();
            }
        }
    }

    /**
     * Used to put the player into pip
     */
    public interface PipEligibility {
        /**
         * Tries to put the player into pip.
         *
         * @return whether or not the player entered pip
         */
        boolean isEligible();
    }
}
