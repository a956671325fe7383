/*
 * Binds the onboarding screen: a ViewPager2 of content pages with its page indicator, title and
 * subtitle texts, a skip text, a bottom background, a spacer, and a next button held as a plain
 * View with an arrow icon and a button title. inflate creates the layout and passes the root to
 * bind. bind resolves ten children in a fixed order, or throws with the name of the first one
 * missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import ru.syredex.android.common.ui.widget.ViewPagerIndicator;
import ru.rosinsurances.android.R;

public final class WelcomeBinding implements ViewBinding {
  private final ConstraintLayout rootLayout;

  /**
   * Typed as View, not Button, so only View methods, such as setting a click listener, are
   * available without a cast.
   */
  public final View nextButton;

  public final AppCompatImageView arrowIcon;

  public final ConstraintLayout contentLayout;

  public final ViewPagerIndicator pagerIndicator;

  public final Space space;

  public final AppCompatTextView buttonTitle;

  public final AppCompatTextView skipText;

  public final AppCompatTextView subtitleText;

  public final AppCompatTextView titleText;

  public final LinearLayout bottomBackground;

  public final ViewPager2 contentPager;

  private WelcomeBinding(ConstraintLayout rootLayout, View nextButton, AppCompatImageView arrowIcon,
      ConstraintLayout contentLayout, ViewPagerIndicator pagerIndicator, Space space,
      AppCompatTextView buttonTitle, AppCompatTextView skipText, AppCompatTextView subtitleText,
      AppCompatTextView titleText, LinearLayout bottomBackground, ViewPager2 contentPager) {
    this.rootLayout = rootLayout;
    this.nextButton = nextButton;
    this.arrowIcon = arrowIcon;
    this.contentLayout = contentLayout;
    this.pagerIndicator = pagerIndicator;
    this.space = space;
    this.buttonTitle = buttonTitle;
    this.skipText = skipText;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
    this.bottomBackground = bottomBackground;
    this.contentPager = contentPager;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  /**
   * Each id is stored before its lookup, and a null result breaks out of the missingId block with
   * that id still set. For example, if vpContent is missing, the other nine lookups succeed first
   * and the message names vpContent. If btnNext is missing, nothing else is searched.
   */
  public static WelcomeBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.btnNext;
      View nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.ivArrow;
      AppCompatImageView arrowIcon = ViewBindings.findChildViewById(rootView, id);
      if (arrowIcon == null) {
        break missingId;
      }

      // contentLayout is the root itself, obtained by a cast rather than a lookup, so it is the
      // same object getRoot returns. A root that is not a ConstraintLayout throws
      // ClassCastException here.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.pagerIndicator;
      ViewPagerIndicator pagerIndicator = ViewBindings.findChildViewById(rootView, id);
      if (pagerIndicator == null) {
        break missingId;
      }

      id = R.id.space;
      Space space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = R.id.tvButtonTitle;
      AppCompatTextView buttonTitle = ViewBindings.findChildViewById(rootView, id);
      if (buttonTitle == null) {
        break missingId;
      }

      id = R.id.tvSkip;
      AppCompatTextView skipText = ViewBindings.findChildViewById(rootView, id);
      if (skipText == null) {
        break missingId;
      }

      id = R.id.tvSubtitle;
      AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.viewBottomBackground;
      // The generic lookup infers LinearLayout from the assignment, so if the view with this id is
      // of another type, the assignment fails with ClassCastException.
      LinearLayout bottomBackground = ViewBindings.findChildViewById(rootView, id);
      if (bottomBackground == null) {
        break missingId;
      }

      id = R.id.vpContent;
      ViewPager2 contentPager = ViewBindings.findChildViewById(rootView, id);
      if (contentPager == null) {
        break missingId;
      }

      return new WelcomeBinding((ConstraintLayout) rootView, nextButton, arrowIcon, contentLayout,
          pagerIndicator, space, buttonTitle, skipText, subtitleText, titleText, bottomBackground,
          contentPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static WelcomeBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The layout is inflated detached and attached by hand, so the binding's root is the inflated
    // layout, not parent. A null parent works only when attachToParent is false.
    View root = inflater.inflate(R.layout.fragment_welcome, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
