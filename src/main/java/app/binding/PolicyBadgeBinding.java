/*
 * Binds a policy badge layout from an already inflated view; the class offers bind but no inflate.
 * bind casts the root to ConstraintLayout, then finds the status container, the icon and two text
 * views by id. It throws with the resource name of the first missing id.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.rosinsurances.android.R;

@SuppressWarnings("all")
public final class PolicyBadgeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The root itself, cast once in bind; it is the same view as rootView.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ConstraintLayout statusLayout;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final AppCompatTextView policyBadge;

  @NonNull
  public final AppCompatTextView title;

  private PolicyBadgeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout rootLayout, @NonNull ConstraintLayout statusLayout,
      @NonNull AppCompatImageView icon, @NonNull AppCompatTextView policyBadge,
      @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
    this.statusLayout = statusLayout;
    this.icon = icon;
    this.policyBadge = policyBadge;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PolicyBadgeBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    missingId: {
      // This cast runs before any lookup. A root that is not a ConstraintLayout therefore fails
      // with ClassCastException even when every child is present.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      // statusLayout is a nested ConstraintLayout found under the root, separate from rootLayout.
      id = R.id.clStatus;
      ConstraintLayout statusLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (statusLayout == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      AppCompatImageView icon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.tvPolicyBadge;
      AppCompatTextView policyBadge = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (policyBadge == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView title = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // rootView is cast a second time here. Both casts yield the same object as rootLayout.
      return new PolicyBadgeBinding((ConstraintLayout) rootView, rootLayout, statusLayout, icon,
          policyBadge, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
