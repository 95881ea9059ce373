/*
 * Inflates or binds the video screen layout and exposes its error group, progress bar, retry
 * button and player view under a frame-layout root. Both inflate overloads end in bind, which
 * looks the four views up in that order and stops at the first missing one, throwing a
 * NullPointerException whose message carries that view's resource name. No other binding is nested
 * in this one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.welveza.android.widget.Button;
import com.brightcove.player.view.BrightcoveExoPlayerVideoView;

import nz.co.threenews.R;

public final class VideoActivityBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout videoError;

  @NonNull
  public final ProgressBar videoProgress;

  @NonNull
  public final Button videoRetry;

  @NonNull
  public final BrightcoveExoPlayerVideoView videoView;

  private VideoActivityBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout videoError,
      @NonNull ProgressBar videoProgress, @NonNull Button videoRetry,
      @NonNull BrightcoveExoPlayerVideoView videoView) {
    this.rootView = rootView;
    this.videoError = videoError;
    this.videoProgress = videoProgress;
    this.videoRetry = videoRetry;
    this.videoView = videoView;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; attachment, when wanted, is done by addView, so bind
    // receives the inflated root itself and not the parent the inflater would otherwise return.
    View root = inflater.inflate(R.layout.activity_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.video_error;
      LinearLayout videoError = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (videoError == null) {
        break missingId;
      }

      id = R.id.video_progress;
      ProgressBar videoProgress = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (videoProgress == null) {
        break missingId;
      }

      id = R.id.video_retry;
      // Cast to the welveza Button, so the layout's view must be that class, not a plain Android
      // Button.
      Button videoRetry = (Button) ViewBindings.findChildViewById(rootView, id);
      if (videoRetry == null) {
        break missingId;
      }

      id = R.id.video_view;
      // video_view is checked last, so a layout lacking both video_error and video_view reports
      // only video_error.
      BrightcoveExoPlayerVideoView videoView = (BrightcoveExoPlayerVideoView) ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      return new VideoActivityBinding((FrameLayout) rootView, videoError, videoProgress, videoRetry,
          videoView);
    }
    // getResourceName turns the int id left by the failed lookup into its full resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
