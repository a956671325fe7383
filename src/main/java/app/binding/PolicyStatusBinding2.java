/*
 * Wraps an existing policy-status section whose root is a ConstraintLayout, such as the
 * unpaid-offer block of the car-info screen. bind casts the root, then resolves eight children in
 * a fixed order and builds the binding only when all of them exist. Otherwise it throws with the
 * name of the first missing id. The container field and getRoot return the same view.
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

/**
 * Has bind but no inflate: it wraps a view that already exists, such as the clPolicyOfferUnpaid
 * section that GalmelorCarInfoBinding passes to bind.
 */
public final class PolicyStatusBinding2 implements ViewBinding {
  /**
   * Holds the same view as container; the constructor receives it twice from bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ConstraintLayout statusContainer;

  @NonNull
  public final AppCompatImageView logo;

  @NonNull
  public final AppCompatImageView payDialogIcon;

  /**
   * Typed as a plain View, so any view class carrying showPayScreenClickArea satisfies the lookup.
   */
  @NonNull
  public final View clickArea;

  @NonNull
  public final AppCompatTextView payText;

  @NonNull
  public final AppCompatTextView policyBadge;

  @NonNull
  public final AppCompatTextView subtitle;

  @NonNull
  public final AppCompatTextView title;

  private PolicyStatusBinding2(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull ConstraintLayout statusContainer,
      @NonNull AppCompatImageView logo, @NonNull AppCompatImageView payDialogIcon,
      @NonNull View clickArea, @NonNull AppCompatTextView payText,
      @NonNull AppCompatTextView policyBadge, @NonNull AppCompatTextView subtitle,
      @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.container = container;
    this.statusContainer = statusContainer;
    this.logo = logo;
    this.payDialogIcon = payDialogIcon;
    this.clickArea = clickArea;
    this.payText = payText;
    this.policyBadge = policyBadge;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PolicyStatusBinding2 bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // Cast before the first id is assigned, so a wrong root type throws ClassCastException, not
      // the named-id exception; the root is cast because findChildViewById never returns the view
      // it searches from.
      ConstraintLayout container = (ConstraintLayout) rootView;

      // The first id is only set here, after the cast, so the exception below always has an id to
      // name.
      id = R.id.clStatus;
      ConstraintLayout statusContainer = ViewBindings.findChildViewById(rootView, id);
      if (statusContainer == null) {
        break missingId;
      }

      id = R.id.ivLogo;
      AppCompatImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.ivOpenPayDialog;
      AppCompatImageView payDialogIcon = ViewBindings.findChildViewById(rootView, id);
      if (payDialogIcon == null) {
        break missingId;
      }

      id = R.id.showPayScreenClickArea;
      View clickArea = ViewBindings.findChildViewById(rootView, id);
      if (clickArea == null) {
        break missingId;
      }

      id = R.id.tvPay;
      AppCompatTextView payText = ViewBindings.findChildViewById(rootView, id);
      if (payText == null) {
        break missingId;
      }

      id = R.id.tvPolicyBadge;
      AppCompatTextView policyBadge = ViewBindings.findChildViewById(rootView, id);
      if (policyBadge == null) {
        break missingId;
      }

      // Only this section's subtree is searched, so a tvSubtitle or tvTitle in a sibling section
      // of the enclosing screen is not matched.
      id = R.id.tvSubtitle;
      AppCompatTextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // rootView is passed as both the root and container, matching the first two constructor
      // parameters.
      return new PolicyStatusBinding2((ConstraintLayout) rootView, container, statusContainer, logo,
          payDialogIcon, clickArea, payText, policyBadge, subtitle, title);
    }
    // Example: with clStatus and ivLogo found but ivOpenPayDialog missing, the message names
    // ivOpenPayDialog and the last five ids are skipped.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
