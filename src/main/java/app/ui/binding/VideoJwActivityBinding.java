/*
 * Inflates or binds the JW Player video screen and keeps typed references to its overlay, embedded
 * player controls, error group, loading bar, pause-play image, retry button and player view under
 * a frame-layout root. inflate attaches the root itself when asked and then hands it to bind. bind
 * looks up the seven children in a fixed order and passes the controls child to
 * PlayerControlsBinding.bind, so a control missing inside it throws with that inner id. Any other
 * missing child throws a NullPointerException naming its own id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.welveza.android.widget.Button;
import com.jwplayer.pub.view.JWPlayerView;

import nz.co.threenews.R;

public final class VideoJwActivityBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * jwOverlay is typed as a plain View, so any view class is accepted under jw_overlay.
   */
  @NonNull
  public final View jwOverlay;

  @NonNull
  public final PlayerControlsBinding jwPlayerControls;

  @NonNull
  public final LinearLayout jwVideoError;

  @NonNull
  public final ProgressBar jwVideoLoading;

  @NonNull
  public final ImageView jwVideoPausePlay;

  @NonNull
  public final Button jwVideoRetry;

  @NonNull
  public final JWPlayerView jwVideoView;

  private VideoJwActivityBinding(@NonNull FrameLayout rootView, @NonNull View jwOverlay,
      @NonNull PlayerControlsBinding jwPlayerControls, @NonNull LinearLayout jwVideoError,
      @NonNull ProgressBar jwVideoLoading, @NonNull ImageView jwVideoPausePlay,
      @NonNull Button jwVideoRetry, @NonNull JWPlayerView jwVideoView) {
    this.rootView = rootView;
    this.jwOverlay = jwOverlay;
    this.jwPlayerControls = jwPlayerControls;
    this.jwVideoError = jwVideoError;
    this.jwVideoLoading = jwVideoLoading;
    this.jwVideoPausePlay = jwVideoPausePlay;
    this.jwVideoRetry = jwVideoRetry;
    this.jwVideoView = jwVideoView;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoJwActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoJwActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_video_jw, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoJwActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.jw_overlay;
      // Unlike the later lookups there is no cast here, so only the absence of jw_overlay can fail
      // this step.
      View jwOverlay = ViewBindings.findChildViewById(rootView, id);
      if (jwOverlay == null) {
        break missingId;
      }

      id = R.id.jw_player_controls;
      // Only the root of the included controls is found here; PlayerControlsBinding.bind then
      // checks its eight children and finally casts that root to ConstraintLayout.
      View jwPlayerControls = ViewBindings.findChildViewById(rootView, id);
      if (jwPlayerControls == null) {
        break missingId;
      }
      PlayerControlsBinding bindingJwPlayerControls = PlayerControlsBinding.bind(jwPlayerControls);

      id = R.id.jw_video_error;
      LinearLayout jwVideoError = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (jwVideoError == null) {
        break missingId;
      }

      id = R.id.jw_video_loading;
      ProgressBar jwVideoLoading = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (jwVideoLoading == null) {
        break missingId;
      }

      id = R.id.jw_video_pausePlay;
      // Declared as ImageView, so any ImageView subclass found under this id also passes the cast.
      ImageView jwVideoPausePlay = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (jwVideoPausePlay == null) {
        break missingId;
      }

      id = R.id.jw_video_retry;
      // Must be the welveza Button class; another widget type under this id throws
      // ClassCastException.
      Button jwVideoRetry = (Button) ViewBindings.findChildViewById(rootView, id);
      if (jwVideoRetry == null) {
        break missingId;
      }

      id = R.id.jw_video_view;
      JWPlayerView jwVideoView = (JWPlayerView) ViewBindings.findChildViewById(rootView, id);
      if (jwVideoView == null) {
        break missingId;
      }

      // With all seven children present, the binding holds the nested PlayerControlsBinding rather
      // than the raw view found at jw_player_controls.
      return new VideoJwActivityBinding((FrameLayout) rootView, jwOverlay, bindingJwPlayerControls,
          jwVideoError, jwVideoLoading, jwVideoPausePlay, jwVideoRetry, jwVideoView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
