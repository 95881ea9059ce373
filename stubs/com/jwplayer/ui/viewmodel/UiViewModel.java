package com.jwplayer.ui.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.jwplayer.pub.api.configuration.PlayerConfig;

import eventbus.ViewModelEventBus;

/**
 * Stands in for the JW Player SDK (the SDK is not served): base of the UI view models: whether the layer is enabled and visible, and whether it has
 * been configured. The visibility is forced off while the layer is disabled.
 */
public abstract class UiViewModel {
    public final MutableLiveData<Boolean> layerEnabled = new MutableLiveData<>(true);
    private final MutableLiveData<Boolean> uiLayerVisible = new MutableLiveData<>(false);
    public boolean initialized;
    protected ViewModelEventBus eventBus;

    public UiViewModel(ViewModelEventBus eventBus) {
        this.eventBus = eventBus;
    }

    public void applyConfig(PlayerConfig config) {
        initialized = true;
    }

    public void unregisterListeners() {
    }

    public void release() {
        unregisterListeners();
        eventBus = null;
    }

    public void setUiLayerVisibility(Boolean visible) {
        Boolean enabled = layerEnabled.getValue();
        uiLayerVisible.setValue(visible != null && visible && (enabled == null || enabled));
    }

    public void setChapterMenuVisible(Boolean visible) {
    }

    public LiveData<Boolean> isUiLayerVisible() {
        return uiLayerVisible;
    }
}
