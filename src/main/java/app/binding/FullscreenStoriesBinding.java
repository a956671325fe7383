/*
 * View binding for the fullscreen stories layout. bind finds the background view, the page
 * indicator, the progress bar and the ViewPager2 below the ConstraintLayout root, in that order.
 * It either returns a binding with all four or throws, naming the first ID it could not find.
 * inflate always inflates detached and attaches by hand.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import ru.syredex.android.common.ui.widget.ViewPagerIndicator;

import ru.rosinsurances.android.R;

/**
 * Holds the views of fragment_fullscreen_stories.
 */
public final class FullscreenStoriesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so any view class with R.id.background satisfies the lookup.
   */
  @NonNull
  public final View background;

  @NonNull
  public final ViewPagerIndicator indicator;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final ViewPager2 viewPager;

  private FullscreenStoriesBinding(@NonNull ConstraintLayout rootView, @NonNull View background, @NonNull ViewPagerIndicator indicator, @NonNull ProgressBar pbLoading, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.background = background;
    this.indicator = indicator;
    this.pbLoading = pbLoading;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FullscreenStoriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true the parent must be non-null, or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_fullscreen_stories, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FullscreenStoriesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.background;
      View background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.indicator;
      ViewPagerIndicator indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      // For example, if background and indicator are found but pbLoading is missing, the block
      // breaks with id equal to R.id.pbLoading, and viewPager is never looked up.
      id = R.id.pbLoading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new FullscreenStoriesBinding((ConstraintLayout) rootView, background, indicator, pbLoading, viewPager);
    }
    // getResourceName turns the failed int ID into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
