/*
 * Inflates or binds the start screen layout, whose frame-layout root holds an embedded error
 * screen, a loading logo group, an animated dot image and a title image. inflate never lets the
 * inflater attach the view; it attaches the root itself when asked and then calls bind. bind
 * resolves the children in a fixed order and throws a NullPointerException naming the first id it
 * cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import nz.co.threenews.R;

public final class StartActivityBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ErrorFullscreenBinding errorFullscreen;

  @NonNull
  public final LinearLayout logoLoading;

  @NonNull
  public final ImageView animateDot;

  @NonNull
  public final ImageView startTitle;

  private StartActivityBinding(@NonNull FrameLayout rootView,
      @NonNull ErrorFullscreenBinding errorFullscreen, @NonNull LinearLayout logoLoading,
      @NonNull ImageView animateDot, @NonNull ImageView startTitle) {
    this.rootView = rootView;
    this.errorFullscreen = errorFullscreen;
    this.logoLoading = logoLoading;
    this.animateDot = animateDot;
    this.startTitle = startTitle;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StartActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form passes no parent and no attachment, so the inflated root gets no
    // layout parameters from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StartActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_start, parent, false);
    if (attachToParent) {
      // parent is marked Nullable but is dereferenced here, so attachToParent true requires a
      // non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StartActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.layout_error_fullscreen;
      View layoutErrorFullscreen = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (layoutErrorFullscreen == null) {
        break missingId;
      }
      // The nested bind checks the error layout's own children first and throws with their ids
      // before layout_logo_loading is looked up.
      ErrorFullscreenBinding errorFullscreen = ErrorFullscreenBinding.bind(layoutErrorFullscreen);

      id = R.id.layout_logo_loading;
      LinearLayout logoLoading = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (logoLoading == null) {
        break missingId;
      }

      id = R.id.start_animateDot;
      ImageView animateDot = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (animateDot == null) {
        break missingId;
      }

      // start_title also exists inside the error layout; which view this lookup returns depends on
      // the order in which ViewBindings.findChildViewById searches rootView's children.
      id = R.id.start_title;
      ImageView startTitle = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (startTitle == null) {
        break missingId;
      }

      // rootView is cast to FrameLayout only after all lookups succeed.
      return new StartActivityBinding((FrameLayout) rootView, errorFullscreen, logoLoading,
          animateDot, startTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
