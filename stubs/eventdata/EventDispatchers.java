/*
 * Holds eighteen event buses, one per category, each stored as given with no null check;
 * EventSystem pairs two such sets as its primary and secondary buses.
 */
package eventdata;

/**
 * Stands in for the JW Player SDK (the SDK is not served): one event bus per category.
 */
public class EventDispatchers {
    public final eventbus.AdvertisingEventDispatcher ads;
    public final eventbus.PlaylistEventDispatcher playlist;
    public final eventbus.PlaybackEventDispatcher playback;
    public final eventbus.AudioEventDispatcher audio;
    public final eventbus.BufferEventDispatcher buffer;
    public final eventbus.CaptionsEventDispatcher captions;
    public final eventbus.ControlsEventDispatcher controls;
    public final eventbus.MetadataEventDispatcher metadata;
    public final eventbus.QualityEventDispatcher quality;
    public final eventbus.RelatedEventDispatcher related;
    public final eventbus.SharingEventDispatcher sharing;
    public final eventbus.PipEventDispatcher pip;
    public final eventbus.SeekEventDispatcher seek;
    public final eventbus.ViewabilityEventDispatcher viewability;
    public final eventbus.VolumeEventDispatcher volume;
    public final eventbus.GeneralEventDispatcher general;
    public final eventbus.ResizeEventDispatcher resize;
    public final eventbus.CastEventDispatcher cast;

    public EventDispatchers(eventbus.AdvertisingEventDispatcher ads,
                            eventbus.PlaylistEventDispatcher playlist,
                            eventbus.PlaybackEventDispatcher playback,
                            eventbus.AudioEventDispatcher audio,
                            eventbus.BufferEventDispatcher buffer,
                            eventbus.CaptionsEventDispatcher captions,
                            eventbus.ControlsEventDispatcher controls,
                            eventbus.MetadataEventDispatcher metadata,
                            eventbus.QualityEventDispatcher quality,
                            eventbus.RelatedEventDispatcher related,
                            eventbus.SharingEventDispatcher sharing,
                            eventbus.PipEventDispatcher pip,
                            eventbus.SeekEventDispatcher seek,
                            eventbus.ViewabilityEventDispatcher viewability,
                            eventbus.VolumeEventDispatcher volume,
                            eventbus.GeneralEventDispatcher general,
                            eventbus.ResizeEventDispatcher resize,
                            eventbus.CastEventDispatcher cast) {
        this.ads = ads;
        this.playlist = playlist;
        this.playback = playback;
        this.audio = audio;
        this.buffer = buffer;
        this.captions = captions;
        this.controls = controls;
        this.metadata = metadata;
        this.quality = quality;
        this.related = related;
        this.sharing = sharing;
        this.pip = pip;
        this.seek = seek;
        this.viewability = viewability;
        this.volume = volume;
        this.general = general;
        this.resize = resize;
        this.cast = cast;
    }
}
