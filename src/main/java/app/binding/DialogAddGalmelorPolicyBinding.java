/*
 * Holds typed references to the views of the dialog_add_galmelor_policy layout, so callers need no
 * lookups by id. A caller gets an instance in one of two ways: inflate inflates the layout and
 * then delegates to bind, or bind is called on a view that is already inflated. bind finds each
 * child by id in a fixed order, and it either builds the holder or throws on the first absent
 * child. Every field is final, so an instance stays tied to a single inflated view tree.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ru.rosinsurances.android.R;

/**
 * Binding for dialog_add_galmelor_policy with a ConstraintLayout root. All nine child views are
 * required, including the ProgressBar and both edit texts; bind fails rather than leave any of
 * them null.
 */
public final class DialogAddGalmelorPolicyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnAdd;

  @NonNull
  public final TextInputEditText etExpirationDate;

  @NonNull
  public final TextInputEditText etSeries;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final ProgressBar pdLoading;

  @NonNull
  public final TextInputLayout tilExpirationDate;

  @NonNull
  public final TextInputLayout tilNumber;

  @NonNull
  public final TextInputLayout tilSeries;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Private, so an instance can only come from bind, which checks every argument for null first.
   */
  private DialogAddGalmelorPolicyBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnAdd, @NonNull TextInputEditText etExpirationDate,
      @NonNull TextInputEditText etSeries, @NonNull AppCompatImageView ivClose,
      @NonNull ProgressBar pdLoading, @NonNull TextInputLayout tilExpirationDate,
      @NonNull TextInputLayout tilNumber, @NonNull TextInputLayout tilSeries,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.btnAdd = btnAdd;
    this.etExpirationDate = etExpirationDate;
    this.etSeries = etSeries;
    this.ivClose = ivClose;
    this.pdLoading = pdLoading;
    this.tilExpirationDate = tilExpirationDate;
    this.tilNumber = tilNumber;
    this.tilSeries = tilSeries;
    this.tvTitle = tvTitle;
  }

  /**
   * Returns the ConstraintLayout the binding was built from, typed more narrowly than the View
   * that the ViewBinding interface declares.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Precondition: parent must be non-null when attachToParent is true, because addView is called
   * on it; when attachToParent is false, parent may be null.
   */
  @NonNull
  public static DialogAddGalmelorPolicyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach set to true, the inflater would return parent rather than the new root, and bind
    // would then search the wrong view; so the layout is inflated detached and added by hand
    // below.
    View root = inflater.inflate(R.layout.dialog_add_galmelor_policy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAddGalmelorPolicyBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first missing one is reported by its id.
    int id;
    // Each step stores its id in id before the lookup, so a break out of this block leaves id
    // naming the view that was not found; if several are missing, the earliest in this order
    // (btnAdd first, tvTitle last) is the one reported.
    missingId: {
      id = R.id.btnAdd;
      MaterialButton btnAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnAdd == null) {
        break missingId;
      }

      id = R.id.etExpirationDate;
      TextInputEditText etExpirationDate = ViewBindings.findChildViewById(rootView, id);
      if (etExpirationDate == null) {
        break missingId;
      }

      id = R.id.etSeries;
      TextInputEditText etSeries = ViewBindings.findChildViewById(rootView, id);
      if (etSeries == null) {
        break missingId;
      }

      id = R.id.ivClose;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.pdLoading;
      ProgressBar pdLoading = ViewBindings.findChildViewById(rootView, id);
      if (pdLoading == null) {
        break missingId;
      }

      id = R.id.tilExpirationDate;
      TextInputLayout tilExpirationDate = ViewBindings.findChildViewById(rootView, id);
      if (tilExpirationDate == null) {
        break missingId;
      }

      id = R.id.tilNumber;
      TextInputLayout tilNumber = ViewBindings.findChildViewById(rootView, id);
      if (tilNumber == null) {
        break missingId;
      }

      id = R.id.tilSeries;
      TextInputLayout tilSeries = ViewBindings.findChildViewById(rootView, id);
      if (tilSeries == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded; the cast throws ClassCastException if the
      // layout's root is not a ConstraintLayout.
      return new DialogAddGalmelorPolicyBinding((ConstraintLayout) rootView, btnAdd, etExpirationDate,
          etSeries, ivClose, pdLoading, tilExpirationDate, tilNumber, tilSeries, tvTitle);
    }
    // Turns the numeric id into its resource name, of the form package:type/entry, so the message
    // names the view instead of an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
