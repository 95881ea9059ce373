package com.jwplayer.ui.viewmodel;

import androidx.lifecycle.LiveData;

import com.jwplayer.pub.api.UiState;
import com.jwplayer.ui.AutoHideHandler;
import com.jwplayer.ui.PlaybackVisibilityController;
import com.jwplayer.ui.UiStateStore;
import com.jwplayer.ui.layers.LayerController;

import eventbus.ViewModelEventBus;

/**
 * Stands in for the JW Player SDK (the SDK is not served): base of the controls layer's view model: the UI state, the lock, the overlay and menu state,
 * and the auto-hide restart on user interaction.
 */
public abstract class ControlsLayerViewModel extends UiViewModel {
    public final OverlayState overlayState = new OverlayState();
    /** True while an ad break plays. */
    protected boolean adBreakActive;
    public boolean pipAvailable;
    protected boolean locked;
    private final UiStateStore uiStateStore;
    protected final LayerController layerController;
    private final AutoHideHandler autoHideHandler;

    public ControlsLayerViewModel(ViewModelEventBus eventBus, UiStateStore uiStateStore, LayerController layerController,
                                  PlaybackVisibilityController autoHideHandler) {
        super(eventBus);
        this.uiStateStore = uiStateStore;
        this.layerController = layerController;
        this.autoHideHandler = autoHideHandler;
    }

    public LiveData<UiState> getUiState() {
        return uiStateStore.getUiState();
    }

    public void setControlsLocked(boolean locked) {
        this.locked = locked;
    }

    public void onUserInteraction() {
        autoHideHandler.hideAfterDelay();
    }

    public static class OverlayState {
        public boolean overlayVisible;
        public boolean menuVisible;
    }
}
