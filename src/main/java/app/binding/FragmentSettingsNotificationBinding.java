/*
 * Exposes the views of fragment_settings_notification, whose root is a LinearLayout, as final
 * fields. inflate inflates the layout detached, attaches it only on request, and delegates to
 * bind. bind looks up six required children by id and either returns the holder or throws with the
 * resource name of the first one it cannot find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;

import ru.rosinsurances.android.R;

public final class FragmentSettingsNotificationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The root and three of the fields share the LinearLayout type; getRoot returns the outer
   * layout, while llEmail, llNotification and llPhone are children found under it by id.
   */
  @NonNull
  public final LinearLayout llEmail;

  @NonNull
  public final LinearLayout llNotification;

  @NonNull
  public final LinearLayout llPhone;

  @NonNull
  public final TextInputLayout tilEmail;

  @NonNull
  public final TextInputLayout tilPhone;

  @NonNull
  public final AppCompatTextView tvNotification;

  /**
   * Private, so every instance passes through the checks in bind.
   */
  private FragmentSettingsNotificationBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llEmail, @NonNull LinearLayout llNotification,
      @NonNull LinearLayout llPhone, @NonNull TextInputLayout tilEmail,
      @NonNull TextInputLayout tilPhone, @NonNull AppCompatTextView tvNotification) {
    this.rootView = rootView;
    this.llEmail = llEmail;
    this.llNotification = llNotification;
    this.llPhone = llPhone;
    this.tilEmail = tilEmail;
    this.tilPhone = tilPhone;
    this.tvNotification = tvNotification;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Requires a non-null parent if attachToParent is true, because addView is called on it.
   */
  @NonNull
  public static FragmentSettingsNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag makes the inflater return the layout root, not parent, so bind receives the
    // right view.
    View root = inflater.inflate(R.layout.fragment_settings_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsNotificationBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first missing one is reported by its id.
    int id;
    // A break leaves id on the first missing view in the order llEmail, llNotification, llPhone,
    // tilEmail, tilPhone, tvNotification.
    missingId: {
      id = R.id.llEmail;
      LinearLayout llEmail = ViewBindings.findChildViewById(rootView, id);
      if (llEmail == null) {
        break missingId;
      }

      id = R.id.llNotification;
      LinearLayout llNotification = ViewBindings.findChildViewById(rootView, id);
      if (llNotification == null) {
        break missingId;
      }

      id = R.id.llPhone;
      LinearLayout llPhone = ViewBindings.findChildViewById(rootView, id);
      if (llPhone == null) {
        break missingId;
      }

      id = R.id.tilEmail;
      TextInputLayout tilEmail = ViewBindings.findChildViewById(rootView, id);
      if (tilEmail == null) {
        break missingId;
      }

      id = R.id.tilPhone;
      TextInputLayout tilPhone = ViewBindings.findChildViewById(rootView, id);
      if (tilPhone == null) {
        break missingId;
      }

      id = R.id.tvNotification;
      AppCompatTextView tvNotification = ViewBindings.findChildViewById(rootView, id);
      if (tvNotification == null) {
        break missingId;
      }

      // Cast to LinearLayout only once every child is found; a root of another type throws
      // ClassCastException here.
      return new FragmentSettingsNotificationBinding((LinearLayout) rootView, llEmail,
          llNotification, llPhone, tilEmail, tilPhone, tvNotification);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
