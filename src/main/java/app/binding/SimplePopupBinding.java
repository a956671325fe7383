/*
 * Gives typed access to the children of the fragment_simple_popup layout. inflate creates the tree
 * detached, adds it to the parent only on request, and always returns through bind. bind finds
 * each required child by id in a fixed order and either builds the binding from all of them or
 * throws, naming the first id that was absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import ru.rosinsurances.android.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SimplePopupBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final AppCompatButton btnAction;

  public final AppCompatImageView ivClose;

  public final AppCompatImageView ivImage;

  public final AppCompatTextView tvText;

  public final AppCompatTextView tvTitle;

  private SimplePopupBinding(ConstraintLayout rootView, AppCompatButton btnAction,
      AppCompatImageView ivClose, AppCompatImageView ivImage,
      AppCompatTextView tvText, AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.btnAction = btnAction;
    this.ivClose = ivClose;
    this.ivImage = ivImage;
    this.tvText = tvText;
    this.tvTitle = tvTitle;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static SimplePopupBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and calling addView afterwards keeps the returned view the
    // layout root; with attachToParent true, a null parent makes addView throw
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_simple_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SimplePopupBinding bind(View rootView) {
    // Each required view is looked up in turn; a missing one breaks out to the error below.
    int id;
    // id holds the lookup in progress, so a break leaves the first missing view in it: with
    // btnAction and ivClose found but ivImage absent, the error names ivImage and tvText and
    // tvTitle are skipped.
    missingId: {
      id = R.id.btnAction;
      AppCompatButton btnAction = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (btnAction == null) {
        break missingId;
      }

      id = R.id.ivClose;
      AppCompatImageView ivClose = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivImage;
      AppCompatImageView ivImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.tvText;
      AppCompatTextView tvText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root cast comes last, so a root of another type fails with ClassCastException only
      // after all five children are found.
      return new SimplePopupBinding((ConstraintLayout) rootView, btnAction, ivClose, ivImage, tvText,
          tvTitle);
    }
    // getResourceName expands the integer id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
