/*
 * Inflates policy_list_item and looks up its three required children by id, returning them
 * together with the root as one binding. bind is the only path that builds an instance, and it
 * throws as soon as a child is absent.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.rosinsurances.android.R;

/**
 * Binds policy_list_item, the passport-is-driver-licence error sheet.
 */
public final class PolicyListItem implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final Button continueButton;

  @NonNull
  public final TextView description;

  /**
   * The constructor is private, so instances come only from bind, after every child was found.
   */
  private PolicyListItem(@NonNull LinearLayout rootView, @NonNull ImageView closeButton,
      @NonNull Button continueButton, @NonNull TextView description) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.continueButton = continueButton;
    this.description = description;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PolicyListItem inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attach set to false, so bind runs on the layout's own root. The
    // root is then added by hand when attachToParent asks for it.
    View root = inflater.inflate(R.layout.policy_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PolicyListItem bind(@NonNull View rootView) {
    int id;
    // id holds the last id looked up, so any break reports the child that was missing.
    missingId: {
      id = R.id.closeButton;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.continueButton;
      Button continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      // This cast requires the layout's root to be a LinearLayout.
      return new PolicyListItem((LinearLayout) rootView, closeButton, continueButton, description);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName returns the full name in the form package:id/entry. For example, the message
    // ends in id/description when only the description child is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
