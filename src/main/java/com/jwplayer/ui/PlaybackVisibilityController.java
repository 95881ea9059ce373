/*
 * Shows and hides a set of player control listeners from playback, ad, cast, sticky and user
 * activity state. Every hide waits: a single pending task is posted on the handler, and any newer
 * request cancels the older one first. When the task runs, refreshVisibility checks the state
 * again, so a hide planned before a pause or cast never takes effect. The delay is 2000 ms, or the
 * accessibility timeout while accessibility is enabled. A lifecycle observer removes every
 * listener added in the constructor when the lifecycle is destroyed.
 */
package com.jwplayer.ui;

import android.os.Build;
import android.os.Handler;
import android.view.accessibility.AccessibilityManager;

import androidx.lifecycle.Lifecycle;

import com.jwplayer.pub.api.events.AdBreakEndEvent;
import com.jwplayer.pub.api.events.AdBreakStartEvent;
import com.jwplayer.pub.api.events.CastEvent;
import com.jwplayer.pub.api.events.ErrorEvent;
import com.jwplayer.pub.api.events.IdleEvent;
import com.jwplayer.pub.api.events.PauseEvent;
import com.jwplayer.pub.api.events.PlayEvent;
import com.jwplayer.pub.api.events.PlaylistCompleteEvent;
import com.jwplayer.pub.api.events.listeners.AdvertisingEvents;
import com.jwplayer.pub.api.events.listeners.CastingEvents;
import com.jwplayer.pub.api.events.listeners.VideoPlayerEvents;
import com.jwplayer.pub.api.media.ads.AdClient;
import com.jwplayer.ui.controls.StickyControl;

import eventbus.AdEventBus;
import eventbus.PlaybackEventBus;
import eventbus.CastEventBus;
import eventbus.PlaylistEventBus;

import app.events.AdEvent;
import app.events.CastEventType;
import app.events.PlaybackEvent;
import app.events.PlaylistEventType;

import java.util.ArrayList;
import java.util.List;

public final class PlaybackVisibilityController implements AccessibilityManager.AccessibilityStateChangeListener, AdvertisingEvents.OnAdBreakEndListener, AdvertisingEvents.OnAdBreakStartListener, CastingEvents.OnCastListener, VideoPlayerEvents.OnErrorListener, VideoPlayerEvents.OnIdleListener, VideoPlayerEvents.OnPauseListener, VideoPlayerEvents.OnPlayListener, VideoPlayerEvents.OnPlaylistCompleteListener, AutoHideHandler {
    /**
     * Static, so shared by all instances; each constructor may replace it on Android Q and later.
     */
    private static int accessibilityTimeoutMs = 5000;
    /**
     * Static, like the timeout above: an accessibility change seen by any instance changes the
     * delay for all of them.
     */
    private static int hideDelayMs = 2000;
    AccessibilityManager accessibilityManager;
    AdEventBus adEvents;
    /**
     * True during an ad break, and blocks hides.
     */
    public boolean adActive;

    public boolean casting;
    CastEventBus castEvents;
    /**
     * Controls that are shown and hidden; a child that is a StickyControl is treated differently
     * while sticky is set.
     */
    public List<VisibilityListener> children = new ArrayList<>();
    private Handler handler;

    private PlaybackVisibilityLifecycleObserver lifecycleObserver;
    /**
     * Most recently posted hide task, kept so it can be cancelled; it is not cleared after it
     * runs.
     */
    private Runnable pendingHide;
    /**
     * Set by play and ad break events, cleared by pause, idle, error and playlist complete; only
     * while true can a hide happen.
     */
    boolean playing;
    PlaybackEventBus playerEvents;
    PlaylistEventBus playlistEvents;

    public boolean sticky;
    public boolean userActive;

    public interface VisibilityListener {
        void hide();

        void show();
    }

