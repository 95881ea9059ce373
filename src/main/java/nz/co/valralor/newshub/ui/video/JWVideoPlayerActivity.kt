/*
 * Plays one article's video full screen with JW Player, adding IMA VMAP ads and media-session
 * tracking. onCreate binds the views, registers every player listener once and calls loadVideo. On
 * the first run, loadStory finds the story from the "args" extra, fetches the advertising id and
 * plays a plain playlist without ads. The first TIME event records the duration, stops the player
 * and calls setupPlayer, which rebuilds it with ads and a tracker that knows the duration. The
 * fields pausedInBackground and stoppedInBackground carry lifecycle state into onResume and
 * onAdComplete, and a five-second check after BEFORE_PLAY shows the error view if playback never
 * started.
 */
package nz.co.valralor.newshub.ui.video

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcel
import android.os.Parcelable
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar

import app.base.DisposableActivity
import app.support.AdUrlBuilder
import app.support.AppUtilsKt.getAdvertisingIdSingle
import app.support.SystemUiKt.hideSystemBars
import app.support.SystemUiKt.showSystemBars
import app.ui.binding.VideoJwActivityBinding

import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.jwplayer.pub.api.JWPlayer
import com.jwplayer.pub.api.PlayerState
import com.jwplayer.pub.api.configuration.PlayerConfig
import com.jwplayer.pub.api.configuration.ads.ima.ImaVmapAdvertisingConfig
import com.jwplayer.pub.api.events.AdBreakEndEvent
import com.jwplayer.pub.api.events.AdBreakStartEvent
import com.jwplayer.pub.api.events.AdCompleteEvent
import com.jwplayer.pub.api.events.AdErrorEvent
import com.jwplayer.pub.api.events.AdImpressionEvent
import com.jwplayer.pub.api.events.AdPauseEvent
import com.jwplayer.pub.api.events.AdTimeEvent
import com.jwplayer.pub.api.events.BeforePlayEvent
import com.jwplayer.pub.api.events.BufferChangeEvent
import com.jwplayer.pub.api.events.CompleteEvent
import com.jwplayer.pub.api.events.ErrorEvent
import com.jwplayer.pub.api.events.EventType
import com.jwplayer.pub.api.events.FullscreenEvent
import com.jwplayer.pub.api.events.PauseEvent
import com.jwplayer.pub.api.events.PlayEvent
import com.jwplayer.pub.api.events.ReadyEvent
import com.jwplayer.pub.api.events.SetupErrorEvent
import com.jwplayer.pub.api.events.TimeEvent
import com.jwplayer.pub.api.events.listeners.AdvertisingEvents
import com.jwplayer.pub.api.events.listeners.VideoPlayerEvents
import com.jwplayer.pub.api.fullscreen.FullscreenHandler
import com.jwplayer.pub.api.license.LicenseUtil
import com.jwplayer.pub.api.media.playlists.PlaylistItem
import com.jwplayer.pub.view.JWPlayerView

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx3.awaitFirst
import kotlinx.coroutines.rx3.awaitSingleOrNull

import nz.co.valralor.newshub.App
import nz.co.valralor.newshub.analytic.Tracker
import nz.co.valralor.newshub.analytic.Tracker.VideoSource
import nz.co.valralor.newshub.model.story.CategoryId
import nz.co.valralor.newshub.model.story.StoryItem
import nz.co.valralor.newshub.service.dto.AbstractCategory
import nz.co.threenews.R

/**
 * Listener handlers take the activity as a parameter, but some also read fields directly; both
 * refer to the same instance.
 */
class JWVideoPlayerActivity : DisposableActivity() {

