/*
 * Binds the policy-calculations screen, whose LinearLayout root holds four included layouts: an
 * error banner, the calculations block, a no-calculations block and a toolbar. For each include,
 * bind finds the container view by id and passes it to that layout's own bind class. The nested
 * bindings are kept as fields next to the root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.rosinsurances.android.R;

public final class PolicyCalculationsBinding implements ViewBinding {
  private final LinearLayout rootLayout;

  public final BannerErrorBinding bannerErrorBinding;

  public final PolicyCalculationBinding calculationsBinding;

  public final LinearLayout content;

  public final PolicyStartDateBinding noCalculationsBinding;

  public final ToolbarPlateBinding policyToolbarBinding;

  private PolicyCalculationsBinding(LinearLayout rootLayout, BannerErrorBinding bannerErrorBinding,
      PolicyCalculationBinding calculationsBinding, LinearLayout content,
      PolicyStartDateBinding noCalculationsBinding, ToolbarPlateBinding policyToolbarBinding) {
    this.rootLayout = rootLayout;
    this.bannerErrorBinding = bannerErrorBinding;
    this.calculationsBinding = calculationsBinding;
    this.content = content;
    this.noCalculationsBinding = noCalculationsBinding;
    this.policyToolbarBinding = policyToolbarBinding;
  }

  @Override
  public LinearLayout getRoot() {
    return rootLayout;
  }

  /**
   * Each include container is checked for null before its nested bind is called, so a missing
   * container is reported here by its own id. The nested views are resolved by the nested binding
   * classes.
   */
  public static PolicyCalculationsBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.clBannerError;
      View clBannerError = ViewBindings.findChildViewById(rootView, id);
      if (clBannerError == null) {
        break missingId;
      }
      BannerErrorBinding bannerErrorBinding = BannerErrorBinding.bind(clBannerError);

      id = R.id.clCalculations;
      View clCalculations = ViewBindings.findChildViewById(rootView, id);
      if (clCalculations == null) {
        break missingId;
      }
      PolicyCalculationBinding calculationsBinding = PolicyCalculationBinding.bind(clCalculations);

      // content needs no lookup because it is the root itself, so content and getRoot return the
      // same LinearLayout.
      LinearLayout content = (LinearLayout) rootView;

      id = R.id.llNoCalculations;
      View llNoCalculations = ViewBindings.findChildViewById(rootView, id);
      if (llNoCalculations == null) {
        break missingId;
      }
      PolicyStartDateBinding noCalculationsBinding = PolicyStartDateBinding.bind(llNoCalculations);

      id = R.id.policyFormToolbar;
      View policyFormToolbar = ViewBindings.findChildViewById(rootView, id);
      if (policyFormToolbar == null) {
        break missingId;
      }
      ToolbarPlateBinding policyToolbarBinding = ToolbarPlateBinding.bind(policyFormToolbar);

      return new PolicyCalculationsBinding((LinearLayout) rootView, bannerErrorBinding,
          calculationsBinding, content, noCalculationsBinding, policyToolbarBinding);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static PolicyCalculationsBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated detached, so that inflate returns the root, and added to parent only when
    // attachToParent is true. bind then resolves the includes from that root.
    View root = inflater.inflate(R.layout.fragment_policy_calculations, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