    @Override
    public final void cancelPendingHide() {
        // Removes the posted task without clearing the field, so a later cancel or reschedule
        // calls removeCallbacks again, which does nothing.
        Runnable runnable = this.pendingHide;
        if (runnable != null) {
            this.handler.removeCallbacks(runnable);
        }
    }

    @Override
    public final void hideAfterDelay() {
        // Drops any earlier hide so only one is pending; the new task waits hideDelayMs and then
        // re-checks state.
        Runnable runnable = this.pendingHide;
        if (runnable != null) {
            this.handler.removeCallbacks(runnable);
        }
        Runnable hideTask = this::refreshVisibility;
        this.pendingHide = hideTask;
        this.handler.postDelayed(hideTask, hideDelayMs);
    }

    public PlaybackVisibilityController(Lifecycle lifecycle, Handler handler, PlaybackEventBus playbackEventBus, PlaylistEventBus playlistEventBus, AdEventBus adEventBus, CastEventBus castingEventBus, AccessibilityManager accessibilityManager) {
        this.handler = handler;
        this.playerEvents = playbackEventBus;
        this.playlistEvents = playlistEventBus;
        this.adEvents = adEventBus;
        this.castEvents = castingEventBus;
        this.accessibilityManager = accessibilityManager;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Asks the system for a timeout suited to users of assistive tools, using the current
            // value as the base.
            accessibilityTimeoutMs = accessibilityManager.getRecommendedTimeoutMillis(accessibilityTimeoutMs, 5);
        }
        // The observer registers itself with the lifecycle, so destroy later undoes the
        // subscriptions added below.
        this.lifecycleObserver = new PlaybackVisibilityLifecycleObserver(lifecycle, this);
        // Applies the current accessibility state first so hideDelayMs is right before any
        // state-change callback arrives.
        onAccessibilityStateChanged(this.accessibilityManager.isEnabled());
        this.accessibilityManager.addAccessibilityStateChangeListener(this);
        playbackEventBus.addListener(PlaybackEvent.PLAY, this);
        playbackEventBus.addListener(PlaybackEvent.ERROR, this);
        playbackEventBus.addListener(PlaybackEvent.PAUSE, this);
        playbackEventBus.addListener(PlaybackEvent.IDLE, this);
        playlistEventBus.addListener(PlaylistEventType.PLAYLIST_COMPLETE, this);
        adEventBus.addListener(AdEvent.AD_BREAK_START, this);
        adEventBus.addListener(AdEvent.AD_BREAK_END, this);
        this.castEvents.addListener(CastEventType.CAST, this);
    }

    @Override
    public final void onAccessibilityStateChanged(boolean enabled) {
        if (enabled) {
            // Example: with accessibility on and a recommended timeout of 10000 ms, hides wait 10
            // s instead of 2 s.
            hideDelayMs = accessibilityTimeoutMs;
        } else {
            hideDelayMs = 2000;
        }
    }

    public final void setCasting(boolean casting) {
        this.casting = casting;
        // While casting every child is shown at once; ending casting only plans a hide, which
        // refreshVisibility still checks.
        if (this.casting) {
            for (VisibilityListener listener : this.children) {
                listener.show();
            }
            return;
        }
        scheduleHide();
    }

    public final void setSticky(boolean sticky) {
        this.sticky = sticky;
        if (this.sticky) {
            for (VisibilityListener listener : this.children) {
                // Shows only StickyControl children, unless casting, in which case every child is
                // shown.
                if ((listener instanceof StickyControl) || this.casting) {
                    listener.show();
                }
            }
            return;
        }
        // Turning sticky off plans a delayed hide, the same steps as scheduleHide.
        Runnable runnable = this.pendingHide;
        if (runnable != null) {
            this.handler.removeCallbacks(runnable);
        }
        Runnable hideTask = this::refreshVisibility;
        this.pendingHide = hideTask;
        this.handler.postDelayed(hideTask, hideDelayMs);
    }

    public final void applyVisibility(boolean visible) {
        // Showing also cancels any pending hide so it cannot hide the controls just shown.
        if (visible) {
            Runnable runnable = this.pendingHide;
            if (runnable != null) {
                this.handler.removeCallbacks(runnable);
            }
            for (VisibilityListener listener : this.children) {
                listener.show();
            }
            return;
        }
        Runnable runnable = this.pendingHide;
        if (runnable != null) {
            this.handler.removeCallbacks(runnable);
        }
        Runnable hideTask = this::refreshVisibility;
        this.pendingHide = hideTask;
        this.handler.postDelayed(hideTask, hideDelayMs);
    }

    @Override
    public final void onPlay(PlayEvent playEvent) {
        this.playing = true;
    }

    @Override
    public final void onPause(PauseEvent pauseEvent) {
        this.playing = false;
        // Nothing is shown unless sticky or casting, and since playing is now false a pending hide
        // will not hide anything.
        if (this.sticky || this.casting) {
            for (VisibilityListener listener : this.children) {
                listener.show();
            }
        }
    }

    @Override
    public final void onIdle(IdleEvent idleEvent) {
        this.playing = false;
        if (this.sticky || this.casting) {
            for (VisibilityListener listener : this.children) {
                // While sticky and not casting, StickyControl children are left as they are; any
                // other child, or every child when casting, is shown.
                if (this.casting || !(listener instanceof StickyControl)) {
                    listener.show();
                }
            }
        }
    }

    @Override
    public final void onError(ErrorEvent errorEvent) {
        this.playing = false;
        if (this.sticky || this.casting) {
            for (VisibilityListener listener : this.children) {
                listener.show();
            }
        }
    }

    @Override
    public final void onPlaylistComplete(PlaylistCompleteEvent playlistCompleteEvent) {
        this.playing = false;
        if (this.sticky || this.casting) {
            for (VisibilityListener listener : this.children) {
                listener.show();
            }
        }
    }

    @Override
    public final void onAdBreakStart(AdBreakStartEvent adBreakStartEvent) {
        // An ad break counts as playing, and no delayed hide fires until it ends. Children are
        // hidden only for IMA breaks; other clients leave visibility alone.
        this.playing = true;
        this.adActive = true;
        if (adBreakStartEvent.getClient() == AdClient.IMA) {
            for (VisibilityListener listener : this.children) {
                listener.hide();
            }
        }
    }

    @Override
    public final void onAdBreakEnd(AdBreakEndEvent adBreakEndEvent) {
        // Content is treated as playing again after the break; no hide is planned here, so the
        // controls stay until user activity or another state change plans one.
        this.playing = true;
        this.adActive = false;
        if (adBreakEndEvent.getClient() == AdClient.IMA) {
            for (VisibilityListener listener : this.children) {
                listener.show();
            }
        }
    }

    @Override
    public final void onCast(CastEvent castEvent) {
        // Casting state comes only from whether the event says a cast session is active.
        setCasting(castEvent.isActive());
    }

    public final void setUserActive(boolean userActive) {
        this.userActive = userActive;
        // Active input shows every control at once; inactive input plans a delayed hide.
        applyVisibility(userActive);
    }

    private void scheduleHide() {
        Runnable runnable = this.pendingHide;
        if (runnable != null) {
            this.handler.removeCallbacks(runnable);
        }
        Runnable hideTask = this::refreshVisibility;
        this.pendingHide = hideTask;
        this.handler.postDelayed(hideTask, hideDelayMs);
    }

    // Hides the children while content plays without user, ad or cast activity.
    private void refreshVisibility() {
        // Example: playing true with user, ad and cast flags all false hides the controls; a pause
        // before the task fires leaves them shown.
        if (this.playing && !this.userActive && !this.adActive && !this.casting) {
            for (VisibilityListener listener : this.children) {
                // While sticky, StickyControl children stay visible and only the other children
                // hide.
                if (!this.sticky || !(listener instanceof StickyControl)) {
                    listener.hide();
                }
            }
        }
    }
}
