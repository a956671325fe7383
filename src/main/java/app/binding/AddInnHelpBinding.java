/*
 * Binds the dialog_add_inn_help layout: a LinearLayout root holding a toolbar, a search frame and
 * a search text view. inflate creates the tree and delegates to bind. bind looks up each child by
 * id and throws naming the first id it cannot find; otherwise it returns an instance whose fields
 * are all non-null.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.commit451.foregroundviews.ForegroundTextView;

import ru.rosinsurances.android.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AddInnHelpBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  /**
   * Not a view but a nested binding, built in bind from the child with id app_toolbar.
   */
  @NonNull
  public final ToolbarBinding appToolbar;

  @NonNull
  public final FrameLayout flSearch;

  @NonNull
  public final ForegroundTextView tvSearch;

  private AddInnHelpBinding(@NonNull LinearLayout rootView, @NonNull ToolbarBinding appToolbar,
      @NonNull FrameLayout flSearch, @NonNull ForegroundTextView tvSearch) {
    this.root = rootView;
    this.appToolbar = appToolbar;
    this.flSearch = flSearch;
    this.tvSearch = tvSearch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static AddInnHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_add_inn_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddInnHelpBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.app_toolbar;
      View appToolbar = ViewBindings.findChildViewById(rootView, id);
      if (appToolbar == null) {
        break missingId;
      }
      // Anything ToolbarBinding.bind throws leaves this method directly, bypassing the
      // missing-view message below.
      ToolbarBinding binding__appToolbar = ToolbarBinding.bind(appToolbar);

      id = R.id.flSearch;
      FrameLayout flSearch = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (flSearch == null) {
        break missingId;
      }

      id = R.id.tvSearch;
      ForegroundTextView tvSearch = (ForegroundTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSearch == null) {
        break missingId;
      }

      // rootView is cast to LinearLayout only here, after all three lookups. A root of another
      // type therefore fails with ClassCastException rather than the missing-view message.
      return new AddInnHelpBinding((LinearLayout) rootView, binding__appToolbar, flSearch, tvSearch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
