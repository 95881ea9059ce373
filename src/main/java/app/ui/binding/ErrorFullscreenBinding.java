/*
 * Holds typed references to the views of a full-screen error layout, filled by bind from an
 * already inflated view. bind casts the root to ConstraintLayout, looks up three children by id in
 * a fixed order, and builds the binding only when all of them are found; otherwise it throws a
 * NullPointerException naming the first absent id. MainActivityBinding and StartActivityBinding
 * call bind on the view they find under layout_error_fullscreen.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import nz.co.threenews.R;

public final class ErrorFullscreenBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout errorContainer;

  @NonNull
  public final ImageView startTitle;

  @NonNull
  public final TextView errorMessage;

  @NonNull
  public final TextView errorTitle;

  private ErrorFullscreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull ImageView startTitle,
      @NonNull TextView errorDescription, @NonNull TextView errorTitle) {
    this.rootView = rootView;
    // errorContainer is the root view itself, not a separate child, so it and getRoot return the
    // same object.
    this.errorContainer = container;
    this.startTitle = startTitle;
    this.errorMessage = errorDescription;
    this.errorTitle = errorTitle;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ErrorFullscreenBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This cast runs before any lookup, so a root of another type fails with ClassCastException
      // rather than with the missing-id message.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.start_title;
      ImageView startTitle = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (startTitle == null) {
        break missingId;
      }

      id = R.id.text_error_fullscreen_description;
      TextView errorDescription = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (errorDescription == null) {
        break missingId;
      }

      id = R.id.text_error_fullscreen_title;
      TextView errorTitle = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (errorTitle == null) {
        break missingId;
      }

      return new ErrorFullscreenBinding((ConstraintLayout) rootView, container, startTitle,
          errorDescription, errorTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
