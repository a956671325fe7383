/*
 * Gives typed access to the views of the dialog_tax_partial_pay_info layout, whose root is a
 * NestedScrollView. inflate inflates that layout detached, optionally attaches it to the given
 * parent, and hands the root to bind. bind resolves thirteen child views by id in a fixed order
 * and only then builds the holder. If any child cannot be found, bind throws instead of returning
 * a partly filled binding, so no public field of an instance is null.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.rosinsurances.android.R;

/**
 * Immutable after construction: all fields are final and are set once by the private constructor,
 * which only bind calls.
 */
public final class DialogTaxPartialPayInfoBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; it is the same view object that was passed to bind,
   * cast to NestedScrollView.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final AppCompatButton btnPay;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final AppCompatImageView ivCommission;

  @NonNull
  public final AppCompatImageView ivHeader;

  /**
   * The icons and title/text views come in three sets (commission, peny, settings); each of these
   * nine views is a separate required lookup in bind.
   */
  @NonNull
  public final AppCompatImageView ivPeny;

  @NonNull
  public final AppCompatImageView ivSettings;

  @NonNull
  public final AppCompatTextView tvCommissionText;

  @NonNull
  public final AppCompatTextView tvCommissionTitle;

  @NonNull
  public final AppCompatTextView tvPenyText;

  @NonNull
  public final AppCompatTextView tvPenyTitle;

  @NonNull
  public final AppCompatTextView tvSettingsText;

  @NonNull
  public final AppCompatTextView tvSettingsTitle;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Arguments follow the lookup order used in bind; several share a type (five image views, seven
   * text views), so a swapped pair would still compile.
   */
  private DialogTaxPartialPayInfoBinding(@NonNull NestedScrollView rootView,
      @NonNull AppCompatButton btnPay, @NonNull AppCompatImageView ivClose,
      @NonNull AppCompatImageView ivCommission, @NonNull AppCompatImageView ivHeader,
      @NonNull AppCompatImageView ivPeny, @NonNull AppCompatImageView ivSettings,
      @NonNull AppCompatTextView tvCommissionText, @NonNull AppCompatTextView tvCommissionTitle,
      @NonNull AppCompatTextView tvPenyText, @NonNull AppCompatTextView tvPenyTitle,
      @NonNull AppCompatTextView tvSettingsText, @NonNull AppCompatTextView tvSettingsTitle,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.btnPay = btnPay;
    this.ivClose = ivClose;
    this.ivCommission = ivCommission;
    this.ivHeader = ivHeader;
    this.ivPeny = ivPeny;
    this.ivSettings = ivSettings;
    this.tvCommissionText = tvCommissionText;
    this.tvCommissionTitle = tvCommissionTitle;
    this.tvPenyText = tvPenyText;
    this.tvPenyTitle = tvPenyTitle;
    this.tvSettingsText = tvSettingsText;
    this.tvSettingsTitle = tvSettingsTitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * parent may be null only when attachToParent is false; otherwise addView is called on it.
   */
  @NonNull
  public static DialogTaxPartialPayInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the returned view is the layout's own root, which is what
    // bind needs; a non-null parent is still used to create its layout params.
    View root = inflater.inflate(R.layout.dialog_tax_partial_pay_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after the optional addView, so when attachToParent is true and bind throws,
    // the root has already been added to parent.
    return bind(root);
  }

  @NonNull
  public static DialogTaxPartialPayInfoBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first missing one is reported by its id.
    int id;
    // A break from anywhere inside skips the constructor call and falls through to the throw
    // below, with id still holding the id of the failed lookup.
    missingId: {
      id = R.id.btnPay;
      AppCompatButton btnPay = ViewBindings.findChildViewById(rootView, id);
      if (btnPay == null) {
        break missingId;
      }

      id = R.id.ivClose;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivCommission;
      AppCompatImageView ivCommission = ViewBindings.findChildViewById(rootView, id);
      if (ivCommission == null) {
        break missingId;
      }

      id = R.id.ivHeader;
      AppCompatImageView ivHeader = ViewBindings.findChildViewById(rootView, id);
      if (ivHeader == null) {
        break missingId;
      }

      id = R.id.ivPeny;
      AppCompatImageView ivPeny = ViewBindings.findChildViewById(rootView, id);
      if (ivPeny == null) {
        break missingId;
      }

      id = R.id.ivSettings;
      AppCompatImageView ivSettings = ViewBindings.findChildViewById(rootView, id);
      if (ivSettings == null) {
        break missingId;
      }

      id = R.id.tvCommissionText;
      AppCompatTextView tvCommissionText = ViewBindings.findChildViewById(rootView, id);
      if (tvCommissionText == null) {
        break missingId;
      }

      id = R.id.tvCommissionTitle;
      AppCompatTextView tvCommissionTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCommissionTitle == null) {
        break missingId;
      }

      id = R.id.tvPenyText;
      AppCompatTextView tvPenyText = ViewBindings.findChildViewById(rootView, id);
      if (tvPenyText == null) {
        break missingId;
      }

      id = R.id.tvPenyTitle;
      AppCompatTextView tvPenyTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPenyTitle == null) {
        break missingId;
      }

      id = R.id.tvSettingsText;
      AppCompatTextView tvSettingsText = ViewBindings.findChildViewById(rootView, id);
      if (tvSettingsText == null) {
        break missingId;
      }

      id = R.id.tvSettingsTitle;
      AppCompatTextView tvSettingsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSettingsTitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups found their view; rootView is not cast until here,
      // and the cast throws ClassCastException if the root is not a NestedScrollView.
      return new DialogTaxPartialPayInfoBinding((NestedScrollView) rootView, btnPay, ivClose,
          ivCommission, ivHeader, ivPeny, ivSettings, tvCommissionText, tvCommissionTitle,
          tvPenyText, tvPenyTitle, tvSettingsText, tvSettingsTitle, tvTitle);
    }
    // Resolves the failing id to its resource name, of the form package:type/entry, so the message
    // names the view rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
