/*
 * Builds and wires a complete player from an Android context, lifecycle owner, player view, ad
 * container, web view and configuration, then returns it. createPlayer checks for optional cast
 * and IMA support. For every event category it creates a primary and a secondary dispatcher, plus
 * a handler that feeds both from the web view, and groups them into one event system. That system
 * is handed to the state model, core player, cast, ads, telemetry, UI and API objects, and the
 * method must run on the main thread. Before returning, it posts to a main-thread handler the
 * fullscreen setup first and then one initialization callback per non-null listener, so both run
 * only after createPlayer has returned.
 */
package com.jwplayer.setup;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Rational;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.accessibility.AccessibilityManager;
import android.webkit.WebView;
import android.widget.ListView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.mediarouter.media.MediaRouter;

import support.CastSupport;
import util.OptionalModule;

import com.google.ads.interactivemedia.v3.api.ImaSdkFactory;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.SessionManager;
import com.jwplayer.api.json.helpers.PlaylistItemJsonHelper;
import com.jwplayer.api.json.helpers.PlaylistItemJsonHelperModule;
import com.jwplayer.pub.api.JWPlayer;
import com.jwplayer.pub.api.configuration.PlayerConfig;
import com.jwplayer.pub.api.fullscreen.ExtensibleFullscreenHandler;
import com.jwplayer.pub.api.fullscreen.FullscreenHandler;
import com.jwplayer.pub.api.fullscreen.delegates.DeviceOrientationDelegate;
import com.jwplayer.pub.api.fullscreen.delegates.DialogLayoutDelegate;
import com.jwplayer.pub.api.fullscreen.delegates.LayoutDelegate;
import com.jwplayer.pub.api.fullscreen.delegates.ListViewLayoutDelegate;
import com.jwplayer.pub.api.fullscreen.delegates.RecyclerViewLayoutDelegate;
import com.jwplayer.pub.api.fullscreen.delegates.SystemUiDelegate;
import com.jwplayer.pub.api.license.LicenseUtil;
import com.jwplayer.pub.view.JWPlayerView;
import com.jwplayer.ui.views.ControlsContainerView;
import com.longtailvideo.jwplayer.player.ExoPlayerSettingImpl;
import com.longtailvideo.jwplayer.utils.lifecycle.LifecycleEventDispatcher;

import eventbus.ImaEventDispatcher;
import eventbus.PlaylistEventDispatcher;

import app.events.PipEvent;
import app.events.PlaylistEventType;

import eventdata.EventDispatchers;
import eventdata.PlaylistDataProvider;
import eventdata.QualityDataProvider;
import eventdata.RelatedJsonHelper;
import eventdata.SharingJsonHelper;
import eventdata.ViewabilityDataProvider;
import eventdata.VolumeDataProvider;

import java.util.ArrayList;
import java.util.List;

import playercomponents.ComponentErrorReporter;

import initialization.InitializationTracker;
import initialization.MainThreadPoster;

/**
 * Holds only static members and keeps no instance state, so each createPlayer call builds a fresh
 * object graph. The exceptions are the availability flags stored on OptionalModule and the shared
 * instances returned by CastContext.getSharedInstance, MediaRouter.getInstance and
 * ImaSdkFactory.getInstance.
 */
