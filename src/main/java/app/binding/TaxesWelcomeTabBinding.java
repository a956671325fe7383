/*
 * Binds the welcome tab of the taxes section: an included toolbar, a horizontally scrolling image
 * with two background views, a RecyclerView of features, a title, an accept button and a
 * ScrollView. inflate creates the layout and passes its root to bind. bind resolves the nine
 * children in order, or throws naming the first one missing. Only the toolbar is wrapped in a
 * nested binding; the other children are stored as views.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.rosinsurances.android.R;

public final class TaxesWelcomeTabBinding implements ViewBinding {
  private final ConstraintLayout rootLayout;

  /**
   * Built by ToolbarBinding.bind from the view found at R.id.app_toolbar.
   */
  public final ToolbarBinding toolbarBinding;

  public final AppCompatButton acceptButton;

  public final HorizontalScrollView imageContainer;

  public final AppCompatImageView imageView;

  public final RecyclerView featuresList;

  public final ScrollView scrollContainer;

  public final AppCompatTextView titleText;

  /**
   * Both background views are typed as plain View, so only View methods are available on them
   * without a cast.
   */
  public final View imageBackgroundColor;

  public final View imageBackgroundTexture;

  private TaxesWelcomeTabBinding(ConstraintLayout rootLayout, ToolbarBinding toolbarBinding,
      AppCompatButton acceptButton, HorizontalScrollView imageContainer, AppCompatImageView imageView,
      RecyclerView featuresList, ScrollView scrollContainer, AppCompatTextView titleText,
      View imageBackgroundColor, View imageBackgroundTexture) {
    this.rootLayout = rootLayout;
    this.toolbarBinding = toolbarBinding;
    this.acceptButton = acceptButton;
    this.imageContainer = imageContainer;
    this.imageView = imageView;
    this.featuresList = featuresList;
    this.scrollContainer = scrollContainer;
    this.titleText = titleText;
    this.imageBackgroundColor = imageBackgroundColor;
    this.imageBackgroundTexture = imageBackgroundTexture;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  /**
   * Assigns id before every lookup, so the break out of missingId leaves the failing id for the
   * message. The toolbar comes first: it is found as a plain View and checked for null before it
   * is passed to ToolbarBinding.bind. A missing include is therefore reported here with
   * app_toolbar's name.
   */
  public static TaxesWelcomeTabBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.app_toolbar;
      View appCoolBar = ViewBindings.findChildViewById(rootView, id);
      if (appCoolBar == null) {
        break missingId;
      }
      ToolbarBinding toolbarBinding = ToolbarBinding.bind(appCoolBar);

      id = R.id.btnAccept;
      AppCompatButton acceptButton = ViewBindings.findChildViewById(rootView, id);
      if (acceptButton == null) {
        break missingId;
      }

      id = R.id.hsvImageContainer;
      HorizontalScrollView imageContainer = ViewBindings.findChildViewById(rootView, id);
      if (imageContainer == null) {
        break missingId;
      }

      id = R.id.ivImage;
      AppCompatImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.rvFeatures;
      RecyclerView featuresList = ViewBindings.findChildViewById(rootView, id);
      if (featuresList == null) {
        break missingId;
      }

      id = R.id.svContainer;
      ScrollView scrollContainer = ViewBindings.findChildViewById(rootView, id);
      if (scrollContainer == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.vImageBackgroundColor;
      View imageBackgroundColor = ViewBindings.findChildViewById(rootView, id);
      if (imageBackgroundColor == null) {
        break missingId;
      }

      id = R.id.vImageBackgroundTexture;
      View imageBackgroundTexture = ViewBindings.findChildViewById(rootView, id);
      if (imageBackgroundTexture == null) {
        break missingId;
      }

      // rootView is cast to ConstraintLayout, so a root of another type throws ClassCastException
      // here, after all nine lookups have succeeded.
      return new TaxesWelcomeTabBinding((ConstraintLayout) rootView, toolbarBinding, acceptButton,
          imageContainer, imageView, featuresList, scrollContainer, titleText,
          imageBackgroundColor, imageBackgroundTexture);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static TaxesWelcomeTabBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with attachToRoot false lets the parent supply layout parameters while
    // inflate still returns this layout's root. addView then attaches the root when asked, which
    // requires parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_taxes_welcome_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
