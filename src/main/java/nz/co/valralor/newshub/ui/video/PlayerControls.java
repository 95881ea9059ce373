/*
 * Binds five buttons inside a player controls layout and turns their clicks into PlayerAction
 * values posted to a single LiveData, which observers read through getActions. Play and pause form
 * one pair and expand and minimise form another. Each click in a pair swaps the pair's visibility,
 * so the button for the opposite action shows next; close only posts its action. The constructor
 * sets the button references and the LiveData, and the click handlers are static methods that take
 * the instance as an explicit parameter.
 */
package nz.co.valralor.newshub.ui.video;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.MutableLiveData;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import nz.co.threenews.R;

public final class PlayerControls {
    public static final Companion Companion = new Companion(null);
    public enum PlayerAction { PAUSE, PLAY, EXPAND, MINIMISE, CLOSE }
    private AppCompatImageView playButton;
    private AppCompatImageView pauseButton;
    private ImageView closeButton;
    private ImageView expandButton;
    private ImageView minimiseButton;
    /**
     * postValue hands each action to the main thread later, so if two actions are posted before
     * delivery, observers see only the last one.
     */
    private final MutableLiveData<PlayerAction> actions;

    /**
     * Each lookup is checked for null, so a layout missing any of the five ids fails here rather
     * than on a click. The casts also require the play and pause views to be AppCompatImageView
     * instances.
     */
    public PlayerControls(final ConstraintLayout controls) {
        Intrinsics.checkNotNullParameter(controls, "controls");
        final View playBtn = controls.findViewById(R.id.player_play);
        Intrinsics.checkNotNullExpressionValue(playBtn, "findViewById(...)");
        this.playButton = (AppCompatImageView)playBtn;
        final View pauseBtn = controls.findViewById(R.id.player_pause);
        Intrinsics.checkNotNullExpressionValue(pauseBtn, "findViewById(...)");
        this.pauseButton = (AppCompatImageView)pauseBtn;
        final View closeBtn = controls.findViewById(R.id.player_close);
        Intrinsics.checkNotNullExpressionValue(closeBtn, "findViewById(...)");
        this.closeButton = (ImageView)closeBtn;
        final View expandBtn = controls.findViewById(R.id.player_expand);
        Intrinsics.checkNotNullExpressionValue(expandBtn, "findViewById(...)");
        this.expandButton = (ImageView)expandBtn;
        final View minimizeBtn = controls.findViewById(R.id.player_minimize);
        Intrinsics.checkNotNullExpressionValue(minimizeBtn, "findViewById(...)");
        this.minimiseButton = (ImageView)minimizeBtn;
        // Created before the click listeners are attached, so no click can reach an unset
        // LiveData.
        this.actions = new MutableLiveData<PlayerAction>();
        this.playButton.setOnClickListener(v -> onPlayClick(PlayerControls.this, v));
        this.pauseButton.setOnClickListener(v -> onPauseClick(PlayerControls.this, v));
        this.expandButton.setOnClickListener(v -> onExpandClick(PlayerControls.this, v));
        this.minimiseButton.setOnClickListener(v -> onMinimiseClick(PlayerControls.this, v));
        this.closeButton.setOnClickListener(v -> onCloseClick(PlayerControls.this, v));
    }

    /**
     * Play and pause swap between GONE and VISIBLE, so only one shows at a time.
     */
    private static final void onPlayClick(final PlayerControls playerControls, final View it) {
        Intrinsics.checkNotNullParameter(playerControls, "playerControls");
        playerControls.actions.postValue(PlayerAction.PLAY);
        playerControls.playButton.setVisibility(View.GONE);
        playerControls.pauseButton.setVisibility(View.VISIBLE);
    }

    /**
     * Mirror of onPlayClick: posts PAUSE, shows the play button again and hides pause.
     */
    private static final void onPauseClick(final PlayerControls playerControls, final View it) {
        Intrinsics.checkNotNullParameter(playerControls, "playerControls");
        playerControls.actions.postValue(PlayerAction.PAUSE);
        playerControls.playButton.setVisibility(View.VISIBLE);
        playerControls.pauseButton.setVisibility(View.GONE);
    }

    /**
     * Hides expand and shows minimise, so after an EXPAND the next press in this pair yields
     * MINIMISE.
     */
    private static final void onExpandClick(final PlayerControls playerControls, final View it) {
        Intrinsics.checkNotNullParameter(playerControls, "playerControls");
        playerControls.actions.postValue(PlayerAction.EXPAND);
        playerControls.expandButton.setVisibility(View.GONE);
        playerControls.minimiseButton.setVisibility(View.VISIBLE);
    }

    private static final void onMinimiseClick(final PlayerControls playerControls, final View it) {
        Intrinsics.checkNotNullParameter(playerControls, "playerControls");
        playerControls.actions.postValue(PlayerAction.MINIMISE);
        playerControls.expandButton.setVisibility(View.VISIBLE);
        playerControls.minimiseButton.setVisibility(View.GONE);
    }

    /**
     * Unlike the other handlers, this changes no button visibility.
     */
    private static final void onCloseClick(final PlayerControls playerControls, final View it) {
        Intrinsics.checkNotNullParameter(playerControls, "playerControls");
        playerControls.actions.postValue(PlayerAction.CLOSE);
    }

    /**
     * Returns the mutable LiveData itself, so callers can post into it as well as observe it.
     */
    public final MutableLiveData<PlayerAction> getActions() {
        return this.actions;
    }

    public static final class Companion
    {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }
}
