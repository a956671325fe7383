/*
 * Binds an already inflated ConstraintLayout holding an icon, a prolong text and a title, and
 * exposes these with the root as final fields. bind checks three ids in order and throws naming
 * the first missing one. No inflate method exists here, so callers create the view themselves.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import ru.rosinsurances.android.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ProlongBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  /**
   * Alias of the root view, assigned from the cast rootView rather than found by a lookup.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final AppCompatImageView ivIcon;

  @NonNull
  public final AppCompatTextView tvProlong;

  @NonNull
  public final AppCompatTextView tvTitle;

  private ProlongBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout container,
      @NonNull AppCompatImageView ivIcon, @NonNull AppCompatTextView tvProlong,
      @NonNull AppCompatTextView tvTitle) {
    this.root = rootView;
    this.container = container;
    this.ivIcon = ivIcon;
    this.tvProlong = tvProlong;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ProlongBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so that a missing view can be reported by name.
    int id;
    missingId: {
      // The cast comes first, so a root of the wrong type fails with ClassCastException before any
      // id check.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.ivIcon;
      AppCompatImageView ivIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tvProlong;
      AppCompatTextView tvProlong = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvProlong == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only after ivIcon, tvProlong and tvTitle were all found.
      return new ProlongBinding((ConstraintLayout) rootView, container, ivIcon, tvProlong, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
