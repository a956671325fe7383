/*
 * Wraps an already inflated error or loading view whose root is a LinearLayout and exposes its
 * icon, progress bar and status text as fields. There is no inflate here, so bind is the only way
 * to get an instance: it looks up the three children in a fixed order and either returns a filled
 * binding or throws for the first child it cannot find.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.rosinsurances.android.R;

public final class ErrorStateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView errorIcon;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final AppCompatTextView statusText;

  private ErrorStateBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView errorIcon, @NonNull ProgressBar progressBar,
      @NonNull AppCompatTextView statusText) {
    this.rootView = rootView;
    this.errorIcon = errorIcon;
    this.progressBar = progressBar;
    this.statusText = statusText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the view given to bind; the cast to LinearLayout was done when the instance was
    // built.
    return rootView;
  }

  @NonNull
  public static ErrorStateBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.ivError;
      AppCompatImageView errorIcon = ViewBindings.findChildViewById(rootView, id);
      if (errorIcon == null) {
        break missingId;
      }

      id = R.id.pbLoading;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      AppCompatTextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      // The cast runs only after all three lookups succeed, so a root that is not a LinearLayout
      // fails with ClassCastException instead of the named-id exception below.
      return new ErrorStateBinding((LinearLayout) rootView, errorIcon, progressBar, statusText);
    }
    // Reached only through a break, when id holds the first missing view. Example: if ivError is
    // found but pbLoading is not, the message names pbLoading's resource and tvStatus is never
    // searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
