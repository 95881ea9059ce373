package com.jwplayer.ui;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.jwplayer.pub.api.UiState;

/**
 * Stands in for the JW Player SDK (the SDK is not served): holds the current state of the player UI.
 */
public class UiStateStore {
    protected final MutableLiveData<UiState> uiState = new MutableLiveData<>();

    public LiveData<UiState> getUiState() {
        return uiState;
    }

    public void setUiState(UiState state) {
        uiState.setValue(state);
    }
}
