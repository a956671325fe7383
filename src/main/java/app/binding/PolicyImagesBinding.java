/*
 * Binds a layout whose LinearLayout root holds five text views, starting from an existing view
 * tree since there is no inflate. bind casts the root first, then looks up each text view by ID.
 * It either returns a binding with every field set or throws a NullPointerException naming the
 * first ID it could not find. The root is exposed twice, through getRoot and through the
 * rootLayout field.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.rosinsurances.android.R;

public final class PolicyImagesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView, since both constructor arguments receive the one cast root.
   */
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final AppCompatTextView tvCar;

  @NonNull
  public final AppCompatTextView tvDrivers;

  @NonNull
  public final AppCompatTextView tvOwner;

  @NonNull
  public final AppCompatTextView tvPolicyImageFirst;

  @NonNull
  public final AppCompatTextView tvPolicyImageSecond;

  private PolicyImagesBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout rootLayout,
      @NonNull AppCompatTextView tvCar,
      @NonNull AppCompatTextView tvDrivers, @NonNull AppCompatTextView tvOwner,
      @NonNull AppCompatTextView tvPolicyImageFirst,
      @NonNull AppCompatTextView tvPolicyImageSecond) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
    this.tvCar = tvCar;
    this.tvDrivers = tvDrivers;
    this.tvOwner = tvOwner;
    this.tvPolicyImageFirst = tvPolicyImageFirst;
    this.tvPolicyImageSecond = tvPolicyImageSecond;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PolicyImagesBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up so the failure message names the missing view.
    int id;
    missingId: {
      // The root view is also exposed as its own field
      LinearLayout rootLayout = (LinearLayout) rootView;

      // The cast above runs before any lookup. A root that is not a LinearLayout therefore throws
      // ClassCastException before any missing-ID check is made.
      id = R.id.tvCar;
      AppCompatTextView tvCar = ViewBindings.findChildViewById(rootView, id);
      if (tvCar == null) {
        break missingId;
      }

      id = R.id.tvDrivers;
      AppCompatTextView tvDrivers = ViewBindings.findChildViewById(rootView, id);
      if (tvDrivers == null) {
        break missingId;
      }

      id = R.id.tvOwner;
      AppCompatTextView tvOwner = ViewBindings.findChildViewById(rootView, id);
      if (tvOwner == null) {
        break missingId;
      }

      // The two policy-image views are looked up after tvOwner, following alphabetical ID order.
      // If tvOwner is missing, they are never checked.
      id = R.id.tvPolicyImageFirst;
      AppCompatTextView tvPolicyImageFirst = ViewBindings.findChildViewById(rootView, id);
      if (tvPolicyImageFirst == null) {
        break missingId;
      }

      id = R.id.tvPolicyImageSecond;
      AppCompatTextView tvPolicyImageSecond = ViewBindings.findChildViewById(rootView, id);
      if (tvPolicyImageSecond == null) {
        break missingId;
      }

      return new PolicyImagesBinding(rootLayout, rootLayout, tvCar, tvDrivers, tvOwner,
          tvPolicyImageFirst, tvPolicyImageSecond);
    }
    // Reached only through a break, so id still holds the ID of the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
