/*
 * Inflates or binds the main activity layout and keeps typed references to its frame-layout root,
 * its main container and the embedded error screen. inflate never lets the inflater attach the
 * view; it adds the root to the parent itself when asked and then passes the root to bind. bind
 * finds each required child in order and throws a NullPointerException naming the first missing
 * id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import nz.co.threenews.R;

public final class MainActivityBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ErrorFullscreenBinding errorFullscreen;

  @NonNull
  public final FrameLayout mainContainer;

  private MainActivityBinding(@NonNull FrameLayout rootView,
      @NonNull ErrorFullscreenBinding errorFullscreen, @NonNull FrameLayout mainContainer) {
    this.rootView = rootView;
    this.errorFullscreen = errorFullscreen;
    this.mainContainer = mainContainer;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater give the root layout parameters from it, while false keeps
    // the root detached until addView below; parent must be non-null whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.layout_error_fullscreen;
      View layoutErrorFullscreen = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (layoutErrorFullscreen == null) {
        break missingId;
      }
      // A view missing inside the error layout makes ErrorFullscreenBinding.bind throw with that
      // inner id before main_container is ever checked.
      ErrorFullscreenBinding errorFullscreen = ErrorFullscreenBinding.bind(layoutErrorFullscreen);

      id = R.id.main_container;
      FrameLayout mainContainer = (FrameLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (mainContainer == null) {
        break missingId;
      }

      return new MainActivityBinding((FrameLayout) rootView, errorFullscreen, mainContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
