/*
 * Plays a live HLS stream in a full-screen JW Player and reports playback to an analytics tracker.
 * onCreate binds the views, wires the tap-to-show control overlay and calls loadStreamFromIntent,
 * which launches loadVideoCloud on a main-thread scope. That coroutine waits for a playable
 * broadcast program, stores a new media tracker in the shared mediaTracker field, configures the
 * player with a single playlist item and starts playback. Player events reach the companion
 * handlers, which update the tracker and switch between the loading, video and error views. The
 * retry button reruns the same load from the intent.
 */
package nz.co.valralor.newshub.ui.video

import kotlinx.coroutines.rx3.awaitFirst
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.os.Parcelable
import android.text.format.DateUtils
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import app.base.DisposableActivity
import app.support.ValueHolder
import com.jwplayer.pub.api.JWPlayer
import com.jwplayer.pub.api.configuration.PlayerConfig
import com.jwplayer.pub.api.configuration.UiConfig
import com.jwplayer.pub.api.events.CompleteEvent
import com.jwplayer.pub.api.events.ErrorEvent
import com.jwplayer.pub.api.events.EventType
import com.jwplayer.pub.api.events.PauseEvent
import com.jwplayer.pub.api.events.PlayEvent
import com.jwplayer.pub.api.events.ReadyEvent
import com.jwplayer.pub.api.events.TimeEvent
import com.jwplayer.pub.api.events.listeners.VideoPlayerEvents
import com.jwplayer.pub.api.license.LicenseUtil
import com.jwplayer.pub.api.media.playlists.PlaylistItem
import com.jwplayer.pub.view.JWPlayerView
import app.ui.binding.VideoJwActivityBinding
import java.util.concurrent.CancellationException
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.parcelize.Parcelize
import nz.co.valralor.newshub.App
import nz.co.valralor.newshub.analytic.Tracker
import nz.co.valralor.newshub.model.misc.BroadcastProgram
import nz.co.valralor.newshub.model.misc.VideoRenditions
import app.support.SystemUiKt.hideSystemBars
import app.support.SystemUiKt.showSystemBars

class LiveVideoPlayerActivity : DisposableActivity() {

    //region Lifecycle
    //-----------------------------------------------------------------------------------

    private lateinit var binding: VideoJwActivityBinding

    /**
     * These views are lateinit and assigned in onCreate, so every handler and load step relies on
     * onCreate having run first.
     */
    private lateinit var videoView: JWPlayerView
    private lateinit var jwPlayer: JWPlayer
    private lateinit var errorView: LinearLayout
    private lateinit var loadingView: ProgressBar
    private lateinit var playerControlsView: ConstraintLayout

    /**
     * Null until a load gets past the broadcast wait, then set anew by each load, retries
     * included.
     */
    private var mediaTracker: Tracker.MediaSession? = null
    /**
     * Guards addPlayerListeners so a retry does not register a second set of listeners, which
     * would report each event twice.
     */
    private var listenersAdded = false

    /**
     * Loads run on the main thread, so loadVideoCloud can change views directly; the scope is
     * cancelled in onDestroy.
     */
    private val scope = MainScope()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Keeps the screen awake while the activity is showing.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        binding = VideoJwActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        LicenseUtil().setLicenseKey(this, "YOUR_JWPLAYER_LICENSE_KEY")
        videoView = binding.jwVideoView
        // The player comes from the view, so setup, play and pause in this class all act on the
        // view's own player.
        jwPlayer = videoView.player
        playerControlsView = binding.jwPlayerControls.root
        errorView = binding.jwVideoError
        loadingView = binding.jwVideoLoading

