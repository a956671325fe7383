/*
 * Gives typed access to the views of a row layout whose view tree already exists. There is no
 * inflate, so callers pass in a root they created elsewhere, and bind either returns a complete
 * binding or throws, naming the first missing ID.
 */
package app.binding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.rosinsurances.android.R;

public final class BankItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Filled from R.id.tvBankName. Like logo and progress, this field's name differs from its layout
   * ID, so search by the ID when editing the layout.
   */
  @NonNull
  public final TextView bankName;

  @NonNull
  public final AppCompatImageView logo;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView textView;

  private BankItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView bankName,
      @NonNull AppCompatImageView logo, @NonNull ProgressBar progress,
      @NonNull TextView textView) {
    this.rootView = rootView;
    this.bankName = bankName;
    this.logo = logo;
    this.progress = progress;
    this.textView = textView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BankItemBinding bind(@NonNull View rootView) {
    // Records the ID being looked up so the failure path reports the exact missing view. Lookups
    // run in the ID order ivBankLogo, progressBar, textView, tvBankName.
    int id;
    missingId: {
      id = R.id.ivBankLogo;
      AppCompatImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.tvBankName;
      TextView bankName = ViewBindings.findChildViewById(rootView, id);
      if (bankName == null) {
        break missingId;
      }

      // Reached only when all four lookups found a view. The root is cast to ConstraintLayout, so
      // another root type fails here with ClassCastException.
      return new BankItemBinding((ConstraintLayout) rootView, bankName, logo, progress, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
