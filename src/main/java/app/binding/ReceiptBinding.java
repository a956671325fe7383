/*
 * Binds the receipt screen, a LinearLayout root holding a WebView, a progress bar, a success
 * panel, download and share FABs, a bottom bar button in its own FrameLayout and an included
 * toolbar. inflate creates the tree and passes it to bind. bind resolves the eight children in
 * order, wraps the toolbar view in ToolbarBinding and throws naming the first missing id. The
 * constructor takes the resolved views in a different order from the field declarations, so the
 * final call must match its parameter list.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import ru.rosinsurances.android.R;

@SuppressWarnings("all")
public final class ReceiptBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * An AppCompatButton found under bottomBar; its FrameLayout container is held separately as
   * bottomBarLayout.
   */
  @NonNull
  public final AppCompatButton bottomBar;

  @NonNull
  public final FloatingActionButton downloadButton;

  @NonNull
  public final FrameLayout bottomBarLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final FloatingActionButton shareButton;

  @NonNull
  public final LinearLayout successLayout;

  /**
   * A nested binding, so the toolbar's children are reached through it rather than directly from
   * this class.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  @NonNull
  public final WebView webView;

  private ReceiptBinding(@NonNull LinearLayout rootView, @NonNull AppCompatButton bottomBar,
      @NonNull FloatingActionButton downloadButton, @NonNull FloatingActionButton shareButton,
      @NonNull FrameLayout bottomBarLayout, @NonNull LinearLayout successLayout,
      @NonNull ProgressBar progressBar, @NonNull ToolbarBinding toolbar, @NonNull WebView webView) {
    this.rootView = rootView;
    this.bottomBar = bottomBar;
    this.downloadButton = downloadButton;
    this.shareButton = shareButton;
    this.bottomBarLayout = bottomBarLayout;
    this.successLayout = successLayout;
    this.progressBar = progressBar;
    this.toolbar = toolbar;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates fragment_receipt and attaches the root only after inflation. Calling with
   * attachToParent true and a null parent throws NullPointerException at addView.
   */
  @NonNull
  public static ReceiptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_receipt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReceiptBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    missingId: {
      id = R.id.bottomBar;
      AppCompatButton bottomBar = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      // downloadButton and shareButton have the same FloatingActionButton type, so swapping their
      // ids or argument slots would still compile.
      id = R.id.fabDownload;
      FloatingActionButton downloadButton = (FloatingActionButton) ViewBindings.findChildViewById(rootView, id);
      if (downloadButton == null) {
        break missingId;
      }

      id = R.id.fabShare;
      FloatingActionButton shareButton = (FloatingActionButton) ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      id = R.id.flBottomBar;
      FrameLayout bottomBarLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (bottomBarLayout == null) {
        break missingId;
      }

      id = R.id.llSuccess;
      LinearLayout successLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (successLayout == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Wrapped only after the null check, so ToolbarBinding.bind always receives a found view.
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      id = R.id.webView;
      // Cast to WebView; a different view class under webView throws ClassCastException instead of
      // the missing-view error.
      WebView webView = (WebView) ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      return new ReceiptBinding((LinearLayout) rootView, bottomBar, downloadButton, shareButton,
          bottomBarLayout, successLayout, progressBar, binding_toolbar, webView);
    }
    // Reached only by a break, when id holds the last id tried; that id is converted to its
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
