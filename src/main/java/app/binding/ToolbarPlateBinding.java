/*
 * Binds a toolbar layout whose root is itself a Toolbar, starting from a view tree the caller
 * already has. bind looks up six children by ID and takes the root itself as the toolbar field. If
 * any lookup fails, it throws, naming the first missing ID. getRoot and the public toolbar field
 * return the same object.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.rosinsurances.android.R;

public final class ToolbarPlateBinding implements ViewBinding {
  @NonNull
  private final Toolbar rootView;

  @NonNull
  public final ConstraintLayout clToolbarPlate;

  @NonNull
  public final AppCompatImageView ivOtherCar;

  @NonNull
  public final AppCompatImageView ivToolbarIcon;

  /**
   * Same object as rootView, taken by casting the root rather than by an ID lookup.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppCompatTextView tvClose;

  @NonNull
  public final AppCompatTextView tvToolbarNumber;

  @NonNull
  public final AppCompatTextView tvToolbarRegion;

  private ToolbarPlateBinding(@NonNull Toolbar rootView,
      @NonNull ConstraintLayout clToolbarPlate, @NonNull AppCompatImageView ivOtherCar,
      @NonNull AppCompatImageView ivToolbarIcon, @NonNull Toolbar toolbar,
      @NonNull AppCompatTextView tvClose, @NonNull AppCompatTextView tvToolbarNumber,
      @NonNull AppCompatTextView tvToolbarRegion) {
    this.rootView = rootView;
    this.clToolbarPlate = clToolbarPlate;
    this.ivOtherCar = ivOtherCar;
    this.ivToolbarIcon = ivToolbarIcon;
    this.toolbar = toolbar;
    this.tvClose = tvClose;
    this.tvToolbarNumber = tvToolbarNumber;
    this.tvToolbarRegion = tvToolbarRegion;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarPlateBinding bind(@NonNull View rootView) {
    int id;
    // Lookups follow alphabetical ID order, with the root cast placed where toolbar would fall in
    // that order.
    missingId: {
      id = R.id.clToolbarPlate;
      ConstraintLayout clToolbarPlate = ViewBindings.findChildViewById(rootView, id);
      if (clToolbarPlate == null) {
        break missingId;
      }

      id = R.id.ivOtherCar;
      AppCompatImageView ivOtherCar = ViewBindings.findChildViewById(rootView, id);
      if (ivOtherCar == null) {
        break missingId;
      }

      id = R.id.ivToolbarIcon;
      AppCompatImageView ivToolbarIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivToolbarIcon == null) {
        break missingId;
      }

      // The cast sits between lookups. A non-Toolbar root passes the first three checks and throws
      // ClassCastException here, unless one of those lookups already failed, in which case the
      // missing-ID error is thrown instead.
      Toolbar toolbar = (Toolbar) rootView;

      id = R.id.tvClose;
      AppCompatTextView tvClose = ViewBindings.findChildViewById(rootView, id);
      if (tvClose == null) {
        break missingId;
      }

      id = R.id.tvToolbarNumber;
      AppCompatTextView tvToolbarNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvToolbarNumber == null) {
        break missingId;
      }

      id = R.id.tvToolbarRegion;
      AppCompatTextView tvToolbarRegion = ViewBindings.findChildViewById(rootView, id);
      if (tvToolbarRegion == null) {
        break missingId;
      }

      // rootView is cast again for the private root, so both it and toolbar refer to the one view.
      return new ToolbarPlateBinding((Toolbar) rootView, clToolbarPlate, ivOtherCar, ivToolbarIcon,
          toolbar, tvClose, tvToolbarNumber, tvToolbarRegion);
    }
    // id still holds the ID of the failed lookup, because the root cast never assigns it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
