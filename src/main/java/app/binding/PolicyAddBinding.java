/*
 * Wraps a FrameLayout that is already inflated and resolves the policy widgets inside it, failing
 * at once when one is absent. bind finds the adlPolicy view and the llExistsPolicy block, and
 * passes that block to PolicyExistsBinding.bind so the block's own views are resolved too.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.rosinsurances.android.R;

/**
 * Binds the policy section that is already inflated; container is the root itself.
 */
public final class PolicyAddBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final View adlPolicy;

  @NonNull
  public final PolicyExistsBinding llExistsPolicy;

  private PolicyAddBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout container, @NonNull View adlPolicy, @NonNull PolicyExistsBinding llExistsPolicy) {
    this.rootView = rootView;
    this.container = container;
    this.adlPolicy = adlPolicy;
    this.llExistsPolicy = llExistsPolicy;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PolicyAddBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block sends every failed lookup to one shared error path. id holds the id of
    // the lookup tried last, so if adlPolicy is found but llExistsPolicy is not, the message names
    // llExistsPolicy.
    missingId: {
      id = R.id.adlPolicy;
      View adlPolicy = ViewBindings.findChildViewById(rootView, id);
      if (adlPolicy == null) {
        break missingId;
      }

      id = R.id.llExistsPolicy;
      View llExistsPolicy_ = ViewBindings.findChildViewById(rootView, id);
      if (llExistsPolicy_ == null) {
        break missingId;
      }
      PolicyExistsBinding llExistsPolicy = PolicyExistsBinding.bind(llExistsPolicy_);

      return new PolicyAddBinding((FrameLayout) rootView, (FrameLayout) rootView, adlPolicy, llExistsPolicy);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
