/*
 * Typed view references for the fragment_add_inn layout, produced either by inflate, which creates
 * the view tree, or by bind, which works on an existing one. bind resolves each required child by
 * ID and turns the app_toolbar and llTaxRegistration subtrees into nested ToolbarBinding and
 * TaxRegistrationBinding objects. It either returns a fully populated instance or throws, naming
 * the first missing ID. Once constructed, each field points at a fixed view and nothing is cached
 * or reassigned.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;

import ru.rosinsurances.android.R;

public final class AddInnBinding implements ViewBinding {
  /**
   * Layout root as a LinearLayout. bind casts the given view to that type at construction, so a
   * root of any other type throws ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton btnAccept;

  @NonNull
  public final AppCompatEditText etInn;

  @NonNull
  public final AppCompatImageView ivImage;

  @NonNull
  public final AppCompatImageView ivInnHelp;

  @NonNull
  public final TextInputLayout tilInn;

  @NonNull
  public final AppCompatTextView tvSubtitle;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Wraps the included toolbar. The Java field name is camel-cased from app_toolbar, while the
   * lookup still uses the underscore ID.
   */
  @NonNull
  public final ToolbarBinding appToolbar;

  /**
   * Nested binding over the view found under R.id.llTaxRegistration. Its own children are reached
   * through that object, not through this class.
   */
  @NonNull
  public final TaxRegistrationBinding llTaxRegistration;

  @NonNull
  public final ScrollView svContainer;

  private AddInnBinding(@NonNull LinearLayout rootView, @NonNull AppCompatButton btnAccept,
      @NonNull AppCompatEditText etInn, @NonNull AppCompatImageView ivImage,
      @NonNull AppCompatImageView ivInnHelp, @NonNull TextInputLayout tilInn,
      @NonNull AppCompatTextView tvSubtitle, @NonNull AppCompatTextView tvTitle,
      @NonNull ToolbarBinding appToolbar, @NonNull TaxRegistrationBinding llTaxRegistration,
      @NonNull ScrollView svContainer) {
    this.rootView = rootView;
    this.btnAccept = btnAccept;
    this.etInn = etInn;
    this.ivImage = ivImage;
    this.ivInnHelp = ivInnHelp;
    this.tilInn = tilInn;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
    this.appToolbar = appToolbar;
    this.llTaxRegistration = llTaxRegistration;
    this.svContainer = svContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddInnBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The layout is always inflated detached. The attachToParent branch adds the root afterwards
    // and needs a non-null parent when true.
    View root = inflater.inflate(R.layout.fragment_add_inn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddInnBinding bind(@NonNull View rootView) {
    // Tracks the current lookup's ID so the code after the labelled block can report which view
    // was absent.
    int id;
    missingId: {
      // IDs are checked in alphabetical order, so app_toolbar comes first. A layout lacking both
      // app_toolbar and etInn reports app_toolbar.
      id = R.id.app_toolbar;
      View appToolbar = ViewBindings.findChildViewById(rootView, id);
      if (appToolbar == null) {
        break missingId;
      }
      ToolbarBinding binding_appToolbar = ToolbarBinding.bind(appToolbar);

      id = R.id.btnAccept;
      AppCompatButton btnAccept = ViewBindings.findChildViewById(rootView, id);
      if (btnAccept == null) {
        break missingId;
      }

      id = R.id.etInn;
      AppCompatEditText etInn = ViewBindings.findChildViewById(rootView, id);
      if (etInn == null) {
        break missingId;
      }

      id = R.id.ivImage;
      AppCompatImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.ivInnHelp;
      AppCompatImageView ivInnHelp = ViewBindings.findChildViewById(rootView, id);
      if (ivInnHelp == null) {
        break missingId;
      }

      id = R.id.llTaxRegistration;
      View llTaxRegistration = ViewBindings.findChildViewById(rootView, id);
      if (llTaxRegistration == null) {
        break missingId;
      }
      // Called only after the null check, so the nested bind always gets a real view.
      TaxRegistrationBinding binding_llTaxRegistration = TaxRegistrationBinding.bind(llTaxRegistration);

      id = R.id.svContainer;
      ScrollView svContainer = ViewBindings.findChildViewById(rootView, id);
      if (svContainer == null) {
        break missingId;
      }

      id = R.id.tilInn;
      TextInputLayout tilInn = ViewBindings.findChildViewById(rootView, id);
      if (tilInn == null) {
        break missingId;
      }

      id = R.id.tvSubtitle;
      AppCompatTextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeed. Arguments follow the constructor's parameter
      // order, not the lookup order, so keep the two in step when adding a view.
      return new AddInnBinding((LinearLayout) rootView, btnAccept, etInn, ivImage, ivInnHelp,
          tilInn, tvSubtitle, tvTitle, binding_appToolbar, binding_llTaxRegistration, svContainer);
    }
    // Turns the numeric ID into its resource name for the message. The NullPointerException
    // propagates to whoever called bind or inflate.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
