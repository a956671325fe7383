/*
 * Binds the photo viewer layout: a ConstraintLayout root with a toolbar, a download FAB, a
 * ViewPager and an indicator for its pages. The one-argument inflate forwards to the
 * three-argument one with no parent. That one inflates the layout and passes the result to bind,
 * which finds the four children by id and fails on the first absent one.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import ru.syredex.android.common.ui.widget.ViewPagerIndicator;
import ru.rosinsurances.android.R;

@SuppressWarnings("all")
public final class PhotosBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FloatingActionButton downloadButton;

  @NonNull
  public final ViewPagerIndicator pageIndicator;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Named after its layout id; the constructor receives it as viewPager.
   */
  @NonNull
  public final ViewPager vpContainer;

  private PhotosBinding(@NonNull ConstraintLayout rootView,
      @NonNull FloatingActionButton downloadButton, @NonNull ViewPagerIndicator pageIndicator,
      @NonNull Toolbar toolbar, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.downloadButton = downloadButton;
    this.pageIndicator = pageIndicator;
    this.toolbar = toolbar;
    this.vpContainer = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent, the root gets no parent-derived layout params and is never attached.
   */
  @NonNull
  public static PhotosBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotosBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_photos, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotosBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    missingId: {
      // The toolbar is found under app_toolbar rather than toolbar, and it is looked up first.
      // When several views are missing, its id is the one reported.
      id = R.id.app_toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.fabDownload;
      FloatingActionButton downloadButton = (FloatingActionButton) ViewBindings.findChildViewById(rootView, id);
      if (downloadButton == null) {
        break missingId;
      }

      id = R.id.pageIndicator;
      // The indicator is a custom widget class, so the cast requires the layout to declare that
      // class under pageIndicator.
      ViewPagerIndicator pageIndicator = (ViewPagerIndicator) ViewBindings.findChildViewById(rootView, id);
      if (pageIndicator == null) {
        break missingId;
      }

      id = R.id.vpContainer;
      ViewPager viewPager = (ViewPager) ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The order here matches the constructor's parameters, not the lookup order, where the
      // toolbar came first.
      return new PhotosBinding((ConstraintLayout) rootView, downloadButton, pageIndicator, toolbar,
          viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
