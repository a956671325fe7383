/*
 * Resolves a show-offers button, a logo image and a title text within a calculation-offers section
 * inflated elsewhere. The ConstraintLayout root is kept as both rootView and container, and bind
 * succeeds only if all three children are present.
 */
package app.binding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.rosinsurances.android.R;

/**
 * Binds the calculation-offers section that is already inflated; container is the root itself.
 */
public final class TitleLogoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final AppCompatButton btnShowOffers;

  @NonNull
  public final AppCompatImageView ivLogo;

  @NonNull
  public final AppCompatTextView tvTitle;

  private TitleLogoBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout container, @NonNull AppCompatButton btnShowOffers, @NonNull AppCompatImageView ivLogo, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.container = container;
    this.btnShowOffers = btnShowOffers;
    this.ivLogo = ivLogo;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TitleLogoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Order is btnShowOffers, ivLogo, tvTitle. With the button present but the logo missing, id
      // is R.id.ivLogo when the block is left, so the message names ivLogo and tvTitle is not
      // searched.
      id = R.id.btnShowOffers;
      AppCompatButton btnShowOffers = ViewBindings.findChildViewById(rootView, id);
      if (btnShowOffers == null) {
        break missingId;
      }

      id = R.id.ivLogo;
      AppCompatImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Both root slots get the same object. The cast happens only after every lookup has passed,
      // so a root of the wrong type surfaces as ClassCastException, not as a missing view.
      return new TitleLogoBinding((ConstraintLayout) rootView, (ConstraintLayout) rootView, btnShowOffers, ivLogo, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
