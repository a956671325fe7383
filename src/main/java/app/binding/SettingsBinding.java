/*
 * Gives typed access to the views of fragment_settings: a LinearLayout holding three rows, for
 * auto payments, notifications and user transfer, each with a container, an icon and a title.
 * inflate builds the tree and passes the root to bind. bind looks up nine ids (the three
 * containers first, then the icons, then the titles) and throws naming the first missing id. The
 * private constructor runs only when all nine are found, so every field is non-null and fixed once
 * set.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import ru.rosinsurances.android.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  /**
   * Row container for auto payments. Its icon and title are separate fields, looked up from the
   * root rather than inside this view.
   */
  @NonNull
  public final ConstraintLayout clAutoPayments;

  @NonNull
  public final ConstraintLayout clNotification;

  @NonNull
  public final ConstraintLayout clUserTransfer;

  @NonNull
  public final AppCompatImageView ivAutoPaymentsIcon;

  @NonNull
  public final AppCompatImageView ivNotificationIcon;

  @NonNull
  public final AppCompatImageView ivUserTransfer;

  @NonNull
  public final AppCompatTextView tvAutoPaymentsTitle;

  @NonNull
  public final AppCompatTextView tvNotificationTitle;

  @NonNull
  public final AppCompatTextView tvUserTransferTitle;

  private SettingsBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clAutoPayments, @NonNull ConstraintLayout clNotification,
      @NonNull ConstraintLayout clUserTransfer, @NonNull AppCompatImageView ivAutoPaymentsIcon,
      @NonNull AppCompatImageView ivNotificationIcon, @NonNull AppCompatImageView ivUserTransfer,
      @NonNull AppCompatTextView tvAutoPaymentsTitle, @NonNull AppCompatTextView tvNotificationTitle,
      @NonNull AppCompatTextView tvUserTransferTitle) {
    this.root = rootView;
    this.clAutoPayments = clAutoPayments;
    this.clNotification = clNotification;
    this.clUserTransfer = clUserTransfer;
    this.ivAutoPaymentsIcon = ivAutoPaymentsIcon;
    this.ivNotificationIcon = ivNotificationIcon;
    this.ivUserTransfer = ivUserTransfer;
    this.tvAutoPaymentsTitle = tvAutoPaymentsTitle;
    this.tvNotificationTitle = tvNotificationTitle;
    this.tvUserTransferTitle = tvUserTransferTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static SettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the returned view is the LinearLayout root that bind casts.
    // parent only supplies layout params unless the flag asks for addView, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.clAutoPayments;
      ConstraintLayout clAutoPayments = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clAutoPayments == null) {
        break missingId;
      }

      id = R.id.clNotification;
      ConstraintLayout clNotification = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clNotification == null) {
        break missingId;
      }

      id = R.id.clUserTransfer;
      ConstraintLayout clUserTransfer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clUserTransfer == null) {
        break missingId;
      }

      // Icons are checked only after all three containers. A layout missing both clUserTransfer
      // and ivAutoPaymentsIcon therefore reports clUserTransfer.
      id = R.id.ivAutoPaymentsIcon;
      AppCompatImageView ivAutoPaymentsIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivAutoPaymentsIcon == null) {
        break missingId;
      }

      id = R.id.ivNotificationIcon;
      AppCompatImageView ivNotificationIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivNotificationIcon == null) {
        break missingId;
      }

      id = R.id.ivUserTransfer;
      AppCompatImageView ivUserTransfer = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivUserTransfer == null) {
        break missingId;
      }

      id = R.id.tvAutoPaymentsTitle;
      AppCompatTextView tvAutoPaymentsTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAutoPaymentsTitle == null) {
        break missingId;
      }

      id = R.id.tvNotificationTitle;
      AppCompatTextView tvNotificationTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvNotificationTitle == null) {
        break missingId;
      }

      id = R.id.tvUserTransferTitle;
      AppCompatTextView tvUserTransferTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvUserTransferTitle == null) {
        break missingId;
      }

      // rootView must be a LinearLayout. The cast comes after all nine lookups, so a wrong root
      // type passes them and fails here with ClassCastException.
      return new SettingsBinding((LinearLayout) rootView, clAutoPayments, clNotification,
          clUserTransfer, ivAutoPaymentsIcon, ivNotificationIcon, ivUserTransfer,
          tvAutoPaymentsTitle, tvNotificationTitle, tvUserTransferTitle);
    }
    // A break after the tvNotificationTitle lookup, for instance, leaves id at
    // R.id.tvNotificationTitle, and getResourceName expands it into the full name shown in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
