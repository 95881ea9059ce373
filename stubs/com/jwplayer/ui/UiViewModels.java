package com.jwplayer.ui;

import android.os.Handler;
import androidx.mediarouter.media.MediaRouter;
import com.google.android.gms.cast.framework.SessionManager;
import com.jwplayer.pub.api.JWPlayer;
import java.util.List;

/**
 * Stands in for the JW Player SDK (the SDK is not served): the view models of the player UI (none are made here).
 */
public class UiViewModels extends PlayerUiController {
    public UiViewModels(device.AppInfo appInfo, com.jwplayer.ui.state.UiStateTracker uiStateTracker, com.jwplayer.ui.callbacks.UiCallbacks uiCallbacks, eventdata.EventDispatchers eventDispatchers, eventdata.EventDispatchers eventDispatchers2, com.longtailvideo.jwplayer.core.CorePlayer corePlayer, com.jwplayer.internal.PlayerCoreFacade playerCoreFacade, Handler handler, PlaybackVisibilityController playbackVisibilityController, List<JWPlayer.PlayerInitializationListener> list, com.jwplayer.thumbnails.ThumbnailProvider thumbnailProvider, MediaRouter mediaRouter, SessionManager sessionManager, eventbus.ImaEventDispatcher imaEventDispatcher, com.jwplayer.ui.images.loader.ImageLoader imageLoader, webstate.WebViewState webViewState, com.jwplayer.internal.CoreApi coreApi, com.jwplayer.internal.ModelApi modelApi, commands.UiCommandSender uiCommandSender, com.jwplayer.internal.CastApi castApi, corewebview.CoreRouter coreRouter) {
    }
}
