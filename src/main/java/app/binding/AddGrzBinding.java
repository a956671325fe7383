/*
 * Holds typed references to the views of the fragment_add_grz_galmelor layout so callers avoid
 * repeated ID lookups. inflate builds the view tree and hands it to bind. bind looks up each
 * required child by ID, wraps the toolbar subtree in its own ToolbarBinding and passes everything
 * to the private constructor. Any absent view makes bind throw rather than return a partial
 * binding, so every public field is non-null once an instance exists. Instances hold only the view
 * references fixed at construction.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.syredex.android.common.ui.widget.NewGrzEditText;
import ru.syredex.android.common.ui.widget.keyboard.CustomKeyboardView;
import ru.rosinsurances.android.R;

/**
 * Binds fragment_add_grz_galmelor. The addCarGroup field is read from the groupAddCar ID, so renaming
 * one does not rename the other.
 */
public final class AddGrzBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot. bind casts the incoming view to
   * ConstraintLayout to fill it, so a root of another type fails with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Group addCarGroup;

  @NonNull
  public final AppCompatButton btnNext;

  @NonNull
  public final ScrollView cvContainer;

  @NonNull
  public final NewGrzEditText etGrz;

  @NonNull
  public final CustomKeyboardView keyboard;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Nested binding for the included toolbar layout. ToolbarBinding.bind builds it from the view
   * found under R.id.toolbar, so this is not a plain view reference.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  @NonNull
  public final AppCompatTextView tvGrz;

  @NonNull
  public final AppCompatTextView tvOffer;

  private AddGrzBinding(@NonNull ConstraintLayout rootView, @NonNull Group addCarGroup,
      @NonNull AppCompatButton btnNext, @NonNull ScrollView cvContainer,
      @NonNull NewGrzEditText etGrz,
      @NonNull CustomKeyboardView keyboard, @NonNull ProgressBar progressBar,
      @NonNull ToolbarBinding toolbar, @NonNull AppCompatTextView tvGrz,
      @NonNull AppCompatTextView tvOffer) {
    this.rootView = rootView;
    this.addCarGroup = addCarGroup;
    this.btnNext = btnNext;
    this.cvContainer = cvContainer;
    this.etGrz = etGrz;
    this.keyboard = keyboard;
    this.progressBar = progressBar;
    this.toolbar = toolbar;
    this.tvGrz = tvGrz;
    this.tvOffer = tvOffer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddGrzBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates with attachToParent false so the parent only supplies layout parameters. Attaching
    // is done by hand below, which keeps the returned root the layout itself rather than the
    // parent.
    View root = inflater.inflate(R.layout.fragment_add_grz_galmelor, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddGrzBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so when a check breaks out of the labelled block the
    // error message names exactly the view that was not found.
    int id;
    // Lookups run in alphabetical ID order and stop at the first miss. If both etGrz and tvOffer
    // were absent, the exception would name etGrz only.
    missingId: {
      id = R.id.btnNext;
      AppCompatButton btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.cvContainer;
      ScrollView cvContainer = ViewBindings.findChildViewById(rootView, id);
      if (cvContainer == null) {
        break missingId;
      }

      id = R.id.etGrz;
      NewGrzEditText etGrz = ViewBindings.findChildViewById(rootView, id);
      if (etGrz == null) {
        break missingId;
      }

      id = R.id.groupAddCar;
      Group groupAddCar = ViewBindings.findChildViewById(rootView, id);
      if (groupAddCar == null) {
        break missingId;
      }

      id = R.id.keyboard;
      CustomKeyboardView keyboard = ViewBindings.findChildViewById(rootView, id);
      if (keyboard == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Runs only after the null check, so ToolbarBinding.bind always receives a real view.
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      id = R.id.tvGrz;
      AppCompatTextView tvGrz = ViewBindings.findChildViewById(rootView, id);
      if (tvGrz == null) {
        break missingId;
      }

      id = R.id.tvOffer;
      AppCompatTextView tvOffer = ViewBindings.findChildViewById(rootView, id);
      if (tvOffer == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeed. The constructor's parameter order differs from
      // the lookup order, with groupAddCar passed first as addCarGroup.
      return new AddGrzBinding((ConstraintLayout) rootView, groupAddCar, btnNext, cvContainer,
          etGrz, keyboard, progressBar, binding_toolbar, tvGrz, tvOffer);
    }
    // Resolves the numeric ID to its full resource name, in package:type/entry form, for a
    // readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
