/*
 * Binds a LinearLayout root holding two text views, looked up by the ids tvAppVersion and
 * tvUserId. Only bind is offered, so callers pass a view they already have. bind throws naming the
 * first missing id.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import ru.rosinsurances.android.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/** Binding for a layout with a {@link LinearLayout} root that shows the app version and the user id. */
public final class VersionInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Not a child: it holds the root itself, so container and getRoot return the same object.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final AppCompatTextView appVersionText;

  @NonNull
  public final AppCompatTextView userIdText;

  private VersionInfoBinding(
      @NonNull LinearLayout rootView,
      @NonNull LinearLayout container,
      @NonNull AppCompatTextView appVersionText,
      @NonNull AppCompatTextView userIdText
  ) {
    this.rootView = rootView;
    this.container = container;
    this.appVersionText = appVersionText;
    this.userIdText = userIdText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VersionInfoBinding bind(@NonNull View rootView) {
    // Cast before the labeled block, so a root of another type throws ClassCastException before
    // any id lookup.
    LinearLayout container = (LinearLayout) rootView;

    int id;
    missingId: {
      id = R.id.tvAppVersion;
      AppCompatTextView appVersionText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (appVersionText == null) {
        break missingId;
      }

      // Reached only if tvAppVersion exists; if both views are absent, only tvAppVersion is named.
      id = R.id.tvUserId;
      AppCompatTextView userIdText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (userIdText == null) {
        break missingId;
      }

      return new VersionInfoBinding((LinearLayout) rootView, container, appVersionText, userIdText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
