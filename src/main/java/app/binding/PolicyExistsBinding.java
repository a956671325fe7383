/*
 * Resolves the policy-number text view inside a policy block; PolicyAddBinding builds this binding
 * from the llExistsPolicy view it finds. Root and llExistsPolicy are one view, so callers may use
 * either field.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.rosinsurances.android.R;

/**
 * Binds the block of an existing policy; llExistsPolicy is the root itself.
 */
public final class PolicyExistsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llExistsPolicy;

  @NonNull
  public final AppCompatTextView tvPolicyNumber;

  private PolicyExistsBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llExistsPolicy, @NonNull AppCompatTextView tvPolicyNumber) {
    this.rootView = rootView;
    this.llExistsPolicy = llExistsPolicy;
    this.tvPolicyNumber = tvPolicyNumber;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PolicyExistsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tvPolicyNumber;
      // findChildViewById searches only below the root, so a root that itself carries the
      // tvPolicyNumber id would not match. When nothing matches, id still holds tvPolicyNumber and
      // the exception below names it.
      AppCompatTextView tvPolicyNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvPolicyNumber == null) {
        break missingId;
      }

      return new PolicyExistsBinding((LinearLayout) rootView, (LinearLayout) rootView, tvPolicyNumber);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
