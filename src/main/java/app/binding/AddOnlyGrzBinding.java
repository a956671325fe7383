/*
 * Gives typed access to the children of the fragment_add_only_grz layout. inflate builds the tree
 * detached, optionally adds it to the parent, then passes the root to bind. bind finds each
 * required child by id and either returns a binding that holds them all or throws at the first one
 * absent. getRoot returns the same view bind received.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import ru.syredex.android.common.ui.widget.NewGrzEditText;
import ru.syredex.android.common.ui.widget.keyboard.CustomKeyboardView;
import ru.rosinsurances.android.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AddOnlyGrzBinding implements ViewBinding {
  /**
   * Cast to ConstraintLayout only after every child lookup succeeds, so a root of another type
   * surfaces as ClassCastException, not as the missing-view error.
   */
  private final ConstraintLayout rootView;

  public final AppCompatButton btnAdd;

  public final NewGrzEditText etGrz;

  public final AppCompatImageView ivClose;

  public final CustomKeyboardView keyboard;

  public final AppCompatTextView tvGrz;

  private AddOnlyGrzBinding(ConstraintLayout rootView, AppCompatButton btnAdd,
      NewGrzEditText etGrz, AppCompatImageView ivClose,
      CustomKeyboardView keyboard, AppCompatTextView tvGrz) {
    this.rootView = rootView;
    this.btnAdd = btnAdd;
    this.etGrz = etGrz;
    this.ivClose = ivClose;
    this.keyboard = keyboard;
    this.tvGrz = tvGrz;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static AddOnlyGrzBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with false and then calling addView by hand keeps the result the inflated root
    // itself; with attachToParent true, parent must be non-null or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_add_only_grz, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static AddOnlyGrzBinding bind(View rootView) {
    // Each required view is looked up in turn; a missing one breaks out to the error below.
    int id;
    // id keeps the last id tried, so after a break it names the first view not found: if btnAdd is
    // found but etGrz is not, the search stops there and keyboard and tvGrz are never looked up.
    missingId: {
      id = R.id.btnAdd;
      AppCompatButton btnAdd = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (btnAdd == null) {
        break missingId;
      }

      id = R.id.etGrz;
      NewGrzEditText etGrz = (NewGrzEditText) ViewBindings.findChildViewById(rootView, id);
      if (etGrz == null) {
        break missingId;
      }

      id = R.id.ivClose;
      AppCompatImageView ivClose = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.keyboard;
      CustomKeyboardView keyboard = (CustomKeyboardView) ViewBindings.findChildViewById(rootView, id);
      if (keyboard == null) {
        break missingId;
      }

      id = R.id.tvGrz;
      AppCompatTextView tvGrz = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvGrz == null) {
        break missingId;
      }

      return new AddOnlyGrzBinding((ConstraintLayout) rootView, btnAdd, etGrz, ivClose, keyboard,
          tvGrz);
    }
    // getResourceName returns the package:type/entry form, so the message ends in something like
    // id/etGrz.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
