/*
 * Typed view references for fragment_show_hidden_inns. inflate creates the view tree and bind
 * walks it, resolving ten required children by ID and wrapping the app_toolbar subtree in a
 * ToolbarBinding. A missing view stops bind at once with a NullPointerException naming that ID, so
 * a partially filled binding is never returned. The set of views matches AddInnBinding, except
 * that a HorizontalScrollView takes the place of the llTaxRegistration binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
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

public final class ShowHiddenInnsBinding implements ViewBinding {
  /**
   * Root of the layout as a LinearLayout. bind casts the incoming view to this type on the success
   * path.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton btnAccept;

  @NonNull
  public final AppCompatEditText etInn;

  /**
   * Horizontally scrolling container found under R.id.hsvImageContainer. Only the container itself
   * is bound, not its contents.
   */
  @NonNull
  public final HorizontalScrollView hsvImageContainer;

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
   * Nested binding for the toolbar include, built from the view at R.id.app_toolbar after that
   * view is confirmed non-null.
   */
  @NonNull
  public final ToolbarBinding appToolbar;

  @NonNull
  public final ScrollView svContainer;

  private ShowHiddenInnsBinding(@NonNull LinearLayout rootView, @NonNull AppCompatButton btnAccept,
      @NonNull AppCompatEditText etInn, @NonNull HorizontalScrollView hsvImageContainer,
      @NonNull AppCompatImageView ivImage, @NonNull AppCompatImageView ivInnHelp,
      @NonNull TextInputLayout tilInn, @NonNull AppCompatTextView tvSubtitle,
      @NonNull AppCompatTextView tvTitle, @NonNull ToolbarBinding appToolbar,
      @NonNull ScrollView svContainer) {
    this.rootView = rootView;
    this.btnAccept = btnAccept;
    this.etInn = etInn;
    this.hsvImageContainer = hsvImageContainer;
    this.ivImage = ivImage;
    this.ivInnHelp = ivInnHelp;
    this.tilInn = tilInn;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
    this.appToolbar = appToolbar;
    this.svContainer = svContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShowHiddenInnsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated without attaching, then added to parent only when attachToParent is
    // true. A null parent with true fails on addView.
    View root = inflater.inflate(R.layout.fragment_show_hidden_inns, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShowHiddenInnsBinding bind(@NonNull View rootView) {
    // Current lookup ID, declared outside the labelled block so the failure path can name it.
    int id;
    missingId: {
      // The toolbar is resolved first because IDs are checked in alphabetical order. A failure
      // here skips every later lookup.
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

      id = R.id.hsvImageContainer;
      HorizontalScrollView hsvImageContainer = ViewBindings.findChildViewById(rootView, id);
      if (hsvImageContainer == null) {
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

      // Reached after all ten lookups succeed. Arguments follow the constructor, where appToolbar
      // and svContainer come last, rather than the lookup order.
      return new ShowHiddenInnsBinding((LinearLayout) rootView, btnAccept, etInn, hsvImageContainer,
          ivImage, ivInnHelp, tilInn, tvSubtitle, tvTitle, binding_appToolbar, svContainer);
    }
    // Converts the failed ID to its resource name. The exception propagates out of bind and
    // inflate alike.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
