/*
 * Wraps dialog_invalid_vehicle_plate_info: a ConstraintLayout root with a clear button, a close
 * icon, title, subtitle and vehicle plate texts, and two guidelines. inflate creates the tree and
 * passes it to bind, which resolves each of the seven children by id in a fixed order. The first
 * id that bind fails to find stops it and is reported in a NullPointerException. An instance is
 * built only when all seven are present, so every public field is non-null.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import ru.rosinsurances.android.R;

public final class InvalidPlateDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnClear;

  @NonNull
  public final Guideline endGuideLine;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final AppCompatTextView tvSubtitle;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final AppCompatTextView tvVehiclePlate;

  private InvalidPlateDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnClear, @NonNull Guideline endGuideLine,
      @NonNull AppCompatImageView ivClose, @NonNull Guideline startGuideline,
      @NonNull AppCompatTextView tvSubtitle, @NonNull AppCompatTextView tvTitle,
      @NonNull AppCompatTextView tvVehiclePlate) {
    this.rootView = rootView;
    this.btnClear = btnClear;
    this.endGuideLine = endGuideLine;
    this.ivClose = ivClose;
    this.startGuideline = startGuideline;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
    this.tvVehiclePlate = tvVehiclePlate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InvalidPlateDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is created unattached and, when attachToParent is true, added to parent afterwards,
    // so that case needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_invalid_vehicle_plate_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InvalidPlateDialogBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order. If both btnClear and ivClose were absent, only btnClear would be
    // named, because id keeps the value from whichever lookup broke out first.
    missingId: {
      id = R.id.btnClear;
      MaterialButton btnClear = ViewBindings.findChildViewById(rootView, id);
      if (btnClear == null) {
        break missingId;
      }

      id = R.id.endGuideLine;
      Guideline endGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (endGuideLine == null) {
        break missingId;
      }

      id = R.id.ivClose;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.startGuideline;
      Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      id = R.id.tvSubtitle;
      AppCompatTextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvVehiclePlate;
      AppCompatTextView tvVehiclePlate = ViewBindings.findChildViewById(rootView, id);
      if (tvVehiclePlate == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after every child has been found, so a layout
      // with another root type passes all lookups and then fails here with ClassCastException.
      return new InvalidPlateDialogBinding((ConstraintLayout) rootView, btnClear, endGuideLine,
          ivClose, startGuideline, tvSubtitle, tvTitle, tvVehiclePlate);
    }
    // getResourceName turns the numeric id into its full resource name for the message; if these
    // resources do not know the id, it throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
