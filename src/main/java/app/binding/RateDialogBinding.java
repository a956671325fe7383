/*
 * Wraps an already inflated rate dialog view and gives typed access to its children. There is no
 * inflate method, so callers must create the view themselves and pass it to bind. bind treats the
 * root itself as the container and then looks up the remaining children in order, throwing at the
 * first one it cannot find.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import ru.rosinsurances.android.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RateDialogBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  /**
   * Refers to the very same object as rootView; it is never looked up separately.
   */
  public final ConstraintLayout container;

  public final ImageView ivClose;

  public final ImageView ivRateImage;

  public final RatingBar ratingBar;

  public final TextView tvRateTitle;

  private RateDialogBinding(ConstraintLayout rootView,
      ConstraintLayout container, ImageView ivClose,
      ImageView ivRateImage, RatingBar ratingBar, TextView tvRateTitle) {
    this.rootView = rootView;
    this.container = container;
    this.ivClose = ivClose;
    this.ivRateImage = ivRateImage;
    this.ratingBar = ratingBar;
    this.tvRateTitle = tvRateTitle;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static RateDialogBinding bind(View rootView) {
    // Each required view is looked up in turn; a missing one breaks out to the error below.
    int id;
    missingId: {
      // The root doubles as container, so this entry needs no lookup and can never be reported
      // missing; a root that is not a ConstraintLayout throws ClassCastException here, before any
      // child is searched.
      ConstraintLayout container = (ConstraintLayout) rootView;

      // From here on, id holds the lookup in progress, so a break reports that view: with ivClose
      // present and ratingBar missing, the error names ratingBar and tvRateTitle is never
      // searched.
      id = R.id.ivClose;
      ImageView ivClose = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivRateImage;
      ImageView ivRateImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivRateImage == null) {
        break missingId;
      }

      id = R.id.ratingBar;
      RatingBar ratingBar = (RatingBar) ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.tvRateTitle;
      TextView tvRateTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvRateTitle == null) {
        break missingId;
      }

      return new RateDialogBinding((ConstraintLayout) rootView, container, ivClose, ivRateImage,
          ratingBar, tvRateTitle);
    }
    // id is assigned before the first possible break, so it always holds a real view id when this
    // line runs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
