/*
 * Binds the check-data dialog layout: a ConstraintLayout root with a close icon, a title and a
 * RecyclerView for the form entries. inflate creates the view tree and passes it to bind. bind
 * finds the three children in a fixed order and either builds the binding or throws naming the
 * first absent id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.rosinsurances.android.R;

@SuppressWarnings("all")
public final class PolicyFormCheckDataBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView closeIcon;

  /**
   * Only the reference is held here; this class sets no adapter or layout manager on the list.
   */
  @NonNull
  public final RecyclerView policyFormList;

  @NonNull
  public final AppCompatTextView title;

  private PolicyFormCheckDataBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView closeIcon, @NonNull RecyclerView policyFormList,
      @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.closeIcon = closeIcon;
    this.policyFormList = policyFormList;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * When attachToParent is true, the root is added to parent after inflation, so a null parent
   * then throws NullPointerException.
   */
  @NonNull
  public static PolicyFormCheckDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_policy_form_check_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PolicyFormCheckDataBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    missingId: {
      // The lookup searches only the views under this root, so the same id names used in other
      // layouts do not interfere.
      id = R.id.ivClose;
      AppCompatImageView closeIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.rvPolicyForm;
      RecyclerView policyFormList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (policyFormList == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView title = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new PolicyFormCheckDataBinding((ConstraintLayout) rootView, closeIcon, policyFormList,
          title);
    }
    // Reached only through a break, with id holding the failed lookup. For example, a missing
    // rvPolicyForm leaves id at R.id.rvPolicyForm, and its name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
