/*
 * Binds a form screen whose LinearLayout root holds two nested toolbar bindings, a progress bar
 * and a list. inflate creates the tree and calls bind. bind finds each toolbar view, wraps it in
 * its own binding type, then finds the progress bar and list, throwing with the first missing id.
 * Both toolbars are required, so any layout bound here must contain both.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import ru.rosinsurances.android.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/** Binding for the fragment_policy_form_owner layout. */
public final class PolicyFormOwnerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ToolbarPlateBinding createToolbar;

  @NonNull
  public final ToolbarBinding2 editToolbar;

  /**
   * Same object as the root view: bind assigns it from the cast root, not from a lookup, so it can
   * never be missing.
   */
  @NonNull
  public final LinearLayout formLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView ownerPolicyList;

  private PolicyFormOwnerBinding(
      @NonNull LinearLayout rootView,
      @NonNull ToolbarPlateBinding createToolbar,
      @NonNull ToolbarBinding2 editToolbar,
      @NonNull LinearLayout formLayout,
      @NonNull ProgressBar progressBar,
      @NonNull RecyclerView ownerPolicyList
  ) {
    this.rootView = rootView;
    this.createToolbar = createToolbar;
    this.editToolbar = editToolbar;
    this.formLayout = formLayout;
    this.progressBar = progressBar;
    this.ownerPolicyList = ownerPolicyList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PolicyFormOwnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent provides layout parameters while attach stays false; the addView below attaches the
    // root only on request.
    View root = inflater.inflate(R.layout.fragment_policy_form_owner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PolicyFormOwnerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.createToolbar;
      View createToolbar = ViewBindings.findChildViewById(rootView, id);
      if (createToolbar == null) {
        break missingId;
      }
      // Built only after the null check. An exception from it leaves bind before editToolbar is
      // looked up.
      ToolbarPlateBinding binding_createToolbar = ToolbarPlateBinding.bind(createToolbar);

      id = R.id.editToolbar;
      View editToolbar = ViewBindings.findChildViewById(rootView, id);
      if (editToolbar == null) {
        break missingId;
      }
      ToolbarBinding2 binding_editToolbar = ToolbarBinding2.bind(editToolbar);

      // No lookup and no change to id here, so a failure on a later id still reports that id. The
      // cast throws ClassCastException if the root is not a LinearLayout.
      LinearLayout formLayout = (LinearLayout) rootView;

      id = R.id.progressBar;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rvOwnerPolicyForm;
      RecyclerView ownerPolicyList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (ownerPolicyList == null) {
        break missingId;
      }

      return new PolicyFormOwnerBinding((LinearLayout) rootView, binding_createToolbar,
          binding_editToolbar, formLayout, progressBar, ownerPolicyList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
