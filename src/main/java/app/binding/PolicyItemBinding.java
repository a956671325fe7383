/*
 * Holds the views of a policy entry: a ConstraintLayout root with an icon and four text views.
 * Only bind is offered, so the caller must supply an already inflated view. bind finds each child
 * by id and returns an instance, or throws naming the first absent id. All fields are final and
 * non-null once constructed.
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

public final class PolicyItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  /**
   * Same object as root, exposed under its own field name.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final AppCompatImageView ivIcon;

  @NonNull
  public final AppCompatTextView tvOpenPolicy;

  @NonNull
  public final AppCompatTextView tvPolicyEndDate;

  @NonNull
  public final AppCompatTextView tvPolicyNumber;

  @NonNull
  public final AppCompatTextView tvTitle;

  private PolicyItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull AppCompatImageView ivIcon,
      @NonNull AppCompatTextView tvOpenPolicy, @NonNull AppCompatTextView tvPolicyEndDate,
      @NonNull AppCompatTextView tvPolicyNumber, @NonNull AppCompatTextView tvTitle) {
    this.root = rootView;
    this.container = container;
    this.ivIcon = ivIcon;
    this.tvOpenPolicy = tvOpenPolicy;
    this.tvPolicyEndDate = tvPolicyEndDate;
    this.tvPolicyNumber = tvPolicyNumber;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static PolicyItemBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so that a missing view can be reported by name.
    int id;
    missingId: {
      // The root is taken as container before any lookup. A rootView that is not a
      // ConstraintLayout therefore fails here with ClassCastException, before any id is checked.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.ivIcon;
      AppCompatImageView ivIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tvOpenPolicy;
      AppCompatTextView tvOpenPolicy = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvOpenPolicy == null) {
        break missingId;
      }

      id = R.id.tvPolicyEndDate;
      AppCompatTextView tvPolicyEndDate = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPolicyEndDate == null) {
        break missingId;
      }

      // Lookups run in field order. With tvPolicyNumber and tvTitle both missing, the break comes
      // here first, so the message names tvPolicyNumber.
      id = R.id.tvPolicyNumber;
      AppCompatTextView tvPolicyNumber = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPolicyNumber == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new PolicyItemBinding((ConstraintLayout) rootView, container, ivIcon, tvOpenPolicy,
          tvPolicyEndDate, tvPolicyNumber, tvTitle);
    }
    // Every break follows an assignment to id, so the message always names the view whose lookup
    // stopped binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
