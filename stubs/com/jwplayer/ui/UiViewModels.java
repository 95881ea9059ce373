package com.jwplayer.ui;

import android.os.Handler;
import androidx.mediarouter.media.MediaRouter;
import com.google.android.gms.cast.framework.SessionManager;
import com.jwplayer.pub.api.JWPlayer;
import com.jwplayer.pub.api.UiGroup;
import com.jwplayer.pub.api.configuration.PlayerConfig;
import com.jwplayer.ui.ads.AdLayerState;
import com.jwplayer.ui.captions.CaptionsViewModel;
import com.jwplayer.ui.chapters.data.ChapterRepository;
import com.jwplayer.ui.layers.LayerController;
import com.jwplayer.ui.viewmodel.ChapterMenuViewModel;
import com.jwplayer.ui.viewmodel.ControlsContainerViewModelImpl;
import com.jwplayer.ui.viewmodel.PlayerControlsViewModel;
import com.jwplayer.ui.viewmodel.UiViewModel;
import eventbus.ViewModelEventBus;
import java.util.Arrays;
import java.util.List;

/**
 * Stands in for the JW Player SDK (the SDK is not served): the view models of the player UI, made on the player's
 * internal (primary) buses and configured when the player is set up.
 */
public class UiViewModels extends PlayerUiController {
    private final List<UiViewModel> models;

    public UiViewModels(device.AppInfo appInfo, com.jwplayer.ui.state.UiStateTracker uiStateTracker, com.jwplayer.ui.callbacks.UiCallbacks uiCallbacks, eventdata.EventDispatchers primaryDispatchers, eventdata.EventDispatchers secondaryDispatchers, com.longtailvideo.jwplayer.core.CorePlayer corePlayer, com.jwplayer.internal.PlayerCoreFacade playerCoreFacade, Handler handler, PlaybackVisibilityController playbackVisibilityController, List<JWPlayer.PlayerInitializationListener> initListeners, com.jwplayer.thumbnails.ThumbnailProvider thumbnailProvider, MediaRouter mediaRouter, SessionManager sessionManager, eventbus.ImaEventDispatcher imaEventDispatcher, com.jwplayer.ui.images.loader.ImageLoader imageLoader, webstate.WebViewState webViewState, com.jwplayer.internal.CoreApi coreApi, com.jwplayer.internal.ModelApi modelApi, commands.UiCommandSender uiCommandSender, com.jwplayer.internal.CastApi castApi, corewebview.CoreRouter coreRouter) {
        ViewModelEventBus viewModelEvents = new ViewModelEventBus(handler);
        ControlsContainerViewModelImpl container = new ControlsContainerViewModelImpl(viewModelEvents, uiCommandSender,
                primaryDispatchers.playlist, primaryDispatchers.ads);
        PlayerControlsViewModel controls = new PlayerControlsViewModel(new LayerController(), new AdLayerState(),
                corePlayer, playerCoreFacade, null, primaryDispatchers.general, viewModelEvents, primaryDispatchers.playback,
                primaryDispatchers.playlist, primaryDispatchers.seek, primaryDispatchers.ads, primaryDispatchers.resize,
                primaryDispatchers.cast, playbackVisibilityController, uiStateTracker, container, new CaptionsViewModel());
        ChapterMenuViewModel chapterMenu = new ChapterMenuViewModel(viewModelEvents, primaryDispatchers.resize,
                new ChapterRepository(), thumbnailProvider, playerCoreFacade);
        viewModels.put(UiGroup.CENTER_CONTROLS, controls);
        viewModels.put(UiGroup.PLAYER_CONTROLS_CONTAINER, container);
        models = Arrays.asList(container, controls, chapterMenu);
    }

    /** Configures every view model for the player's config, which subscribes it to the player's events. */
    public void applyConfig(PlayerConfig config) {
        for (UiViewModel model : models) {
            model.applyConfig(config);
        }
    }
}
