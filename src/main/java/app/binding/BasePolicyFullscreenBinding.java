/*
 * Gives typed access to the dialog_base_policy_fullscreen layout, whose toolbar is itself wrapped
 * in a nested ToolbarBinding. inflate builds the tree detached, optionally adds it to the parent
 * and hands the root to bind. bind checks each child in a fixed order and either returns a binding
 * holding all of them or throws naming the first id it could not find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import ru.rosinsurances.android.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BasePolicyFullscreenBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final AppCompatButton btnClear;

  public final AppCompatImageView imImage;

  public final NestedScrollView nsvContent;

  /**
   * Holds a nested binding rather than a raw view, so the toolbar's children are reached through
   * this object.
   */
  public final ToolbarBinding toolbar;

  public final AppCompatTextView tvTitle;

  private BasePolicyFullscreenBinding(ConstraintLayout rootView,
      AppCompatButton btnClear, AppCompatImageView imImage,
      NestedScrollView nsvContent, ToolbarBinding toolbar,
      AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.btnClear = btnClear;
    this.imImage = imImage;
    this.nsvContent = nsvContent;
    this.toolbar = toolbar;
    this.tvTitle = tvTitle;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static BasePolicyFullscreenBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the returned view is the layout root; when attachToParent is
    // true, a null parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.dialog_base_policy_fullscreen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static BasePolicyFullscreenBinding bind(View rootView) {
    // Each required view is looked up in turn; a missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.btnClear;
      AppCompatButton btnClear = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (btnClear == null) {
        break missingId;
      }

      id = R.id.imImage;
      AppCompatImageView imImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (imImage == null) {
        break missingId;
      }

      id = R.id.nsvContent;
      NestedScrollView nsvContent = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (nsvContent == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Fetched as a plain View because it is the root handed to ToolbarBinding.bind; the typed
      // wrapper is what gets stored.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Runs before tvTitle is checked, so the toolbar binding is built even if the tvTitle lookup
      // that follows fails and the whole call throws.
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root cast happens last, so a root that is not a ConstraintLayout fails with
      // ClassCastException only after all children were found.
      return new BasePolicyFullscreenBinding((ConstraintLayout) rootView, btnClear, imImage,
          nsvContent, binding_toolbar, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