    /**
     * Launch arguments passed under the "args" extra by createIntent. writeToParcel and
     * createFromParcel must keep the same field order: catId, articleId, source.
     */
    data class ArticleVideo(
        val catId: CategoryId,
        val articleId: String,
        val source: VideoSource
    ) : Parcelable {
        override fun describeContents() = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeParcelable(catId, flags)
            dest.writeString(articleId)
            dest.writeParcelable(source, flags)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ArticleVideo> = object : Parcelable.Creator<ArticleVideo> {
                // Each read uses this class's class loader, and each `!!` makes a parcel with a
                // missing field throw instead of producing partial arguments.
                override fun createFromParcel(source: Parcel) = ArticleVideo(
                    source.readParcelable<CategoryId>(ArticleVideo::class.java.classLoader)!!,
                    source.readString()!!,
                    source.readParcelable<VideoSource>(ArticleVideo::class.java.classLoader)!!
                )

                override fun newArray(size: Int): Array<ArticleVideo?> {
                    return arrayOfNulls<ArticleVideo>(size)
                }
            }
        }
    }

    /**
     * Ad duration in seconds, taken from AD_TIME events; while it is null, onAdImpression reports
     * 0 ms.
     */
    private var adDuration: Double? = null
    /**
     * Content duration in seconds; its null state is what makes onTime rebuild the player with
     * ads, and it is set only once.
     */
    private var videoDuration: Double? = null
    /**
     * Created only by setupPlayer when ads are not skipped; before that, every `tracker?.` call
     * does nothing.
     */
    private var tracker: Tracker.MediaSession? = null
    private lateinit var binding: VideoJwActivityBinding
    private lateinit var videoView: JWPlayerView
    private lateinit var jwPlayer: JWPlayer
    private lateinit var errorView: LinearLayout
    private lateinit var loadingView: ProgressBar
    private lateinit var pausePlayButton: ImageView
    private lateinit var adOverlay: View
    /**
     * storyItem, videoSource, playlist and advertisingInfo are cached by loadStory. loadVideo
     * reuses them only when all four are non-null, so a failed advertising-id lookup makes every
     * reload fetch the story again.
     */
    private var storyItem: StoryItem? = null
    private var videoSource: VideoSource? = null
    private var playlist: List<PlaylistItem>? = null
    private var advertisingInfo: AdvertisingIdClient.Info? = null
    private var stoppedInBackground = false
    private var pausedInBackground = false
    /**
     * Coroutines run on the main thread, so loadStory can touch views; the scope is cancelled in
     * onDestroy.
     */
    private val scope = MainScope()
    // One TIME listener serves every loadStory call, so a retry does not add a second one.
    private val timeListener = VideoPlayerEvents.OnTimeListener { event -> onTime(this, videoSource!!, event) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Keeps the display awake for the whole time the activity is shown.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        binding = VideoJwActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The license is registered before the player is taken from the view and configured.
        with(LicenseUtil()) {
            val licenseKey = "YOUR_JWPLAYER_LICENSE_KEY"
            setLicenseKey(this@JWVideoPlayerActivity, licenseKey)
        }
        videoView = binding.jwVideoView
        jwPlayer = videoView.player

        errorView = binding.jwVideoError
        loadingView = binding.jwVideoLoading
        pausePlayButton = binding.jwVideoPausePlay
        adOverlay = binding.jwOverlay

        // Listeners are added once, before the first setup, and the same player object is set up
        // again later by setupPlayer.
        registerListeners(jwPlayer)

        // Only the system bars are toggled here; the other callbacks are empty, so rotation and
        // layout changes requested by the player are ignored.
        jwPlayer.setFullscreenHandler(object : FullscreenHandler {
            override fun onFullscreenRequested() {
                //called when the video has switched to fullscreen state
                hideSystemBars(this@JWVideoPlayerActivity)
            }

            override fun onFullscreenExitRequested() {
                //called when the video has exited fullscreen state
                showSystemBars(this@JWVideoPlayerActivity)
            }

            override fun onAllowRotationChanged(allowRotation: Boolean) {

            }

            override fun updateLayoutParams(layoutParams: ViewGroup.LayoutParams) {

            }

            override fun setUseFullscreenLayoutFlags(useFlags: Boolean) {

            }
        })

        // Marks the button as a friendly obstruction, so ad viewability measurement does not count
        // it as covering the ad.
        jwPlayer.friendlyAdObstructions.add(pausePlayButton)

        pausePlayButton.setOnClickListener(::onPausePlayClick)

        // The first call finds nothing cached and reads the intent extra.
        loadVideo()

        // Retry reruns loadVideo, which uses the cached data when all of it is present.
        binding.jwVideoRetry.setOnClickListener(::onReloadClick)
    }

    private fun onReloadClick(view: View) {
        loadVideo()
    }

    /**
     * Pauses the ad if the player reports PLAYING and resumes it otherwise, then shows the button
     * and restarts its three-second hide timer.
     */
    private fun onPausePlayClick(view: View) {
        jwPlayer.pauseAd(jwPlayer.state == PlayerState.PLAYING)
        pausePlayButton.setImageResource(
            if (jwPlayer.state == PlayerState.PLAYING) R.drawable.ic_jw_play
            else R.drawable.ic_jw_pause
        )
        showPausePlayButton()
    }

    /**
     * Run only by the delayed runnable, five seconds after BEFORE_PLAY, and only if no
     * BUFFER_CHANGE cancelled it. IDLE or ERROR at that point means playback never started.
     */
    private fun checkPlayerState(activity: JWVideoPlayerActivity) {
        val playerState = activity.jwPlayer.state
        if (playerState == PlayerState.IDLE || playerState == PlayerState.ERROR) {
            activity.showError("Could not load video.")
        }
    }

    /**
     * Error text takes the form "message, code:N"; showError also reports it to the tracker.
     */
    private fun onPlayerError(activity: JWVideoPlayerActivity, event: ErrorEvent) {
        activity.showError(event.message + ", code:" + event.errorCode)
    }

    private fun onAdError(activity: JWVideoPlayerActivity, event: AdErrorEvent) {
        activity.showError(event.message + ", code:" + event.code)
    }

    private fun onSetupError(activity: JWVideoPlayerActivity, event: SetupErrorEvent) {
        activity.showError(event.message + ", code:" + event.code)
    }

    private fun onFullscreenChange(activity: JWVideoPlayerActivity, event: FullscreenEvent) {
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
    }

    private fun onPlayerPause(activity: JWVideoPlayerActivity, event: PauseEvent) {
        activity.tracker?.trackPause()
    }

    private fun onPlay(activity: JWVideoPlayerActivity, event: PlayEvent) {
        activity.tracker?.trackPlay()
    }

    /**
     * Swaps the loading spinner for the player view once the player is ready.
     */
    private fun onReady(activity: JWVideoPlayerActivity, event: ReadyEvent) {
        activity.videoView.visibility = View.VISIBLE
        activity.loadingView.visibility = View.GONE
        activity.errorView.visibility = View.GONE
    }

    /**
     * The end of the content ends the activity after the tracker records completion.
     */
    private fun onComplete(activity: JWVideoPlayerActivity, event: CompleteEvent) {
        activity.tracker?.trackComplete()
        activity.finish()
    }

    /**
     * Position goes to the tracker in milliseconds: 2.5 s becomes 2500.
     */
    private fun onAdTime(activity: JWVideoPlayerActivity, event: AdTimeEvent) {
        if (event.duration != activity.adDuration) {
            activity.adDuration = event.duration
        }
        tracker?.trackPosition((event.position * 1000).toLong())
    }

    /**
     * stateCheckRunnable and stateCheckHandler are locals captured only by the BUFFER_CHANGE and
     * BEFORE_PLAY lambdas, which share them as state.
     */
    private fun registerListeners(jwPlayer: JWPlayer) {

        val activity = this
        jwPlayer.addListener(EventType.AD_PAUSE, AdvertisingEvents.OnAdPauseListener { event: AdPauseEvent -> onAdPause(activity, event) })
        jwPlayer.addListener(EventType.AD_BREAK_END, AdvertisingEvents.OnAdBreakEndListener { event: AdBreakEndEvent -> onAdBreakEnd(activity, event) })
        jwPlayer.addListener(EventType.AD_COMPLETE, AdvertisingEvents.OnAdCompleteListener { event: AdCompleteEvent -> onAdComplete(activity, event) })
        jwPlayer.addListener(EventType.AD_BREAK_START, AdvertisingEvents.OnAdBreakStartListener { event: AdBreakStartEvent -> onAdBreakStart(activity, event) })
        jwPlayer.addListener(EventType.AD_IMPRESSION, AdvertisingEvents.OnAdImpressionListener { event: AdImpressionEvent -> onAdImpression(activity, event) })
        jwPlayer.addListener(EventType.AD_TIME, AdvertisingEvents.OnAdTimeListener { event: AdTimeEvent -> onAdTime(activity, event) })
        jwPlayer.addListener(EventType.COMPLETE, VideoPlayerEvents.OnCompleteListener { event: CompleteEvent -> onComplete(activity, event) })
        jwPlayer.addListener(EventType.READY, VideoPlayerEvents.OnReadyListener { event: ReadyEvent -> onReady(activity, event) })
        jwPlayer.addListener(EventType.PLAY, VideoPlayerEvents.OnPlayListener { event: PlayEvent -> onPlay(activity, event) })
        jwPlayer.addListener(EventType.PAUSE, VideoPlayerEvents.OnPauseListener { event: PauseEvent -> onPlayerPause(activity, event) })
        jwPlayer.addListener(EventType.FULLSCREEN, VideoPlayerEvents.OnFullscreenListener { event: FullscreenEvent -> onFullscreenChange(activity, event) })
        jwPlayer.addListener(EventType.ERROR, VideoPlayerEvents.OnErrorListener { event: ErrorEvent -> onPlayerError(activity, event) })
        jwPlayer.addListener(EventType.SETUP_ERROR, VideoPlayerEvents.OnSetupErrorListener { event: SetupErrorEvent -> onSetupError(activity, event) })
        jwPlayer.addListener(EventType.AD_ERROR, AdvertisingEvents.OnAdErrorListener { event: AdErrorEvent -> onAdError(activity, event) })
        var stateCheckRunnable: Runnable? = null
        var stateCheckHandler: Handler? = null
        // Any buffer change means loading has progressed, so the pending five-second check is
        // dropped.
        jwPlayer.addListener(EventType.BUFFER_CHANGE, VideoPlayerEvents.OnBufferChangeListener { event: BufferChangeEvent ->
            // Stop checking player state
            val runnable = stateCheckRunnable
            if (runnable != null) {
                stateCheckHandler?.removeCallbacksAndMessages(null)
                stateCheckHandler?.removeCallbacks(runnable)
                stateCheckRunnable = null
                stateCheckHandler = null
            }
        })
        // Each BEFORE_PLAY clears the previous handler's pending check and makes a new handler, so
        // only the latest check can fire.
        jwPlayer.addListener(EventType.BEFORE_PLAY, AdvertisingEvents.OnBeforePlayListener { event: BeforePlayEvent ->
            stateCheckHandler?.removeCallbacksAndMessages(null)
            stateCheckHandler = Handler(Looper.getMainLooper())

            stateCheckRunnable = Runnable {
                checkPlayerState(activity)
            }
            // Check the player state once after five seconds
            stateCheckHandler?.postDelayed(stateCheckRunnable!!, 5000)
        })
    }

    /**
     * The ad position goes to the tracker as its ordinal and the content position in milliseconds.
     * The overlay is shown so that taps can toggle the pause/play button.
     */
    private fun onAdBreakStart(activity: JWVideoPlayerActivity, event: AdBreakStartEvent) {
        // A stop before this break does not concern its ads; only a stop during it does.
        stoppedInBackground = false
        tracker?.trackAdBreakStart(event.adPosition.ordinal, (event.player.position * 1000).toLong())
        adOverlay.visibility = View.VISIBLE
        adOverlay.setOnClickListener(::onAdOverlayClick)
    }

    private fun onAdOverlayClick(view: View) {
        togglePausePlayButton()
    }

    /**
     * Hides the ad controls. If the activity was stopped during this break, the video is reloaded
     * with restarting = true, which skips ads in setupPlayer so the break is not played again.
     */
    private fun onAdComplete(activity: JWVideoPlayerActivity, event: AdCompleteEvent) {
        activity.tracker?.trackAdComplete()
        binding.root.setOnClickListener(null)
        pausePlayButton.visibility = View.GONE
        adOverlay.visibility = View.GONE

        if (stoppedInBackground) {
            stoppedInBackground = false
            loadVideo(true)
        }
    }

    private fun onAdBreakEnd(activity: JWVideoPlayerActivity, event: AdBreakEndEvent) {
        activity.tracker?.trackAdBreakEnd()
    }

    private fun onAdPause(activity: JWVideoPlayerActivity, event: AdPauseEvent) {
        activity.tracker?.trackPause()
    }

    private fun onAdImpression(activity: JWVideoPlayerActivity, event: AdImpressionEvent) {
        // Null title or id is sent as an empty string. Duration is truncated before scaling:
        // adDuration 15.7 gives 15000 ms.
        tracker?.trackAdImpression((event.adTitle ?: ""), event.adId ?: "", event.adPosition.ordinal, 1000 * (adDuration?.toLong() ?: 0L))
    }

    /**
     * A single instance, so that removeCallbacks can cancel an earlier scheduled hide.
     */
    private val hidePausePlayRunnable = Runnable {
        hidePausePlayButton()
    }

    private fun hidePausePlayButton() {
        pausePlayButton.visibility = View.GONE
    }

    /**
     * Every call restarts the timer, so the button hides three seconds after it was last shown.
     */
    private fun showPausePlayButton() {
        pausePlayButton.visibility = View.VISIBLE
        pausePlayButton.removeCallbacks(hidePausePlayRunnable)
        pausePlayButton.postDelayed(hidePausePlayRunnable, 3000)
    }

    /**
     * Toggled by taps on the ad overlay.
     */
    private fun togglePausePlayButton() {
        if (pausePlayButton.visibility != View.VISIBLE) {
            showPausePlayButton()
        } else {
            hidePausePlayButton()
        }
    }

    /**
     * Stops the player first. When all cached data is present, restarting is passed on as skipAds;
     * otherwise the story is loaded again. Missing args finish the activity, scope cancellation is
     * ignored, and any other failure shows the error view.
     */
    private fun loadVideo(restarting: Boolean = false) {
        scope.launch {
            try {
                jwPlayer.stop()
                if (playlist != null && storyItem != null && videoSource != null && advertisingInfo != null)
                    setupPlayer(playlist!!, storyItem!!, videoSource!!, advertisingInfo, restarting)
                else {
                    val args: ArticleVideo = intent.getParcelableExtra("args") ?: run {
                        finish()
                        return@launch
                    }
                    loadStory(args.catId, args.articleId, args.source)
                }
            } catch (ce: CancellationException) {
                // Ignore cancellation of the scope.
            } catch (t: Throwable) {
                showError(t.message ?: "No error message.")
            }
        }
    }

    override fun onPause() {
        // Ads and content are paused only while playing, so a paused player is not toggled back
        // on. onResume plays again what was paused here.
        if (jwPlayer.state == PlayerState.PLAYING) {
            // Pauses both the ad and the content, because either one may be the item playing.
            jwPlayer.pauseAd(true)
            jwPlayer.pause()
            pausedInBackground = true
        }
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        if (pausedInBackground) {
            pausedInBackground = false
            jwPlayer.play()
        }
    }

    override fun onStop() {
        // This flag is only consumed by onAdComplete, which uses it to restart playback without
        // ads; the next ad break clears it.
        stoppedInBackground = true
        super.onStop()
    }

    /**
     * In fullscreen, back only leaves fullscreen; otherwise it restores portrait, records the
     * close and lets the activity finish.
     */
    override fun onBackPressed() {
        if (jwPlayer.fullscreen) {
            jwPlayer.setFullscreen(false, false)
        } else {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            tracker?.trackClose()
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling the scope makes a running loadStory throw CancellationException, which
        // loadVideo ignores.
        scope.cancel()
    }

    /**
     * Looks the story up in its category first, then in the dashboard category if it was not found
     * there. The activity finishes if the story is still missing or has no JW streaming URL.
     */
    private suspend fun loadStory(catId: CategoryId, articleId: String, videoSource: VideoSource) {
        loadingView.visibility = View.VISIBLE
        videoView.visibility = View.GONE
        errorView.visibility = View.GONE
        this.videoSource = videoSource

        // awaitFirst takes only the first emission; `.first` is the category half of the pair.
        val category: AbstractCategory = App.getInstance().getStoryRepository().loadCategory(catId, false).awaitFirst().first
        storyItem = category.findStory(articleId)

        if (storyItem == null && catId != CategoryId.Dashboard.INSTANCE) {
            val dashboard: AbstractCategory = App.getInstance().getStoryRepository().loadCategory(CategoryId.Dashboard.INSTANCE, false).awaitFirst().first
            storyItem = dashboard.findStory(articleId)
        }

        // A local copy lets the compiler smart-cast the field to non-null.
        val storyItem = storyItem
        if (storyItem == null) {
            finish()
            return
        }

        val streamingUrl = storyItem.videoRenditions?.jwPlayer?.streamingUrl

        // Errors from the lookup complete the stream empty, so advertisingInfo becomes null
        // instead of the load failing.
        advertisingInfo = getAdvertisingIdSingle(this).onErrorComplete().awaitSingleOrNull()

        if (streamingUrl != null) {

            // Played without ads only to learn the duration from the first TIME event; onTime then
            // rebuilds the player.
            val item: PlaylistItem = PlaylistItem.Builder()
                .file(streamingUrl)
                .build()
            playlist = listOf(item)
            jwPlayer.setup(PlayerConfig.Builder().playlist(playlist).build())
            jwPlayer.play()
            // The same listener is added on every loadStory call, so it is registered once. After
            // the first call, videoDuration is already set, so later TIME events only track
            // position and never trigger another rebuild.
            jwPlayer.addListener(EventType.TIME, timeListener)
        } else {
            finish()
        }
    }

    /**
     * On the first event, the duration is recorded and the player is rebuilt with ads; later
     * events report position in milliseconds. The tracker gets duration truncated to whole
     * seconds: 92.4 s gives 92000 ms.
     */
    private fun onTime(activity: JWVideoPlayerActivity, videoSource: VideoSource, event: TimeEvent) {
        if (activity.videoDuration == null) {
            activity.videoDuration = event.duration
            activity.jwPlayer.stop()
            activity.setupPlayer(playlist!!, storyItem!!, videoSource, advertisingInfo)
        } else {
            activity.tracker?.trackPosition((event.position * 1000).toLong())
        }
    }

    /**
     * With skipAds, only the playlist is used and the existing tracker is kept without a new
     * trackStart. Otherwise, the VMAP tag is built from the story's adParams (an empty map if
     * there are none) and the advertising info, and a new started tracker replaces the old one.
     */
    private fun setupPlayer(playlist: List<PlaylistItem>, storyItem: StoryItem, videoSource: VideoSource, advertisingInfo: AdvertisingIdClient.Info?, skipAds: Boolean = false) {

        val config = if (skipAds) {
            PlayerConfig.Builder()
                .playlist(playlist)
                .build()
        } else {

            val config = ImaVmapAdvertisingConfig.Builder()
                .tag(AdUrlBuilder.INSTANCE.buildAdUrl(storyItem.videoRenditions?.adParams ?: emptyMap<Any, Any>(), advertisingInfo))
                .build()

            tracker = App.getInstance().getTracker().createVideoTracker(
                storyItem,
                (videoDuration?.toLong() ?: 0L) * 1000,
                videoSource
            ).also { mediaTracker ->
                mediaTracker.trackStart()
            }

            PlayerConfig.Builder()
                .playlist(playlist)
                .advertisingConfig(config)
                .build()
        }

        // Applies the new configuration and starts playback right away.
        jwPlayer.setup(config)
        jwPlayer.play()
    }

    /**
     * Records the error with the tracker, then hides the player, button and spinner so only the
     * error view is visible.
     */
    private fun showError(message: String) {
        tracker?.trackError("JWPlayer error: $message")
        videoView.visibility = View.GONE
        pausePlayButton.visibility = View.GONE
        loadingView.visibility = View.GONE
        errorView.visibility = View.VISIBLE
    }

    override fun onUserInteraction() {
        super.onUserInteraction()
        // Every touch or key interaction in the activity is reported to the app tracker.
        App.getInstance().getTracker().trackChartbeatInteraction()
    }

    companion object {
        /**
         * Stores the arguments under "args", the same key that loadVideo reads.
         */
        fun createIntent(context: Context, args: ArticleVideo) = Intent(context, JWVideoPlayerActivity::class.java).putExtra("args", args)
    }
}
