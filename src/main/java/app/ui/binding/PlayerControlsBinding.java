/*
 * Gives typed access to the eight child views of the player control overlay under a
 * constraint-layout root. There is no inflate method here: the caller passes an already inflated
 * view to bind, as VideoJwActivityBinding does with the view it finds under jw_player_controls.
 * bind checks the ids in declaration order and stops at the first one that finds nothing, turning
 * that id into a resource name for the NullPointerException message.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import nz.co.threenews.R;

public final class PlayerControlsBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView playerClose;

  @NonNull
  public final AppCompatImageView playerExpand;

  @NonNull
  public final FrameLayout playerExpandMinimize;

  @NonNull
  public final TextView playerLive;

  @NonNull
  public final AppCompatImageView playerMinimize;

  @NonNull
  public final AppCompatImageView playerPause;

  @NonNull
  public final AppCompatImageView playerPlay;

  @NonNull
  public final FrameLayout playerPlayPause;

  private PlayerControlsBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView playerClose, @NonNull AppCompatImageView playerExpand,
      @NonNull FrameLayout playerExpandMinimize, @NonNull TextView playerLive,
      @NonNull AppCompatImageView playerMinimize, @NonNull AppCompatImageView playerPause,
      @NonNull AppCompatImageView playerPlay, @NonNull FrameLayout playerPlayPause) {
    this.rootView = rootView;
    this.playerClose = playerClose;
    this.playerExpand = playerExpand;
    this.playerExpandMinimize = playerExpandMinimize;
    this.playerLive = playerLive;
    this.playerMinimize = playerMinimize;
    this.playerPause = playerPause;
    this.playerPlay = playerPlay;
    this.playerPlayPause = playerPlayPause;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerControlsBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so that, after any break, it still holds the id
    // whose lookup returned null, which the code after the block turns into a resource name.
    int id;
    missingId: {
      id = R.id.player_close;
      // A view found under this id but of another class fails this cast with ClassCastException
      // instead of reaching the null check.
      AppCompatImageView playerClose = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (playerClose == null) {
        break missingId;
      }

      id = R.id.player_expand;
      AppCompatImageView playerExpand = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (playerExpand == null) {
        break missingId;
      }

      id = R.id.player_expand_minimize;
      FrameLayout playerExpandMinimize = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (playerExpandMinimize == null) {
        break missingId;
      }

      id = R.id.player_live;
      TextView playerLive = (TextView) ViewBindings.findChildViewById(rootView, id);
      // Example: a layout lacking only player_live passes the first three lookups, breaks here
      // with id equal to R.id.player_live, and the last four views are never searched.
      if (playerLive == null) {
        break missingId;
      }

      id = R.id.player_minimize;
      AppCompatImageView playerMinimize = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (playerMinimize == null) {
        break missingId;
      }

      id = R.id.player_pause;
      AppCompatImageView playerPause = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (playerPause == null) {
        break missingId;
      }

      id = R.id.player_play;
      AppCompatImageView playerPlay = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (playerPlay == null) {
        break missingId;
      }

      id = R.id.player_play_pause;
      FrameLayout playerPlayPause = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (playerPlayPause == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, after every child lookup, so a root of
      // another type is reported only once all eight children exist.
      return new PlayerControlsBinding((ConstraintLayout) rootView, playerClose, playerExpand,
          playerExpandMinimize, playerLive, playerMinimize, playerPause, playerPlay,
          playerPlayPause);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