public final class PlayerFactory {
  /**
   * Returns the PlayerImpl built at the end. Construction order matters because later objects take
   * earlier ones as constructor arguments: the event system, player model, core player and player
   * assembly each feed what follows. Callers must be on the main thread, which the check below
   * enforces with IllegalStateException. playerInitializedListener may be null; null listeners are
   * skipped when notifications are posted.
   */
  public static JWPlayer createPlayer(
          Context context,
          LifecycleOwner lifecycleOwner,
          JWPlayerView jwPlayerView,
          ViewGroup imaContainer,
          WebView webView,
          PlayerConfig config,
          JWPlayer.PlayerInitializationListener playerInitializedListener) {

    // The available flag is written back onto the shared OptionalModule value. A positive class
    // lookup is therefore cached for later calls, while a negative result is looked up again every
    // time this runs.
    OptionalModule castDependency = OptionalModule.CHROMECAST;
    if (!castDependency.available) {
      castDependency.available = util.ClassUtils.isClassAvailable(castDependency.className);
    }
    // Cast counts as supported only when the Chromecast classes are present and CastSupport also
    // reports cast as enabled for this context; either one failing makes it false.
    boolean castSupported = castDependency.available && CastSupport.isCastEnabled(context);
    String deviceModel = Build.MODEL;
    // Amazon Fire devices report a model starting with "AFT" and get no cast support
    boolean isAmazonDevice = deviceModel.startsWith("AFT");
    CastContext castContext;
    MediaRouter mediaRouter;
    // The shared cast objects are fetched from the application context only when all three
    // conditions hold. Otherwise both stay null. The SessionManager lookup before the UI view
    // models checks castContext for null for this reason.
    if (!isAmazonDevice && CastSupport.isPlayServicesAvailable(context) && castSupported) {
      castContext = CastContext.getSharedInstance(context.getApplicationContext());
      mediaRouter = MediaRouter.getInstance(context.getApplicationContext());
    } else {
      castContext = null;
      mediaRouter = null;
    }

    // Created without a Looper, so it binds to the calling thread's looper, which is the main
    // looper given the thread check below. It is shared by many dispatchers and handlers and later
    // carries the posted fullscreen setup and init notifications.
    Handler mainHandler = new Handler();
    // Collects callbacks to run once the player exists. It fills in stages: the tracking listener,
    // the cast media handler when cast is set up, the playback state listener and finally the
    // caller's listener. It is also passed to EventHandlers, both component factory methods and
    // the UI view models while still being filled.
    List<JWPlayer.PlayerInitializationListener> initListeners = new ArrayList<>();

    ImaEventDispatcher imaEventBus = new ImaEventDispatcher(mainHandler);

    Looper mainLooper = context.getMainLooper();
    // Unlike mainHandler, this handler is bound explicitly to the context's main looper. The
    // poster used by the initialization tracker therefore targets the main thread, whatever looper
    // the current thread has.
    Handler looperHandler = new Handler(mainLooper);
    MainThreadPoster mainThreadPoster = new MainThreadPoster(looperHandler);
    InitializationTracker initializationTracker = new InitializationTracker(mainThreadPoster);
    initialization.SetupInitializationHandler setupInitializationHandler =
            new initialization.SetupInitializationHandler(initializationTracker);

    // The core bridge and other long-lived pieces take the application context. The context passed
    // in may be an Activity, which the fullscreen setup at the end relies on.
    Context appContext = context.getApplicationContext();

    com.longtailvideo.jwplayer.core.CoreBridge core = new com.longtailvideo.jwplayer.core.CoreBridge(appContext, webView);

    webstate.WebViewState webViewState = new webstate.WebViewState(core);
    com.jwplayer.ui.callbacks.UiCallbacks uiCallbacks = new com.jwplayer.ui.callbacks.UiCallbacks();
    corewebview.CoreWebViewManager coreWebViewManager = new corewebview.CoreWebViewManager(core);

    // Only constructed here; no reference to the bridge is kept in this method.
    new jsbridge.WebViewBridge(webView, mainHandler);

    commands.UiCommandSender uiCommandSender = new commands.UiCommandSender(core);
    commands.PipCommandSender pipCommandSender = new commands.PipCommandSender(core);

    // Every event category gets a primary and a secondary dispatcher
    eventbus.AdvertisingEventDispatcher adsPrimary = new eventbus.AdvertisingEventDispatcher(mainHandler);
    eventbus.AdvertisingEventDispatcher adsSecondary = new eventbus.AdvertisingEventDispatcher(mainHandler);
    // The array order, primary first and secondary second, is what the handler receives. The same
    // two-element pattern repeats for every category below.
    eventbus.AdvertisingEventDispatcher[] adsDispatchers = {adsPrimary, adsSecondary};

    eventdata.AdvertisingDataProvider advertisingDataProvider = new eventdata.AdvertisingDataProvider();

    // Each TypedEventHandler gets its own new Handler bound to the calling thread and the shared
    // mainHandler. It also takes the web view, a name string, the event enum or class it handles,
    // the data provider for its category and the dispatcher pair it feeds.
    eventhandlers.TypedEventHandler adsEventHandler = new eventhandlers.TypedEventHandler(new Handler(), mainHandler, webView,
            "AdvertisingEventHandler", app.events.AdEvent.class, advertisingDataProvider, adsDispatchers);

    PlaylistEventDispatcher playlistPrimary = new PlaylistEventDispatcher(mainHandler);
    PlaylistEventDispatcher playlistSecondary = new PlaylistEventDispatcher(mainHandler);
    PlaylistEventDispatcher[] playlistDispatchers = {playlistPrimary, playlistSecondary};

    // The playlist item JSON helper is requested again through the same provider method for
    // related items, the cast media handler and the playlist JS bridge.
    PlaylistItemJsonHelper playlistItemHelper = PlaylistItemJsonHelperModule.providePlaylistItemJsonHelperInstance();

    PlaylistDataProvider playlistDataProvider = new PlaylistDataProvider(playlistItemHelper);

    eventhandlers.TypedEventHandler playlistEventHandler = new eventhandlers.TypedEventHandler(new Handler(), mainHandler,
            webView, "PlaylistEventHandler", PlaylistEventType.class, playlistDataProvider, playlistDispatchers);

    // Playback dispatchers also take a playlist and an ads dispatcher; both the primary and the
    // secondary playback dispatcher are given the primary ones. The metadata and seek dispatchers
    // below are built the same way.
    eventbus.PlaybackEventDispatcher playbackPrimary = new eventbus.PlaybackEventDispatcher(mainHandler, playlistPrimary, adsPrimary);
    eventbus.PlaybackEventDispatcher playbackSecondary = new eventbus.PlaybackEventDispatcher(mainHandler, playlistPrimary, adsPrimary);
    eventbus.PlaybackEventDispatcher[] playbackDispatchers = {playbackPrimary, playbackSecondary};

    eventdata.CommonEventDispatcher commonEventDispatcher = new eventdata.CommonEventDispatcher();
    eventdata.VideoDataProvider videoDataProvider = new eventdata.VideoDataProvider();

    // Playback, and below it metadata and quality, use dedicated handler classes instead of
    // TypedEventHandler. The playback handler additionally receives the common event dispatcher.
    eventhandlers.PlaybackEventHandler playbackEventHandler = new eventhandlers.PlaybackEventHandler(new Handler(), mainHandler,
            webView, "PlaybackEventHandler", videoDataProvider, playbackDispatchers, commonEventDispatcher);

    eventbus.AudioEventDispatcher audioPrimary = new eventbus.AudioEventDispatcher(mainHandler);
    eventbus.AudioEventDispatcher audioSecondary = new eventbus.AudioEventDispatcher(mainHandler);
    eventbus.AudioEventDispatcher[] audioDispatchers = {audioPrimary, audioSecondary};

    eventdata.AudioDataProvider audioDataProvider = new eventdata.AudioDataProvider();

    eventhandlers.TypedEventHandler audioEventHandler = new eventhandlers.TypedEventHandler(new Handler(), mainHandler, webView,
            "AudioEventHandler", app.events.AudioTrackEvent.class, audioDataProvider, audioDispatchers);

    eventbus.BufferEventDispatcher bufferPrimary = new eventbus.BufferEventDispatcher(mainHandler);
    eventbus.BufferEventDispatcher bufferSecondary = new eventbus.BufferEventDispatcher(mainHandler);
    eventbus.BufferEventDispatcher[] bufferDispatchers = {bufferPrimary, bufferSecondary};

    eventdata.BufferDataProvider bufferDataProvider = new eventdata.BufferDataProvider();

    eventhandlers.TypedEventHandler bufferEventHandler = new eventhandlers.TypedEventHandler(new Handler(), mainHandler, webView,
            "BufferEventHandler", app.events.BufferEventType.class, bufferDataProvider, bufferDispatchers);

    eventbus.CaptionsEventDispatcher captionsPrimary = new eventbus.CaptionsEventDispatcher(mainHandler);
    eventbus.CaptionsEventDispatcher captionsSecondary = new eventbus.CaptionsEventDispatcher(mainHandler);
    eventbus.CaptionsEventDispatcher[] captionsDispatchers = {captionsPrimary, captionsSecondary};

    eventdata.CaptionsDataProvider captionsDataProvider = new eventdata.CaptionsDataProvider();

    eventhandlers.TypedEventHandler captionsEventHandler = new eventhandlers.TypedEventHandler(new Handler(), mainHandler,
            webView, "CaptionsEventHandler", app.events.CaptionsEvent.class, captionsDataProvider, captionsDispatchers);

    eventbus.ControlsEventDispatcher controlsPrimary = new eventbus.ControlsEventDispatcher(mainHandler);
    eventbus.ControlsEventDispatcher controlsSecondary = new eventbus.ControlsEventDispatcher(mainHandler);
    eventbus.ControlsEventDispatcher[] controlsDispatchers = {controlsPrimary, controlsSecondary};

    eventdata.ControlsDataProvider controlsDataProvider = new eventdata.ControlsDataProvider();

    eventhandlers.TypedEventHandler controlsEventHandler = new eventhandlers.TypedEventHandler(new Handler(), mainHandler,
            webView, "ControlsEventHandler", app.events.ControlsEvent.class, controlsDataProvider, controlsDispatchers);

    eventbus.MetadataEventDispatcher metadataPrimary = new eventbus.MetadataEventDispatcher(mainHandler, playlistPrimary, adsPrimary);
    eventbus.MetadataEventDispatcher metadataSecondary = new eventbus.MetadataEventDispatcher(mainHandler, playlistPrimary, adsPrimary);
    eventbus.MetadataEventDispatcher[] metadataDispatchers = {metadataPrimary, metadataSecondary};

    eventdata.MetadataDataProvider metadataDataProvider = new eventdata.MetadataDataProvider();

    eventhandlers.MetadataEventHandler metadataEventHandler = new eventhandlers.MetadataEventHandler(new Handler(), mainHandler,
            webView, "MetadataEventHandler", metadataDataProvider, metadataDispatchers);

    eventbus.QualityEventDispatcher qualityPrimary = new eventbus.QualityEventDispatcher(mainHandler);
    eventbus.QualityEventDispatcher qualitySecondary = new eventbus.QualityEventDispatcher(mainHandler);
    eventbus.QualityEventDispatcher[] qualityDispatchers = {qualityPrimary, qualitySecondary};

    QualityDataProvider qualityDataProvider = new QualityDataProvider();

    eventhandlers.QualityEventHandler qualityEventHandler = new eventhandlers.QualityEventHandler(new Handler(), mainHandler,
            webView, "QualityEventHandler", qualityDataProvider, qualityDispatchers);

    eventbus.RelatedEventDispatcher relatedPrimary = new eventbus.RelatedEventDispatcher(mainHandler);
    eventbus.RelatedEventDispatcher relatedSecondary = new eventbus.RelatedEventDispatcher(mainHandler);
    eventbus.RelatedEventDispatcher[] relatedDispatchers = {relatedPrimary, relatedSecondary};

    PlaylistItemJsonHelper relatedItemHelper = PlaylistItemJsonHelperModule.providePlaylistItemJsonHelperInstance();

    RelatedJsonHelper relatedJsonHelper = new RelatedJsonHelper(relatedItemHelper);

    // FeatureEventHandler takes the usual arguments plus a JSON helper instead of a data provider
    // and a trailing key string: "related" here, "sharing" and "pip" below.
    eventhandlers.FeatureEventHandler relatedEventHandler = new eventhandlers.FeatureEventHandler(new Handler(), mainHandler,
            webView, "RelatedEventHandler", app.events.RelatedEvent.class, relatedJsonHelper, relatedDispatchers, "related");

    eventbus.SharingEventDispatcher sharingPrimary = new eventbus.SharingEventDispatcher(mainHandler);
    eventbus.SharingEventDispatcher sharingSecondary = new eventbus.SharingEventDispatcher(mainHandler);
    eventbus.SharingEventDispatcher[] sharingDispatchers = {sharingPrimary, sharingSecondary};

    SharingJsonHelper sharingJsonHelper = new SharingJsonHelper();

    eventhandlers.FeatureEventHandler shareEventHandler = new eventhandlers.FeatureEventHandler(new Handler(), mainHandler,
            webView, "SharingEventHandler", app.events.SharingEvent.class, sharingJsonHelper, sharingDispatchers, "sharing");

    eventbus.PipEventDispatcher pipPrimary = new eventbus.PipEventDispatcher(mainHandler);
    eventbus.PipEventDispatcher pipSecondary = new eventbus.PipEventDispatcher(mainHandler);
    eventbus.PipEventDispatcher[] pipDispatchers = {pipPrimary, pipSecondary};

    eventdata.PipJsonHelper pipJsonHelper = new eventdata.PipJsonHelper();

    eventhandlers.FeatureEventHandler pipEventHandler = new eventhandlers.FeatureEventHandler(new Handler(), mainHandler,
            webView, "PipEventHandler", PipEvent.class, pipJsonHelper, pipDispatchers, "pip");

    eventbus.SeekEventDispatcher seekPrimary = new eventbus.SeekEventDispatcher(mainHandler, playlistPrimary, adsPrimary);
    eventbus.SeekEventDispatcher seekSecondary = new eventbus.SeekEventDispatcher(mainHandler, playlistPrimary, adsPrimary);
    eventbus.SeekEventDispatcher[] seekDispatchers = {seekPrimary, seekSecondary};

    eventdata.SeekDataProvider seekDataProvider = new eventdata.SeekDataProvider();

    eventhandlers.TypedEventHandler seekEventHandler = new eventhandlers.TypedEventHandler(new Handler(), mainHandler, webView,
            "SeekEventHandler", app.events.SeekEventType.class, seekDataProvider, seekDispatchers);

    eventbus.ViewabilityEventDispatcher viewabilityPrimary = new eventbus.ViewabilityEventDispatcher(mainHandler);
    eventbus.ViewabilityEventDispatcher viewabilitySecondary = new eventbus.ViewabilityEventDispatcher(mainHandler);
    eventbus.ViewabilityEventDispatcher[] viewabilityDispatchers = {viewabilityPrimary, viewabilitySecondary};

    ViewabilityDataProvider viewabilityDataProvider = new ViewabilityDataProvider();

    eventhandlers.TypedEventHandler viewabilityEventHandler = new eventhandlers.TypedEventHandler(new Handler(), mainHandler,
            webView, "ViewabilityEventHandler", app.events.ViewableEvent.class, viewabilityDataProvider,
            viewabilityDispatchers);

    eventbus.VolumeEventDispatcher volumePrimary = new eventbus.VolumeEventDispatcher(mainHandler);
    eventbus.VolumeEventDispatcher volumeSecondary = new eventbus.VolumeEventDispatcher(mainHandler);
    eventbus.VolumeEventDispatcher[] volumeDispatchers = {volumePrimary, volumeSecondary};

    VolumeDataProvider volumeDataProvider = new VolumeDataProvider();

    eventhandlers.TypedEventHandler volumeEventHandler = new eventhandlers.TypedEventHandler(new Handler(), mainHandler, webView,
            "VolumeEventHandler", app.events.VolumeEvent.class, volumeDataProvider, volumeDispatchers);

    eventbus.GeneralEventDispatcher generalPrimary = new eventbus.GeneralEventDispatcher(mainHandler);
    eventbus.GeneralEventDispatcher generalSecondary = new eventbus.GeneralEventDispatcher(mainHandler);
    eventbus.GeneralEventDispatcher[] generalDispatchers = {generalPrimary, generalSecondary};

    eventdata.SetupDataProvider setupDataProvider = new eventdata.SetupDataProvider();

    // Setup events are routed to the general dispatcher pair, and the handler's name string is
    // "GeneralEventHandler".
    eventhandlers.TypedEventHandler setupEventHandler = new eventhandlers.TypedEventHandler(new Handler(), mainHandler, webView,
            "GeneralEventHandler", app.events.SetupEvent.class, setupDataProvider, generalDispatchers);

    eventbus.ResizeEventDispatcher resizePrimary = new eventbus.ResizeEventDispatcher(mainHandler);
    eventbus.ResizeEventDispatcher resizeSecondary = new eventbus.ResizeEventDispatcher(mainHandler);
    eventbus.ResizeEventDispatcher[] resizeDispatchers = {resizePrimary, resizeSecondary};

    eventdata.ResizeDataProvider resizeDataProvider = new eventdata.ResizeDataProvider();

    // The resize pair is fed by the fullscreen event types.
    eventhandlers.TypedEventHandler resizeEventHandler = new eventhandlers.TypedEventHandler(new Handler(), mainHandler, webView,
            "ResizeEventHandler", app.events.FullscreenEventType.class, resizeDataProvider, resizeDispatchers);

    eventbus.CastEventDispatcher castPrimary = new eventbus.CastEventDispatcher(mainHandler);
    eventbus.CastEventDispatcher castSecondary = new eventbus.CastEventDispatcher(mainHandler);
    eventbus.CastEventDispatcher[] castDispatchers = {castPrimary, castSecondary};

    eventdata.CastDataProvider castDataProvider = new eventdata.CastDataProvider();

    eventhandlers.TypedEventHandler castEventHandler = new eventhandlers.TypedEventHandler(new Handler(), mainHandler, webView,
            "CastEventHandler", app.events.CastEventType.class, castDataProvider, castDispatchers);

    // The argument order must match the EventHandlers constructor. Several arguments share the
    // TypedEventHandler type, so swapping two of them would still compile but attach a handler to
    // the wrong category. initListeners is passed here while it is still empty.
    eventdata.EventHandlers eventHandlers = new eventdata.EventHandlers(adsEventHandler,
            playlistEventHandler,
            playbackEventHandler,
            audioEventHandler,
            bufferEventHandler,
            captionsEventHandler,
            controlsEventHandler,
            metadataEventHandler,
            qualityEventHandler,
            relatedEventHandler,
            shareEventHandler,
            pipEventHandler,
            seekEventHandler,
            viewabilityEventHandler,
            volumeEventHandler,
            setupEventHandler,
            resizeEventHandler,
            castEventHandler,
            initListeners);

    // The primary and secondary sets use the same positional order. Later code reads them by name
    // as eventSystem.primary.x and eventSystem.secondary.x, so the order here decides which
    // dispatcher sits behind each name.
    EventDispatchers primaryDispatchers = new EventDispatchers(adsPrimary,
            playlistPrimary,
            playbackPrimary,
            audioPrimary,
            bufferPrimary,
            captionsPrimary,
            controlsPrimary,
            metadataPrimary,
            qualityPrimary,
            relatedPrimary,
            sharingPrimary,
            pipPrimary,
            seekPrimary,
            viewabilityPrimary,
            volumePrimary,
            generalPrimary,
            resizePrimary,
            castPrimary);

    EventDispatchers secondaryDispatchers = new EventDispatchers(adsSecondary,
            playlistSecondary,
            playbackSecondary,
            audioSecondary,
            bufferSecondary,
            captionsSecondary,
            controlsSecondary,
            metadataSecondary,
            qualitySecondary,
            relatedSecondary,
            sharingSecondary,
            pipSecondary,
            seekSecondary,
            viewabilitySecondary,
            volumeSecondary,
            generalSecondary,
            resizeSecondary,
            castSecondary);

    // Groups the handlers with both dispatcher sets. The code after this point reads dispatchers
    // and the playback handler through eventSystem rather than through the local variables.
    eventdata.EventSystem eventSystem = new eventdata.EventSystem(eventHandlers, primaryDispatchers, secondaryDispatchers);

    tracking.TrackingState trackingState = new tracking.TrackingState();
    tracking.TrackingInitListener trackingInitListener = new tracking.TrackingInitListener();
    // This is the first entry in initListeners, so its notification is posted before any other
    // listener's.
    initListeners.add(trackingInitListener);
    ExoPlayerSettingImpl exoPlayerSetting = new ExoPlayerSettingImpl();
    com.jwplayer.api.ApiCallbacks apiCallbacks = new com.jwplayer.api.ApiCallbacks();
    ControlsContainerView controlsContainer = jwPlayerView.getControlsContainer();
    new CoreComponentFactory();
    new PlayerSetup();
    PlayerEventsEmitter playerEventsEmitter = new PlayerEventsEmitter();
    corewebview.CoreWebViewAdapter coreWebViewAdapter = new corewebview.CoreWebViewAdapter(coreWebViewManager);
    corewebview.CoreRouter coreRouter = new corewebview.CoreRouter(context,
            eventSystem.primary.playback,
            eventSystem.primary.playlist,
            eventSystem.handlers.playback,
            coreWebViewAdapter,
            playerEventsEmitter);

    Lifecycle lifecycle = lifecycleOwner.getLifecycle();
    // The check runs after the objects above are built but before the setup listeners below are
    // added and before the core player exists. Calling from any other thread throws
    // IllegalStateException.
    if (Looper.myLooper() != Looper.getMainLooper()) {
      throw new IllegalStateException("Method must be called from the main thread!");
    }

    eventbus.EventDispatcher playlistEvents = eventSystem.primary.playlist;
    eventbus.EventDispatcher generalEvents = eventSystem.primary.general;
    // The setup initialization handler is attached for playlist items and setup errors on the
    // primary dispatchers. This happens before PlayerSetup.create and CorePlayer are constructed,
    // and those receive the same handler.
    playlistEvents.addListener(PlaylistEventType.PLAYLIST_ITEM, setupInitializationHandler);
    generalEvents.addListener(app.events.SetupEvent.SETUP_ERROR, setupInitializationHandler);

    // The model takes twelve primary dispatchers and the config. It is then passed to the
    // component factory, the core player, the ExoPlayer controller, the display helper and the IMA
    // controller.
    model.PlayerStateModel playerModel = new model.PlayerStateModel(eventSystem.primary.playback,
            eventSystem.primary.ads,
            eventSystem.primary.audio,
            eventSystem.primary.buffer,
            eventSystem.primary.captions,
            eventSystem.primary.playlist,
            eventSystem.primary.quality,
            eventSystem.primary.seek,
            eventSystem.primary.volume,
            eventSystem.primary.controls,
            eventSystem.primary.resize,
            eventSystem.primary.general,
            config);

    fullscreen.FullscreenState fullscreenState = new fullscreen.FullscreenState(mainHandler);
    network.NetworkMonitor networkMonitor = new network.NetworkMonitor(context);
    device.AppInfo appInfo = new device.AppInfo(context);
    // The sync object wraps the core together with a reader over the same core, and the observer
    // built below wraps the sync. The sync and the observer both go to CorePlayer, and the
    // observer also goes to the component factory.
    model.CoreStateSync coreStateSync = new model.CoreStateSync(core, new model.CoreStateReader(core));
    com.jwplayer.api.json.helpers.MediaItemJsonHelper mediaItemJsonHelper = new com.jwplayer.api.json.helpers.MediaItemJsonHelper();
    com.longtailvideo.jwplayer.core.commands.CoreMediaCommands coreMediaCommands =
            new com.longtailvideo.jwplayer.core.commands.CoreMediaCommands(core, mediaItemJsonHelper);
    com.longtailvideo.jwplayer.core.commands.CoreCastCommands coreCastCommands =
            new com.longtailvideo.jwplayer.core.commands.CoreCastCommands(core);
    new corewebview.CoreWebViewManager(core);
    model.CoreStateObserver coreStateObserver = new model.CoreStateObserver(coreStateSync);
    new model.AdPlaybackMonitor(context, eventSystem.primary.playback, eventSystem.primary.ads);
    adsbridge.AdsCoreBridge adsCoreBridge = new adsbridge.AdsCoreBridge(core);
    initialization.CoreSetupListener coreSetupListener = new initialization.CoreSetupListener(core);

    // Cast availability is decided a second time for the cast controller. This time it uses
    // CastAvailability rather than CastSupport.isCastEnabled, along with the same model-prefix
    // test and class check.
    boolean isAmazonDeviceForCast = deviceModel.startsWith("AFT");
    if (!castDependency.available) {
      castDependency.available = util.ClassUtils.isClassAvailable(castDependency.className);
    }
    boolean castFrameworkAvailable;
    if (castDependency.available) {
      new com.longtailvideo.jwplayer.cast.CastAvailability();
      castFrameworkAvailable = com.longtailvideo.jwplayer.cast.CastAvailability.isAvailable(context);
    } else {
      castFrameworkAvailable = false;
    }
    com.longtailvideo.jwplayer.cast.CastController castController;
    // When these hold, the controller is built from a session handler and a media handler that
    // share one CastCoreBridge. Otherwise castController is null, and that null is what
    // PlayerCoreFacade and CorePlayer receive.
    if (!isAmazonDeviceForCast && castFrameworkAvailable && CastSupport.isPlayServicesAvailable(context)) {
      com.longtailvideo.jwplayer.cast.CastCoreBridge castCoreBridge = new com.longtailvideo.jwplayer.cast.CastCoreBridge(core);
      com.longtailvideo.jwplayer.cast.CastSessionHandler castSessionHandler = new com.longtailvideo.jwplayer.cast.CastSessionHandler(
              castContext, mediaRouter, castCoreBridge, mainHandler, lifecycle, eventSystem.primary.general,
              coreCastCommands, webView);
      // The media handler receives both the primary and secondary seek dispatchers and a fresh
      // MediaItemJsonHelper wrapped in the item converter. It is also appended to initListeners so
      // it gets the initialized player.
      com.longtailvideo.jwplayer.cast.CastMediaHandler castMediaHandler = new com.longtailvideo.jwplayer.cast.CastMediaHandler(
              castContext, castCoreBridge, mainHandler, PlaylistItemJsonHelperModule.providePlaylistItemJsonHelperInstance(),
              new com.longtailvideo.jwplayer.cast.CastItemConverter(new com.jwplayer.api.json.helpers.MediaItemJsonHelper()),
              eventSystem.primary.seek, eventSystem.secondary.seek, coreMediaCommands, webView);
      initListeners.add(castMediaHandler);
      castController = new com.longtailvideo.jwplayer.cast.CastController(castMediaHandler, castSessionHandler);
    } else {
      castController = null;
    }

    com.jwplayer.api.json.helpers.PlayerConfigJsonHelper playerConfigJsonHelper =
            com.jwplayer.api.json.helpers.PlayerConfigJsonHelperModule.providePlayerConfigJsonHelperInstance();

    // The returned Result carries loader, stateModel, configModel and jsBridgeHandler. CorePlayer
    // consumes all four, and the license init provider later reuses loader and configModel.
    PlayerSetup.Result setupResult = PlayerSetup.create(webView,
            context,
            mainHandler,
            eventSystem,
            setupInitializationHandler,
            eventSystem.handlers.playback,
            core);

    // Built on the primary general dispatcher and shared by both component factory methods and the
    // IMA ads controller.
    ComponentErrorReporter componentErrorReporter = new ComponentErrorReporter(eventSystem.primary.general);

    // createComponents and createProviders below receive the same inputs, except that only
    // createComponents gets the web view. The components go into the ComponentRegistry and the
    // providers straight to CorePlayer.
    List<playercomponents.PlayerComponent> componentAdapters = CoreComponentFactory.createComponents(lifecycle,
            webView,
            mainHandler,
            context,
            jwPlayerView,
            exoPlayerSetting,
            eventSystem,
            playerModel,
            trackingInitListener,
            setupInitializationHandler,
            trackingState,
            isAmazonDeviceForCast,
            initListeners,
            coreStateObserver,
            componentErrorReporter,
            imaEventBus,
            coreMediaCommands);

    // A second PlayerEventsEmitter, separate from the one given to CoreRouter, is used only by the
    // telemetry context.
    PlayerEventsEmitter telemetryEventsEmitter = new PlayerEventsEmitter();
    com.jwplayer.internal.components.ComponentRegistry componentRegistry =
            new com.jwplayer.internal.components.ComponentRegistry(componentAdapters, mainHandler, webView);
    com.longtailvideo.jwplayer.core.providers.ComponentProviders componentInitProviders = CoreComponentFactory.createProviders(lifecycle,
            mainHandler,
            context,
            jwPlayerView,
            exoPlayerSetting,
            eventSystem,
            playerModel,
            trackingInitListener,
            setupInitializationHandler,
            trackingState,
            isAmazonDeviceForCast,
            initListeners,
            coreStateObserver,
            componentErrorReporter,
            imaEventBus,
            coreMediaCommands);

    LifecycleEventDispatcher lifecycleEventDispatcher = new LifecycleEventDispatcher(lifecycle);

    // The version name is the literal prefix followed by the build number, so build number 312
    // gives "4.5.1+312". Because buildNumber is an Integer, a null value would produce
    // "4.5.1+null". The UpdateChecker below rebuilds the same expression.
    Integer buildNumber = runtime.BuildInfo.buildNumber;
    String versionName = "4.5.1+" + buildNumber;
    Context applicationContext = context.getApplicationContext();
    telemetry.TelemetryContext telemetryContext = new telemetry.TelemetryContext(context, telemetryEventsEmitter, lifecycleEventDispatcher);
    telemetry.TelemetryIdGenerator idGenerator = new telemetry.TelemetryIdGenerator();
    telemetry.TelemetryFlags flags = new telemetry.TelemetryFlags();
    support.Clock clock = new support.Clock();
    telemetry.TelemetryFormatter formatter = new telemetry.TelemetryFormatter();
    // The tracker gets the player view, version name, application context, the primary ads,
    // volume, resize and general dispatchers, and the telemetry helpers. No reference to it is
    // kept here.
    new telemetry.TelemetryTracker(jwPlayerView, versionName, applicationContext, eventSystem.primary.ads,
            eventSystem.primary.volume, eventSystem.primary.resize, eventSystem.primary.general, telemetryContext,
            lifecycleEventDispatcher, idGenerator, flags, clock, formatter);

    initialization.SetupClient setupClient = initialization.SetupClients.create(context);
    // The facade takes the core, the player model and the cast controller, which may be null. It
    // is shared by CorePlayer, the DAI controller, the web player bridge and the player assembly.
    com.jwplayer.internal.PlayerCoreFacade playerCoreFacade = new com.jwplayer.internal.PlayerCoreFacade(core, playerModel, castController);

    // CorePlayer takes most of what was built so far, including the setup result, the component
    // registry, the providers and the possibly null cast controller. It must exist before the
    // ExoPlayer controller's IMA consumer, the DAI controller, the web player bridge and
    // PlayerAssembly, all of which receive it.
    com.longtailvideo.jwplayer.core.CorePlayer corePlayer = new com.longtailvideo.jwplayer.core.CorePlayer(
            context,
            lifecycle,
            mainHandler,
            webView,
            jwPlayerView,
            config,
            eventSystem.handlers.playback,
            eventSystem.primary.playback,
            eventSystem.primary.playlist,
            eventSystem.primary.seek,
            eventSystem.primary.viewability,
            eventSystem.primary.general,
            eventSystem.primary.cast,
            playerModel,
            fullscreenState,
            apiCallbacks,
            setupClient,
            setupResult.loader,
            coreSetupListener,
            setupInitializationHandler,
            networkMonitor,
            appInfo,
            core,
            coreStateSync,
            coreStateObserver,
            setupResult.stateModel,
            setupResult.configModel,
            playerConfigJsonHelper,
            setupResult.jsBridgeHandler,
            controlsContainer,
            coreRouter,
            castController,
            componentRegistry,
            componentInitProviders,
            playerCoreFacade);

    display.DisplayHelper displayHelper = new display.DisplayHelper(context, jwPlayerView, mainHandler, playerModel);

    // The ExoPlayer controller reads the initialization state from the setup handler. It is built
    // before the IMA block because ImaAdsController takes it as an argument.
    com.longtailvideo.jwplayer.player.ExoPlayerController exoPlayerController = new com.longtailvideo.jwplayer.player.ExoPlayerController(
            context,
            lifecycle,
            jwPlayerView,
            mainHandler,
            playerModel,
            exoPlayerSetting,
            eventSystem.primary.ads,
            eventSystem.primary.controls,
            displayHelper,
            setupInitializationHandler.initializationState);

    // IMA and DAI objects are created only when the IMA classes are present. As with cast, a class
    // that is found is cached on the shared OptionalModule. Neither controller is stored in a
    // variable.
    OptionalModule imaDependency = OptionalModule.IMA;
    if (!imaDependency.available) {
      imaDependency.available = util.ClassUtils.isClassAvailable(imaDependency.className);
    }
    if (imaDependency.available) {
      com.jwplayer.ima.ImaBridge imaBridge = new com.jwplayer.ima.ImaBridge(componentRegistry);
      com.jwplayer.api.json.helpers.AdBreakJsonHelper adBreakJsonHelper = new com.jwplayer.api.json.helpers.AdBreakJsonHelper();
      com.jwplayer.api.json.helpers.AdvertisingConfigJsonHelper advertisingConfigJsonHelper =
              new com.jwplayer.api.json.helpers.AdvertisingConfigJsonHelper();

      int sdkInt = Build.VERSION.SDK_INT;
      com.jwplayer.ima.AdContainerWrapper adContainerWrapper = new com.jwplayer.ima.AdContainerWrapper(imaContainer, sdkInt);
      com.jwplayer.ima.models.ImaAdsConfig imaAdsConfig = new com.jwplayer.ima.models.ImaAdsConfig();
      com.jwplayer.ima.models.ImaCallbacksModel callbacksModel = new com.jwplayer.ima.models.ImaCallbacksModel();
      ImaSdkFactory imaSdkFactory = ImaSdkFactory.getInstance();

      // The ads controller and the DAI controller below share the core, the core player, the ads
      // core bridge and the primary dispatchers. The ads controller reaches the component registry
      // through ImaBridge, while DAI receives the registry directly.
      new com.jwplayer.ima.ImaAdsController(context, lifecycle, webView, mainHandler, core, imaContainer, imaBridge,
              adContainerWrapper, exoPlayerController, corePlayer, playerModel, eventSystem.primary.viewability,
              eventSystem.primary.ads, adBreakJsonHelper, advertisingConfigJsonHelper, imaAdsConfig, callbacksModel,
              imaSdkFactory, componentErrorReporter, adsCoreBridge);
      com.jwplayer.api.json.helpers.DaiJsonHelper daiJsonHelper = new com.jwplayer.api.json.helpers.DaiJsonHelper();
      com.jwplayer.ima.dai.DaiRequestFactory daiRequestFactory = new com.jwplayer.ima.dai.DaiRequestFactory();

      new com.jwplayer.ima.dai.DaiController(imaContainer, webView, mainHandler, context, lifecycle, corePlayer,
              playerCoreFacade, core, daiRequestFactory, eventSystem.primary.playback, eventSystem.primary.playlist,
              eventSystem.primary.seek, apiCallbacks, componentRegistry, daiJsonHelper, eventSystem.primary.general,
              adsCoreBridge);
    }

    // Connects the core player and facade to the web view together with the primary ads and
    // general dispatchers; no reference is kept.
    new support.WebPlayerBridge(webView, corePlayer, playerCoreFacade, eventSystem.primary.ads, eventSystem.primary.general);

    LicenseUtil licenseUtil = new LicenseUtil();
    licensing.LicenseKeyParser licenseKeyParser = new licensing.LicenseKeyParser();
    support.LicenseHelper licenseHelper = new support.LicenseHelper();
    com.jwplayer.api.json.helpers.SetupJsonHelper setupJsonHelper = new com.jwplayer.api.json.helpers.SetupJsonHelper();
    // The license provider reuses the setup loader, config model and setup client that were also
    // given to CorePlayer, so both work from the same setup state.
    com.jwplayer.internal.LicenseApiInitProvider licenseApiInitProvider = new com.jwplayer.internal.LicenseApiInitProvider(context,
            webView, setupResult.loader, setupResult.configModel, setupClient, licenseUtil, licenseKeyParser, licenseHelper,
            setupJsonHelper);

    // Bundles the core player with the license provider, registry and facade. From here on the
    // core player is read back as assembledPlayer, and componentController, playerCommands and
    // licenseProvider come from the assembly.
    model.PlayerAssembly playerAssembly = new model.PlayerAssembly(corePlayer, licenseApiInitProvider, componentRegistry,
            playerCoreFacade);

    com.longtailvideo.jwplayer.core.CorePlayer assembledPlayer = playerAssembly.corePlayer;
    // Gets the lifecycle and the same version string that telemetry uses.
    com.longtailvideo.jwplayer.core.update.UpdateChecker updateChecker = com.longtailvideo.jwplayer.core.update.UpdateChecker.create(
            context, lifecycleOwner.getLifecycle(), "4.5.1+" + buildNumber);
    device.AppInfo uiAppInfo = new device.AppInfo(context);
    // The model held by the assembled player. ModelApi, PipController, AdsApi, StateApi and
    // PlayerImpl use it rather than the local playerModel.
    model.PlayerStateModel coreModel = assembledPlayer.model;
    com.jwplayer.internal.CoreApi coreApi = new com.jwplayer.internal.CoreApi(core);
    com.jwplayer.internal.ModelApi modelApi = new com.jwplayer.internal.ModelApi(core, coreModel);
    com.jwplayer.internal.CastApi castApi = new com.jwplayer.internal.CastApi(assembledPlayer.componentController,
            assembledPlayer.castController);
    fullscreen.FullscreenState coreFullscreenState = assembledPlayer.fullscreenState;
    PlaylistItemJsonHelper bridgeItemHelper = PlaylistItemJsonHelperModule.providePlaylistItemJsonHelperInstance();
    // The playlist bridge is built from whatever playlist model the item source reports as current
    // at this moment.
    model.PlaylistModel playlistModel = assembledPlayer.itemSource.current();
    model.PlaylistJsBridge playlistJsBridge = new model.PlaylistJsBridge(mainHandler, webView, playlistModel, bridgeItemHelper);
    Lifecycle viewabilityLifecycle = lifecycleOwner.getLifecycle();
    model.CoreStateForwarder coreStateForwarder = new model.CoreStateForwarder(core);
    com.longtailvideo.jwplayer.player.ViewabilityTracker viewabilityTracker = new com.longtailvideo.jwplayer.player.ViewabilityTracker(
            viewabilityLifecycle, mainHandler, jwPlayerView, coreStateForwarder, eventSystem.primary.general,
            eventSystem.primary.ads);

    // Takes the primary seek, playback and playlist dispatchers and the assembly's component
    // controller. It is appended to initListeners after any earlier entries and ahead of the
    // caller's listener.
    runtime.PlaybackStateListener playbackStateListener = new runtime.PlaybackStateListener(eventSystem.primary.seek,
            eventSystem.primary.playback, eventSystem.primary.playlist, playerAssembly.componentController);
    initListeners.add(playbackStateListener);

    AccessibilityManager accessibilityManager = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
    com.jwplayer.ui.PlaybackVisibilityController playbackVisibilityController = new com.jwplayer.ui.PlaybackVisibilityController(
            lifecycleOwner.getLifecycle(), mainHandler, eventSystem.primary.playback, eventSystem.primary.playlist,
            eventSystem.primary.ads, eventSystem.primary.cast, accessibilityManager);
    // Both viewability dispatchers are added to the tracker's listener list, so the primary and
    // secondary sides both receive what it reports.
    viewabilityTracker.listeners.add(eventSystem.primary.viewability);
    viewabilityTracker.listeners.add(eventSystem.secondary.viewability);

    com.jwplayer.ui.state.UiStateTracker uiStateTracker = new com.jwplayer.ui.state.UiStateTracker(eventSystem.primary.general,
            eventSystem.primary.playback, eventSystem.primary.playlist, eventSystem.primary.ads);
    com.jwplayer.thumbnails.ThumbnailProvider thumbnailProvider = new com.jwplayer.thumbnails.ThumbnailProvider(context,
            eventSystem.primary.playlist);
    // The Volley request queue backs the image loader, which also takes the playlist, seek and
    // general dispatchers and the image cache.
    com.android.volley.RequestQueue requestQueue = requests.RequestQueueFactory.create(context);
    com.jwplayer.ui.images.loader.ImageCache imageCache = new com.jwplayer.ui.images.loader.ImageCache();
    com.jwplayer.ui.images.loader.ImageLoader imageLoader = new com.jwplayer.ui.images.loader.ImageLoader(requestQueue,
            eventSystem.primary.playlist, eventSystem.primary.seek, eventSystem.primary.general, imageCache);

    // When cast was not set up, castContext is null and so is the session manager given to the UI
    // view models. mediaRouter is null in the same case.
    SessionManager sessionManager = castContext != null ? castContext.getSessionManager() : null;
    com.jwplayer.ui.UiViewModels uiViewModels = new com.jwplayer.ui.UiViewModels(uiAppInfo, uiStateTracker, uiCallbacks,
            eventSystem.primary, eventSystem.secondary, assembledPlayer, playerAssembly.playerCommands, mainHandler,
            playbackVisibilityController, initListeners, thumbnailProvider, mediaRouter, sessionManager, imaEventBus, imageLoader,
            webViewState, coreApi, modelApi, uiCommandSender, castApi, coreRouter);
    com.jwplayer.ui.ControlsBinder controlsBinder = new com.jwplayer.ui.ControlsBinder(controlsContainer, mainHandler,
            uiViewModels, lifecycleOwner);

    // Aspect ratio limits for picture-in-picture
    Rational pipMinAspectRatio = new Rational(100, 239);
    // The two bounds are reciprocals: 100/239 is about 0.418 and 239/100 is 2.39. For example, a
    // 16:9 player at about 1.78 lies between them, while a ratio above 2.39 or below 0.418 lies
    // outside.
    Rational pipMaxAspectRatio = new Rational(239, 100);
    // The chained assignment stores the new controller on the assembled core player and in the
    // local variable. ViewBinder and PlayerImpl then receive the local variable.
    com.longtailvideo.jwplayer.pip.PipController pipController = assembledPlayer.pipController =
            new com.longtailvideo.jwplayer.pip.PipController(playerAssembly.playerCommands, uiViewModels, coreModel,
                    eventSystem.handlers.playback, eventSystem.secondary.playback, eventSystem.primary.ads,
                    pipCommandSender, jwPlayerView, pipMinAspectRatio, pipMaxAspectRatio, lifecycleOwner.getLifecycle());

    com.jwplayer.internal.CoreCommandApi coreCommandApi = new com.jwplayer.internal.CoreCommandApi(core);
    com.jwplayer.internal.AdsApi adsApi = new com.jwplayer.internal.AdsApi(context, playerAssembly.playerCommands,
            coreCommandApi, eventSystem.primary.ads, eventSystem.primary.playlist, eventSystem.primary.general, coreModel);
    LayoutSettings layoutSettings = new LayoutSettings();
    // Binds the player view to the assembled player, controls, ads and resize dispatchers, PiP
    // controller and layout settings; no reference is kept.
    new com.jwplayer.internal.ViewBinder(jwPlayerView, assembledPlayer, controlsContainer, eventSystem.primary.ads,
            eventSystem.secondary.ads, eventSystem.primary.resize, eventSystem.primary.controls,
            eventSystem.primary.general, pipController, layoutSettings, coreCommandApi, adsApi);

    tracking.TrackingAdapter trackingAdapter = new tracking.TrackingAdapter(playerAssembly.componentController);
    com.jwplayer.internal.StateApi stateApi = new com.jwplayer.internal.StateApi(core, coreModel);

    // PlayerImpl receives all eighteen secondary dispatchers, the primary viewability dispatcher
    // and the playback handler. It also takes the assembled player, the UI and PiP objects and
    // every API object built above.
    com.jwplayer.api.PlayerImpl player = new com.jwplayer.api.PlayerImpl(lifecycleOwner.getLifecycle(),
            mainHandler,
            jwPlayerView,
            webView,
            assembledPlayer,
            playerAssembly.licenseProvider,
            updateChecker,
            coreModel,
            coreFullscreenState,
            playbackStateListener,
            trackingState,
            playlistJsBridge,
            trackingInitListener,
            exoPlayerSetting,
            apiCallbacks,
            setupInitializationHandler,
            viewabilityTracker,
            eventSystem.handlers.playback,
            eventSystem.primary.viewability,
            eventSystem.secondary.playback,
            eventSystem.secondary.ads,
            eventSystem.secondary.audio,
            eventSystem.secondary.buffer,
            eventSystem.secondary.captions,
            eventSystem.secondary.controls,
            eventSystem.secondary.metadata,
            eventSystem.secondary.playlist,
            eventSystem.secondary.quality,
            eventSystem.secondary.related,
            eventSystem.secondary.sharing,
            eventSystem.secondary.pip,
            eventSystem.secondary.seek,
            eventSystem.secondary.viewability,
            eventSystem.secondary.volume,
            eventSystem.secondary.general,
            eventSystem.secondary.resize,
            eventSystem.secondary.cast,
            uiViewModels,
            playbackVisibilityController,
            controlsBinder,
            pipController,
            trackingAdapter,
            webViewState,
            coreCommandApi,
            adsApi,
            coreApi,
            modelApi,
            castApi,
            coreWebViewManager,
            stateApi,
            playerAssembly.playerCommands);

    // The caller's listener is appended last, so its notification is posted after every other
    // listener in the list; a null value is allowed here.
    initListeners.add(playerInitializedListener);

    // Fullscreen setup is wrapped in a Runnable and posted instead of run inline.
    Runnable setupUiTask = () -> setupFullscreenHandler(coreFullscreenState, jwPlayerView, context, mainHandler, lifecycleOwner);

    // Posted before the listener notifications, and messages posted without delay to one Handler
    // run in posting order. The fullscreen handler therefore exists before any onPlayerInitialized
    // call. Because this method runs on the main thread, none of these tasks run until it has
    // returned.
    mainHandler.post(setupUiTask);

    // Posts one message per non-null listener in list order. A null entry, such as a null
    // playerInitializedListener, is skipped rather than posted.
    for (JWPlayer.PlayerInitializationListener listener : initListeners) {
      if (listener != null) {
        mainHandler.post(() -> notifyPlayerInitialized(listener, player));
      }
    }

    return player;
  }

