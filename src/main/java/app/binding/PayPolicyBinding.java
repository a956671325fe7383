/*
 * View binding for the pay-policy dialog layout. bind finds ivClose, btnOpenPayPolicyLink and
 * btnCancel below the LinearLayout root, in that order. It returns a binding holding all three or
 * throws NullPointerException naming the first missing ID. inflate inflates detached, attaches to
 * the parent by hand when asked, then calls bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.rosinsurances.android.R;

/**
 * Holds the views of dialog_pay_policy.
 */
public final class PayPolicyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * All three view fields are final and non-null, set once by the private constructor that only
   * bind calls.
   */
  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final AppCompatButton btnOpenPayPolicyLink;

  @NonNull
  public final AppCompatButton btnCancel;

  private PayPolicyBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView ivClose, @NonNull AppCompatButton btnOpenPayPolicyLink, @NonNull AppCompatButton btnCancel) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.btnOpenPayPolicyLink = btnOpenPayPolicyLink;
    this.btnCancel = btnCancel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PayPolicyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attaching off lets the root take layout params from it. A null
    // parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.dialog_pay_policy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PayPolicyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivClose;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      // Reached only when ivClose was found. If this lookup fails, id holds
      // R.id.btnOpenPayPolicyLink and btnCancel is never searched.
      id = R.id.btnOpenPayPolicyLink;
      AppCompatButton btnOpenPayPolicyLink = ViewBindings.findChildViewById(rootView, id);
      if (btnOpenPayPolicyLink == null) {
        break missingId;
      }

      id = R.id.btnCancel;
      AppCompatButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      return new PayPolicyBinding((LinearLayout) rootView, ivClose, btnOpenPayPolicyLink, btnCancel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
