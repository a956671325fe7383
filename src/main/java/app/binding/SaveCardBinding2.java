/*
 * Resolves the save-card check box inside a row inflated elsewhere and keeps the ConstraintLayout
 * root alongside it. There is no inflate method, so callers must pass a view that already exists.
 */
package app.binding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.rosinsurances.android.R;

/**
 * Binds the second save-card row that is already inflated.
 */
public final class SaveCardBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatCheckBox checkbox;

  private SaveCardBinding2(@NonNull ConstraintLayout rootView, @NonNull AppCompatCheckBox checkbox) {
    this.rootView = rootView;
    this.checkbox = checkbox;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SaveCardBinding2 bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The checkbox field is filled from the cbSaveCard id; the field name plays no part in the
      // lookup, so the layout must keep that id for bind to succeed.
      id = R.id.cbSaveCard;
      AppCompatCheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      return new SaveCardBinding2((ConstraintLayout) rootView, checkbox);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
