/*
 * Resolves the skip button and the offer text inside a tax registration block inflated elsewhere.
 * The LinearLayout root is stored twice, as rootView and as llRegistration, so both fields refer
 * to one view.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.rosinsurances.android.R;

/**
 * Binds the tax registration block that is already inflated; llRegistration is the root itself.
 */
public final class TaxRegistrationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llRegistration;

  @NonNull
  public final AppCompatButton btnSkip;

  @NonNull
  public final AppCompatTextView tvOffer;

  private TaxRegistrationBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llRegistration, @NonNull AppCompatButton btnSkip, @NonNull AppCompatTextView tvOffer) {
    this.rootView = rootView;
    this.llRegistration = llRegistration;
    this.btnSkip = btnSkip;
    this.tvOffer = tvOffer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TaxRegistrationBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is not looked up by the llRegistration id, because the lookup searches only
      // descendants. btnSkip is checked before tvOffer, so when both are missing only btnSkip is
      // reported.
      id = R.id.btnSkip;
      AppCompatButton btnSkip = ViewBindings.findChildViewById(rootView, id);
      if (btnSkip == null) {
        break missingId;
      }

      id = R.id.tvOffer;
      AppCompatTextView tvOffer = ViewBindings.findChildViewById(rootView, id);
      if (tvOffer == null) {
        break missingId;
      }

      return new TaxRegistrationBinding((LinearLayout) rootView, (LinearLayout) rootView, btnSkip, tvOffer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
