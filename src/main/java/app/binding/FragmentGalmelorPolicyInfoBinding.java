/*
 * Wraps the views of fragment_galmelor_policy_info: a delete icon, three text input layouts and a
 * Toolbar. inflate inflates the layout detached, optionally adds it to parent, then hands it to
 * bind. bind looks the children up by id and either builds the holder or throws, naming the absent
 * id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;

import ru.rosinsurances.android.R;

/**
 * Binding for fragment_galmelor_policy_info with a ConstraintLayout root; all five child views are
 * required and none is ever null once built.
 */
public final class FragmentGalmelorPolicyInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivDeletePolicy;

  @NonNull
  public final TextInputLayout tilDate;

  @NonNull
  public final TextInputLayout tilNumber;

  @NonNull
  public final TextInputLayout tilSeries;

  /**
   * A plain androidx Toolbar found by id, unlike the user-transfer layout, which binds its toolbar
   * through a separate binding class.
   */
  @NonNull
  public final Toolbar toolbar;

  /**
   * Only bind calls this, after each argument has been checked for null.
   */
  private FragmentGalmelorPolicyInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivDeletePolicy, @NonNull TextInputLayout tilDate,
      @NonNull TextInputLayout tilNumber, @NonNull TextInputLayout tilSeries,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.ivDeletePolicy = ivDeletePolicy;
    this.tilDate = tilDate;
    this.tilNumber = tilNumber;
    this.tilSeries = tilSeries;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * parent must be non-null when attachToParent is true.
   */
  @NonNull
  public static FragmentGalmelorPolicyInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachment off so the call returns the layout root; with attachment on it
    // would return parent, and bind would search parent's children instead.
    View root = inflater.inflate(R.layout.fragment_galmelor_policy_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGalmelorPolicyInfoBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first missing one is reported by its id.
    int id;
    // The lookup order is ivDeletePolicy, tilDate, tilNumber, tilSeries, toolbar; a break leaves
    // id on the first one found missing.
    missingId: {
      id = R.id.ivDeletePolicy;
      AppCompatImageView ivDeletePolicy = ViewBindings.findChildViewById(rootView, id);
      if (ivDeletePolicy == null) {
        break missingId;
      }

      id = R.id.tilDate;
      TextInputLayout tilDate = ViewBindings.findChildViewById(rootView, id);
      if (tilDate == null) {
        break missingId;
      }

      id = R.id.tilNumber;
      TextInputLayout tilNumber = ViewBindings.findChildViewById(rootView, id);
      if (tilNumber == null) {
        break missingId;
      }

      id = R.id.tilSeries;
      TextInputLayout tilSeries = ViewBindings.findChildViewById(rootView, id);
      if (tilSeries == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new FragmentGalmelorPolicyInfoBinding((ConstraintLayout) rootView, ivDeletePolicy,
          tilDate, tilNumber, tilSeries, toolbar);
    }
    // getResourceName turns the stored id into package:type/entry text for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
