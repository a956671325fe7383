/*
 * Inflates activity_show_policy and resolves a download button, a progress bar, a web view and an
 * included toolbar. bind finds the root of the include and delegates to ToolbarBinding.bind. A
 * toolbar without its inner Toolbar therefore fails there, with its own message, before webView is
 * looked up.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import ru.rosinsurances.android.R;

/**
 * Holds the views of activity_show_policy. The included toolbar is kept as a nested ToolbarBinding.
 */
public final class ShowPolicyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FloatingActionButton fabDownload;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ToolbarBinding toolbar;

  @NonNull
  public final WebView webView;

  private ShowPolicyBinding(@NonNull ConstraintLayout rootView, @NonNull FloatingActionButton fabDownload, @NonNull ProgressBar progressBar, @NonNull ToolbarBinding toolbar, @NonNull WebView webView) {
    this.rootView = rootView;
    this.fabDownload = fabDownload;
    this.progressBar = progressBar;
    this.toolbar = toolbar;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShowPolicyBinding inflate(@NonNull LayoutInflater inflater) {
    // Short form with no parent and no attaching, so the root's layout parameters are not resolved
    // against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShowPolicyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root that bind expects, not the
    // parent.
    View root = inflater.inflate(R.layout.activity_show_policy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShowPolicyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.fabDownload;
      FloatingActionButton fabDownload = ViewBindings.findChildViewById(rootView, id);
      if (fabDownload == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // The include root is fetched as a plain View because ToolbarBinding.bind casts it to
      // AppBarLayout itself. findViewById matches a view's own id before searching its children,
      // so the include root carrying R.id.toolbar is returned here, and ToolbarBinding then finds
      // the inner Toolbar with the same id below it.
      View toolbar_ = ViewBindings.findChildViewById(rootView, id);
      if (toolbar_ == null) {
        break missingId;
      }
      ToolbarBinding toolbar = ToolbarBinding.bind(toolbar_);

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      return new ShowPolicyBinding((ConstraintLayout) rootView, fabDownload, progressBar, toolbar, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
