package model;

import com.jwplayer.pub.api.PlayerState;
import com.jwplayer.pub.api.configuration.PlayerConfig;

/**
 * Stands in for the JW Player SDK (the SDK is not served): the player state: whether its display shows and what it is doing.
 */
public class PlayerStateModel implements display.DisplayController {
    public PlayerState state = PlayerState.IDLE;
    public boolean displayEnabled = true;

    public PlayerStateModel(eventbus.PlaybackEventDispatcher playback, eventbus.AdvertisingEventDispatcher ads,
                            eventbus.AudioEventDispatcher audio, eventbus.BufferEventDispatcher buffer,
                            eventbus.CaptionsEventDispatcher captions, eventbus.PlaylistEventDispatcher playlist,
                            eventbus.QualityEventDispatcher quality, eventbus.SeekEventDispatcher seek,
                            eventbus.VolumeEventDispatcher volume, eventbus.ControlsEventDispatcher controls,
                            eventbus.ResizeEventDispatcher resize, eventbus.GeneralEventDispatcher general,
                            PlayerConfig config) {
    }

    @Override
    public void setEnabled(boolean enabled) {
        displayEnabled = enabled;
    }
}
