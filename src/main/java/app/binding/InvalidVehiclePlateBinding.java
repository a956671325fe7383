/*
 * Holds typed references for a dialog layout under a ConstraintLayout root. The layout has a close
 * image, title, subtitle and plate texts, an add-car button and two guidelines. inflate inflates
 * the layout and delegates to bind. bind finds all seven children by id and returns a binding only
 * when every one exists; otherwise it throws with the missing id's name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.google.android.material.button.MaterialButton;

import ru.rosinsurances.android.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/** Binding for the dialog_invalid_vehicle_plate layout. */
public final class InvalidVehiclePlateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton addCarButton;

  /**
   * Guidelines are kept as fields because bind requires them like any other view. A layout without
   * endGuideLine fails to bind.
   */
  @NonNull
  public final Guideline endGuideline;

  /**
   * An AppCompatImageView, not a button class; bind casts the view under ivClose to that type.
   */
  @NonNull
  public final AppCompatImageView closeButton;

  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final AppCompatTextView subtitleText;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatTextView vehiclePlateText;

  private InvalidVehiclePlateBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull MaterialButton addCarButton,
      @NonNull Guideline endGuideline,
      @NonNull AppCompatImageView closeButton,
      @NonNull Guideline startGuideline,
      @NonNull AppCompatTextView subtitleText,
      @NonNull AppCompatTextView titleText,
      @NonNull AppCompatTextView vehiclePlateText
  ) {
    this.rootView = rootView;
    this.addCarButton = addCarButton;
    this.endGuideline = endGuideline;
    this.closeButton = closeButton;
    this.startGuideline = startGuideline;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
    this.vehiclePlateText = vehiclePlateText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InvalidVehiclePlateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout parameters for the root while attach stays false. The conditional
    // addView below does the attaching, and bind runs in both cases.
    View root = inflater.inflate(R.layout.dialog_invalid_vehicle_plate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InvalidVehiclePlateBinding bind(@NonNull View rootView) {
    int id;
    // Checks run in the order below, and a break leaves id at the failed lookup. For example, if
    // tvSubtitle is absent, the four earlier checks pass and the message names tvSubtitle.
    missingId: {
      id = R.id.btnAddCar;
      MaterialButton addCarButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (addCarButton == null) {
        break missingId;
      }

      id = R.id.endGuideLine;
      Guideline endGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = R.id.ivClose;
      AppCompatImageView closeButton = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.startGuideline;
      Guideline startGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      id = R.id.tvSubtitle;
      AppCompatTextView subtitleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView titleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.tvVehiclePlate;
      AppCompatTextView vehiclePlateText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (vehiclePlateText == null) {
        break missingId;
      }

      // Reached only once all seven views were found. A root that is not a ConstraintLayout throws
      // ClassCastException here.
      return new InvalidVehiclePlateBinding((ConstraintLayout) rootView, addCarButton, endGuideline,
          closeButton, startGuideline, subtitleText, titleText, vehiclePlateText);
    }
    // Turns the failing int id into its package:id/entry resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
