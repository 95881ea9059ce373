package com.jwplayer.internal;

import android.content.Context;

/**
 * Stands in for the JW Player SDK (the SDK is not served): the ad calls of the public API.
 */
public class AdsApi {
    public AdsApi(Context context, PlayerCoreFacade playerCoreFacade, CoreCommandApi coreCommandApi, eventbus.AdvertisingEventDispatcher advertisingEventDispatcher, eventbus.PlaylistEventDispatcher playlistEventDispatcher, eventbus.GeneralEventDispatcher generalEventDispatcher, model.PlayerStateModel playerStateModel) {
    }
}
