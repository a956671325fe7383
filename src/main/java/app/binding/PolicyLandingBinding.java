/*
 * Wraps fragment_policy_landing: a ConstraintLayout root with a calculate button, title and
 * subtitle texts, and an included toolbar exposed as its own ToolbarPlateBinding. bind finds the
 * children by id in a fixed order. For the toolbar it finds a plain View and hands it to
 * ToolbarPlateBinding.bind, so callers reach the toolbar's contents through createToolbar.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import ru.rosinsurances.android.R;

public final class PolicyLandingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnCalculate;

  @NonNull
  public final ToolbarPlateBinding createToolbar;

  @NonNull
  public final AppCompatTextView tvSubTitle;

  @NonNull
  public final AppCompatTextView tvTitle;

  private PolicyLandingBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnCalculate, @NonNull ToolbarPlateBinding createToolbar,
      @NonNull AppCompatTextView tvSubTitle, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.btnCalculate = btnCalculate;
    this.createToolbar = createToolbar;
    this.tvSubTitle = tvSubTitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PolicyLandingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must be non-null, since addView is called on it after the
    // unattached inflation.
    View root = inflater.inflate(R.layout.fragment_policy_landing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PolicyLandingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnCalculate;
      MaterialButton btnCalculate = ViewBindings.findChildViewById(rootView, id);
      if (btnCalculate == null) {
        break missingId;
      }

      id = R.id.createToolbar;
      // Only the presence of the included root is checked here, as a plain View; what it must
      // contain is left to ToolbarPlateBinding.bind.
      View createToolbar = ViewBindings.findChildViewById(rootView, id);
      if (createToolbar == null) {
        break missingId;
      }
      // This nested bind runs before tvSubTitle and tvTitle are looked up, so anything it throws
      // surfaces ahead of a missing-id report for those two.
      ToolbarPlateBinding createToolbarBinding = ToolbarPlateBinding.bind(createToolbar);

      id = R.id.tvSubTitle;
      AppCompatTextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root cast happens last, after all four lookups have succeeded.
      return new PolicyLandingBinding((ConstraintLayout) rootView, btnCalculate,
          createToolbarBinding, tvSubTitle, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