        setupControls()
        loadStreamFromIntent(intent)
        binding.jwVideoRetry.setOnClickListener(::onRetryClick)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling the scope stops a load still waiting in awaitFirst; the resulting
        // CancellationException is ignored in loadStreamFromIntent.
        scope.cancel()
    }

    override fun onBackPressed() {
        // mediaTracker is null if no load got past the broadcast wait, so then no close is
        // recorded; orientation is set back to portrait before leaving.
        mediaTracker?.trackClose()
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        super.onBackPressed()
    }

    //-----------------------------------------------------------------------------------
    //endregion


    //region Video Loading
    //-----------------------------------------------------------------------------------

    @Parcelize
    data class LiveStream(
        val cloud: VideoRenditions.VideoCloud,
    ) : Parcelable

    companion object {
        fun createIntent(context: Context, args: LiveStream): Intent {
            // The stream is stored under the "args" key that loadStreamFromIntent reads back, so
            // both places must use the same key.
            return Intent(context, LiveVideoPlayerActivity::class.java).putExtra("args", args)
        }

        /**
         * The handlers take the activity as a parameter; addPlayerListeners passes the current
         * instance. A completed stream is recorded and then closes the player.
         */
        private fun handleComplete(tracker: Tracker.MediaSession, activity: LiveVideoPlayerActivity, event: CompleteEvent) {
            tracker.trackComplete()
            activity.finish()
        }

        /**
         * Only a fixed message reaches the tracker, not the event's details; the video is hidden
         * and the error view shown.
         */
        private fun handleError(tracker: Tracker.MediaSession, activity: LiveVideoPlayerActivity, event: ErrorEvent) {
            tracker.trackError("JWPlayer error")
            activity.videoView.visibility = View.GONE
            activity.errorView.visibility = View.VISIBLE
        }

        /**
         * Ready swaps the loading spinner for the video view that loadVideoCloud hid.
         */
        private fun handleReady(activity: LiveVideoPlayerActivity, event: ReadyEvent) {
            activity.videoView.visibility = View.VISIBLE
            activity.loadingView.visibility = View.GONE
        }

        private fun handlePlay(tracker: Tracker.MediaSession, event: PlayEvent) {
            tracker.trackPlay()
        }

        private fun handlePause(tracker: Tracker.MediaSession, event: PauseEvent) {
            tracker.trackPause()
        }

        private fun handleTime(tracker: Tracker.MediaSession, event: TimeEvent) {
            // The reported position is wall-clock time since UTC midnight, not the stream's own
            // time: 3,600,500 ms past midnight gives 3600500, and the value wraps to 0 each day.
            val position = System.currentTimeMillis() % DateUtils.DAY_IN_MILLIS
            tracker.trackPosition(position)
        }
    }

    // The listeners report to the tracker of the latest load.
    private fun addPlayerListeners(player: JWPlayer) {
        // Each lambda reads mediaTracker when the event fires and asserts it is set; only READY
        // does without the tracker.
        player.addListener(EventType.COMPLETE, VideoPlayerEvents.OnCompleteListener { handleComplete(mediaTracker!!, this, it) })
        player.addListener(EventType.ERROR, VideoPlayerEvents.OnErrorListener { handleError(mediaTracker!!, this, it) })
        player.addListener(EventType.READY, VideoPlayerEvents.OnReadyListener { handleReady(this, it) })
        player.addListener(EventType.PLAY, VideoPlayerEvents.OnPlayListener { handlePlay(mediaTracker!!, it) })
        player.addListener(EventType.PAUSE, VideoPlayerEvents.OnPauseListener { handlePause(mediaTracker!!, it) })
        player.addListener(EventType.TIME, VideoPlayerEvents.OnTimeListener { handleTime(mediaTracker!!, it) })
    }

    private fun setupControls() {

        playerControlsView.visibility = View.VISIBLE
        // The first hide comes after 6000 ms; each later showControls call uses 3000 ms.
        playerControlsView.postDelayed(hideControlsTask, 6000)

        // A tap anywhere on the root shows the controls and restarts the hide timer.
        binding.root.setOnClickListener(::onPlayerClick)

        // Every action from the control overlay goes to onControlAction.
        PlayerControls(playerControlsView).actions.observe(this) { onControlAction(it) }
    }

    private fun onPlayerClick(v: View) = showControls()

    /**
     * Every action, even CLOSE, first restarts the hide timer. A null action does nothing else.
     */
    private fun onControlAction(action: PlayerControls.PlayerAction?) {
        showControls()
        when (action) {
            PlayerControls.PlayerAction.PAUSE -> jwPlayer.pause()
            PlayerControls.PlayerAction.PLAY -> jwPlayer.play()
            PlayerControls.PlayerAction.CLOSE -> {
                mediaTracker?.trackClose()
                finish()
            }
            // EXPAND and MINIMISE only hide or show the system bars; the player and orientation
            // are left as they are.
            PlayerControls.PlayerAction.EXPAND -> hideSystemBars(this)
            PlayerControls.PlayerAction.MINIMISE -> showSystemBars(this)
            null -> {}
        }
    }

    private fun onRetryClick(v: View) {
        // A retry reads the same intent extra, so it reloads the same stream and, once the
        // broadcast wait passes, creates a new tracker.
        loadStreamFromIntent(intent)
    }

    /**
     * Changes views and the player between suspensions, so it is launched only on the main scope
     * by loadStreamFromIntent.
     */
    private suspend fun loadVideoCloud(cloud: VideoRenditions.VideoCloud?) {
        // Reset the display
        loadingView.visibility = View.VISIBLE
        videoView.visibility = View.GONE
        errorView.visibility = View.GONE

        // Wait for the first broadcast program that has been set
        val broadcast = (App
            .getInstance()
            .getAppParamsRepository()
            .currentProgramUpdates()
            .filter(PlayableFilter)
            .awaitFirst() as ValueHolder<*>)
            .value as BroadcastProgram?

        if (broadcast == null) {
            // If the held value is null the activity closes before any tracker is created.
            finish()
            return
        }

        // The tracker is stored before the url check and before listeners are added, so the
        // listener lambdas find mediaTracker set once playback starts.
        val tracker = App
            .getInstance()
            .getTracker()
            .createLiveTracker(broadcast)
            .also { mediaTracker = it }

        tracker.setTitle(broadcast.title)

        val url = cloud?.hlsUrl

        // Without a stream url there is nothing to play
        if (cloud == null || url == null) {
            finish()
            return
        }

        //--- We have all content we'll need for playback. ------------------

        val renditions: MutableList<PlaylistItem> = mutableListOf()

        // The playlist holds this one item, carrying the HLS url and the stream's media id.
        val item = PlaylistItem.Builder()
            .file(url)
            .mediaId(cloud.brightcoveId)
            .build()

        renditions.add(item)

        // The player's built-in controls are hidden; the overlay in playerControlsView drives play
        // and pause instead.
        val config = PlayerConfig.Builder()
            .uiConfig(UiConfig.Builder().hideAllControls().build())
            .playlist(renditions)
            .build()

        // Setup runs on every load, retries included, while the listener registration below runs
        // once.
        jwPlayer.setup(config)

        // Listeners are added after the first setup and before play, so the tracker sees the play
        // that follows. A retry keeps them.
        if (!listenersAdded) {
            addPlayerListeners(jwPlayer)
            listenersAdded = true
        }

        // Playback starts right after setup; READY and PLAY then arrive through the listeners.
        jwPlayer.play()
    }

    private fun loadStreamFromIntent(intent: Intent) {
        // If the extra is missing, stream is null and loadVideoCloud still waits for a broadcast
        // before finishing at the url check.
        val stream = intent.getParcelableExtra<LiveStream>("args")
        scope.launch {
            try {
                // Failures here include awaitFirst throwing when the program stream completes
                // without a matching value, and a failed cast of the held value.
                loadVideoCloud(stream?.cloud)
            } catch (cause: CancellationException) {
                // do nothing...
            } catch (cause: Throwable) {
                // Any other failure shows the error view
                mediaTracker?.trackError("JWPlayer error")
                // Unlike handleError, this path also hides the controls and the loading spinner.
                videoView.visibility = View.GONE
                playerControlsView.visibility = View.GONE
                loadingView.visibility = View.GONE
                errorView.visibility = View.VISIBLE
            }
        }
    }

    private fun showControls() {
        playerControlsView.visibility = View.VISIBLE
        // Removing the pending task first makes each call restart the countdown instead of
        // stacking hides.
        playerControlsView.removeCallbacks(hideControlsTask)
        playerControlsView.postDelayed(hideControlsTask, 3000)
    }

    private fun hideControls() {
        playerControlsView.visibility = View.GONE
    }

    /**
     * One instance, created with the activity before onCreate runs, so removeCallbacks in
     * showControls matches the Runnable that was posted.
     */
    private val hideControlsTask = Runnable(::hideControls)

    //-----------------------------------------------------------------------------------
    //endregion

}
