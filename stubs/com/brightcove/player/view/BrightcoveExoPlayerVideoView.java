// Stand-in for the Brightcove Player SDK (not served): the player view. It decodes nothing: start()
// runs a clock over the video's length on the main thread and emits the player events (play,
// progress every second, pause, completed) on its event emitter.
package com.brightcove.player.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.brightcove.player.event.Event;
import com.brightcove.player.event.EventEmitter;
import com.brightcove.player.event.EventEmitterImpl;
import com.brightcove.player.event.EventType;
import com.brightcove.player.model.Video;

import java.util.HashMap;
import java.util.Map;

public class BrightcoveExoPlayerVideoView extends FrameLayout {
    private static final int PROGRESS_INTERVAL_MS = 1000;
    private final EventEmitter eventEmitter = new EventEmitterImpl();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = this::onTick;
    private Video video;
    private int position;
    private boolean playing;

    public BrightcoveExoPlayerVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EventEmitter getEventEmitter() {
        return eventEmitter;
    }

    public void add(Video video) {
        this.video = video;
        this.position = 0;
        Map<String, Object> properties = new HashMap<>();
        properties.put("video", video);
        eventEmitter.emit(EventType.DID_SET_VIDEO, properties);
    }

    public void start() {
        if (video == null || playing) {
            return;
        }
        playing = true;
        eventEmitter.emit(EventType.PLAY, null);
        eventEmitter.emit(EventType.DID_PLAY, null);
        handler.postDelayed(tick, PROGRESS_INTERVAL_MS);
    }

    public void pause() {
        if (!playing) {
            return;
        }
        playing = false;
        handler.removeCallbacks(tick);
        eventEmitter.emit(EventType.PAUSE, null);
        eventEmitter.emit(EventType.DID_PAUSE, null);
    }

    public void stopPlayback() {
        playing = false;
        handler.removeCallbacks(tick);
        position = 0;
    }

    public boolean isPlaying() {
        return playing;
    }

    private void onTick() {
        // The position is never read from media. Each tick adds 1000 ms, capped at the video's
        // length, so a 2500 ms video reports 1000, 2000 and 2500, then emits completed.
        position = Math.min(position + PROGRESS_INTERVAL_MS, video.getDuration());
        Map<String, Object> properties = new HashMap<>();
        properties.put(Event.PLAYHEAD_POSITION, position);
        properties.put(Event.VIDEO_DURATION, video.getDuration());
        eventEmitter.emit(EventType.PROGRESS, properties);
        if (position >= video.getDuration()) {
            playing = false;
            eventEmitter.emit(EventType.COMPLETED, null);
        } else if (playing) {
            handler.postDelayed(tick, PROGRESS_INTERVAL_MS);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stopPlayback();
        super.onDetachedFromWindow();
    }
}
