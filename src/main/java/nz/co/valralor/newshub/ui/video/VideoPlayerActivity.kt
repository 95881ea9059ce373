/*
 * Plays an article's video full screen, switching between a loading spinner, the Brightcove view
 * and an error view with a retry button. onCreate subscribes to player events and calls loadVideo,
 * which runs loadStory on a main-thread coroutine scope that onDestroy cancels. loadStory finds
 * the story, fetches its Brightcove Video, creates the media tracker and starts playback. Player
 * events then feed that tracker, so events that arrive before it exists go untracked. A load
 * failure or a player ERROR event shows the error view, and retry repeats the whole load.
 */
package nz.co.valralor.newshub.ui.video

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.ProgressBar

import app.base.DisposableActivity
import app.base.LifecycleEvent
import app.support.BrightcoveObservablesKt
import app.ui.binding.VideoActivityBinding

import com.brightcove.player.event.Event
import com.brightcove.player.event.EventType
import com.brightcove.player.model.Video
import com.brightcove.player.view.BrightcoveExoPlayerVideoView

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx3.await
import kotlinx.coroutines.rx3.awaitFirst
import kotlinx.parcelize.Parcelize

import nz.co.valralor.newshub.App
import nz.co.valralor.newshub.analytic.Tracker
import nz.co.valralor.newshub.analytic.Tracker.VideoSource
import nz.co.valralor.newshub.model.story.CategoryId
import nz.co.valralor.newshub.model.story.StoryItem
import nz.co.valralor.newshub.service.dto.AbstractCategory

/**
 * Plays an article's Brightcove video: the story is loaded from its category, its Brightcove id is
 * looked up in the catalog and the video plays in the Brightcove view.
 */
class VideoPlayerActivity : DisposableActivity() {

    /**
     * ArticleVideo is the only case; createIntent stores it under the "args" extra and loadVideo
     * reads it back.
     */
    sealed class Arguments : Parcelable {
        @Parcelize
        data class ArticleVideo(
            val catId: CategoryId,
            val articleId: String,
            val source: VideoSource
        ) : Arguments()
    }

    /**
     * Null until loadStory has fetched the video, so the tracker?. calls before that do nothing.
     */
    private var tracker: Tracker.MediaSession? = null
    private lateinit var binding: VideoActivityBinding
    private lateinit var videoView: BrightcoveExoPlayerVideoView
    private lateinit var errorView: LinearLayout
    private lateinit var loadingView: ProgressBar
    /**
     * Runs on the main thread, which lets loadStory change view visibility directly between
     * suspending calls.
     */
    private val scope = MainScope()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The screen stays on while this activity's window is showing.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        binding = VideoActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        videoView = binding.videoView
        errorView = binding.videoError
        loadingView = binding.videoProgress

        bindLifecycle(
            BrightcoveObservablesKt.observeEvents(videoView.eventEmitter, EventType.DID_PLAY, EventType.DID_PAUSE, EventType.PROGRESS, EventType.COMPLETED, EventType.ERROR)
                .subscribe { event -> onPlayerEvent(event as Event) },
            LifecycleEvent.CreateDestroy
        )

        // The first load starts before the retry button gets its listener; a retry runs the same
        // loadVideo path.
        loadVideo()

        binding.videoRetry.setOnClickListener(::onReloadClick)
    }

    private fun onReloadClick(view: View) {
        loadVideo()
    }

    /**
     * The activity closes as soon as the video completes.
     */
    private fun onPlayerEvent(event: Event) {
        when (event.type) {
            EventType.DID_PLAY -> tracker?.trackPlay()
            EventType.DID_PAUSE -> tracker?.trackPause()
            // The integer PLAYHEAD_POSITION property is widened to Long for the tracker, e.g.
            // 12000 becomes 12000L.
            EventType.PROGRESS -> tracker?.trackPosition(event.getIntegerProperty(Event.PLAYHEAD_POSITION).toLong())
            EventType.COMPLETED -> {
                tracker?.trackComplete()
                finish()
            }
            EventType.ERROR -> showError(event.properties[Event.ERROR_MESSAGE]?.toString() ?: "No error message.")
        }
    }

    private fun loadVideo() {
        scope.launch {
            try {
                // Without the "args" extra the activity just closes; return@launch ends the
                // coroutine without showing the error view.
                val args: Arguments.ArticleVideo = intent.getParcelableExtra("args") ?: run {
                    finish()
                    return@launch
                }
                loadStory(args.catId, args.articleId, args.source)
            } catch (ce: CancellationException) {
                // Ignore cancellation of the scope.
            } catch (t: Throwable) {
                // Any other failure, such as a repository or catalog error, shows the retry view.
                showError(t.message ?: "No error message.")
            }
        }
    }

    override fun onBackPressed() {
        // Only a back press reports a close; the finish() calls on completion or on a missing
        // story do not.
        tracker?.trackClose()
        super.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling makes a running load throw CancellationException, which loadVideo swallows.
        scope.cancel()
    }

    private suspend fun loadStory(catId: CategoryId, articleId: String, videoSource: VideoSource) {
        loadingView.visibility = View.VISIBLE
        videoView.visibility = View.GONE
        errorView.visibility = View.GONE

        // Suspends until the repository's first emission and takes the category from the first
        // element of that pair.
        val category: AbstractCategory = App.getInstance().getStoryRepository().loadCategory(catId, false).awaitFirst().first
        var storyItem: StoryItem? = category.findStory(articleId)

        // Stories not found in their own category are looked up in the Dashboard as a fallback.
        if (storyItem == null && catId != CategoryId.Dashboard.INSTANCE) {
            val dashboard: AbstractCategory = App.getInstance().getStoryRepository().loadCategory(CategoryId.Dashboard.INSTANCE, false).awaitFirst().first
            storyItem = dashboard.findStory(articleId)
        }

        // With no story or no Brightcove id there is nothing to play, so the activity closes.
        val videoId = storyItem?.videoRenditions?.brightcove?.url
        if (storyItem == null || videoId == null) {
            finish()
            return
        }

        // await() suspends until the single succeeds; a failure is thrown into loadVideo's catch
        // and shows the error view.
        val video = BrightcoveObservablesKt.fetchVideoByIdWithDefaults(videoId, null, null, null, 14, null).await() as Video

        // The tracker is created from the fetched video's duration and reports its start before
        // the video is added to the view.
        tracker = App.getInstance().getTracker().createVideoTracker(storyItem, video.duration.toLong(), videoSource).also { mediaTracker ->
            mediaTracker.trackStart()
        }

        videoView.add(video)
        // The spinner gives way to the player only once the video has been added.
        loadingView.visibility = View.GONE
        videoView.visibility = View.VISIBLE
        videoView.start()
    }

    private fun showError(message: String) {
        // A failure before the video was fetched leaves tracker null, so only the view state
        // changes.
        tracker?.trackError("Brightcove error: $message")
        videoView.visibility = View.GONE
        loadingView.visibility = View.GONE
        errorView.visibility = View.VISIBLE
    }

    override fun onUserInteraction() {
        super.onUserInteraction()
        // Every touch or key interaction with this activity is reported to the tracker.
        App.getInstance().getTracker().trackChartbeatInteraction()
    }

    companion object {
        /**
         * The extra key must stay "args", the key loadVideo reads.
         */
        fun createIntent(context: Context, args: Arguments) = Intent(context, VideoPlayerActivity::class.java).putExtra("args", args)
    }
}