  /**
   * If the shared state already has a fullscreen handler, the method only refreshes it with the
   * player view's current layout params. When there is none and the context is an Activity, it
   * builds an ExtensibleFullscreenHandler and stores it on the state. With a non-Activity context
   * and no handler, nothing is created.
   */
  private static void setupFullscreenHandler(fullscreen.FullscreenState fullscreenState, JWPlayerView playerView,
                                             Context context, Handler handler, LifecycleOwner lifecycleOwner) {
    ViewGroup.LayoutParams layoutParams = playerView.getLayoutParams();
    FullscreenHandler currentHandler = fullscreenState.fullscreenHandler;
    // An existing handler only gets the new layout params; the null test in the next block stops
    // it from being replaced.
    if (currentHandler != null) {
      currentHandler.updateLayoutParams(layoutParams);
    }

    // Requires the context itself to be an Activity. A ContextWrapper around an Activity fails
    // instanceof, and in that case no handler is created.
    if (fullscreenState.fullscreenHandler == null && context instanceof Activity) {
      final Activity activity = (Activity) context;
      fullscreen.SystemUiHelper systemUiDelegate = new fullscreen.SystemUiHelper();
      fullscreen.OrientationHelper orientationDelegate = new fullscreen.OrientationHelper();
      fullscreen.DialogHelper dialogHelper = new fullscreen.DialogHelper();
      LayoutParamsCache viewCache = new LayoutParamsCache();
      fullscreen.FullscreenDelegateFactory layoutDelegateUtil = new fullscreen.FullscreenDelegateFactory(systemUiDelegate,
              orientationDelegate,
              dialogHelper,
              viewCache);

      // The dialog is given both the Activity and the player view's own context.
      Dialog fullscreenDialog = new fullscreen.FullscreenDialog(activity, playerView.getContext());

      Lifecycle lifecycle = lifecycleOwner.getLifecycle();

      // Works on the dialog window's decor view, so the dialog has to be created before this
      // delegate.
      SystemUiDelegate systemUiDelegateImpl = new SystemUiDelegate(activity, lifecycle, handler, fullscreenDialog.getWindow().getDecorView());

      DeviceOrientationDelegate orientationDelegateImpl = new DeviceOrientationDelegate(activity, lifecycle, handler);

      // 0 selects the dialog delegate, 1 the ListView delegate and 2 the RecyclerView delegate.
      // Starting at 0 means a view with no matching ancestor gets the dialog delegate.
      int delegateType = 0;
      ViewParent viewParent = playerView.getParent();
      // RecyclerView is looked up by class name rather than referenced directly. A null result
      // skips the RecyclerView scan entirely.
      Class<?> recyclerViewClass = util.ClassUtils.findClass("androidx.recyclerview.widget.RecyclerView", "androidx.recyclerview.widget.RecyclerView");

      // Figure out what type of layout delegate makes sense depending on where the player view is located
      // If we are within a RecyclerView, use RecyclerViewLayoutDelegate
      if (recyclerViewClass != null) {
        // Walks the whole ancestor chain and stops at the first RecyclerView. This takes
        // precedence over any ListView, so a ListView nested inside a RecyclerView still yields
        // type 2.
        while (viewParent != null) {
          if (recyclerViewClass.isInstance(viewParent)) {
            delegateType = 2;
            break;
          }

          viewParent = viewParent.getParent();
        }
      }

      // If we are within a ListView, use ListViewLayoutDelegate
      // If we are not within either, use DialogLayoutDelegate which will replace the layout parameters on the onscreen player view
      if (delegateType != 2) {
        // The walk restarts from the direct parent because the RecyclerView loop may have left
        // viewParent at null or at an outer ancestor.
        viewParent = playerView.getParent();

        while (viewParent != null) {
          if (viewParent instanceof ListView) {
            delegateType = 1;
            break;
          }

          viewParent = viewParent.getParent();
        }
      }

      LayoutDelegate layoutParamsDelegate;
      // case 0 and default share the dialog delegate, and only that delegate gets the
      // LayoutParamsCache from the delegate factory. case 2 is the last branch, so having no break
      // does not fall into another one.
      switch (delegateType) {
        case 0:
        default:
          LayoutParamsCache cache = layoutDelegateUtil.layoutParamsCache;
          layoutParamsDelegate = new DialogLayoutDelegate(playerView, fullscreenDialog, cache);
          break;
        case 1:
          layoutParamsDelegate = new ListViewLayoutDelegate(playerView, fullscreenDialog);
          break;
        case 2:
          // Only the RecyclerView delegate also takes the handler.
          layoutParamsDelegate = new RecyclerViewLayoutDelegate(playerView, handler, fullscreenDialog);
      }

      // useFullscreenLayoutFlags is copied from the state onto the new handler once, right after
      // creation. This method does not pass on later changes to the state flag.
      fullscreenState.fullscreenHandler = new ExtensibleFullscreenHandler(layoutParamsDelegate, orientationDelegateImpl, systemUiDelegateImpl);
      fullscreenState.fullscreenHandler.setUseFullscreenLayoutFlags(fullscreenState.useFullscreenLayoutFlags);
    }
  }

  /**
   * Delivers the finished player to one listener. It runs as a message posted on mainHandler after
   * createPlayer has returned.
   */
  private static void notifyPlayerInitialized(JWPlayer.PlayerInitializationListener listener,
                                              com.jwplayer.api.PlayerImpl player) {

    listener.onPlayerInitialized(player);
  }
}
