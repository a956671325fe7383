/*
 * Gives typed access to the views of fragment_galmelor_main, rooted in a CoordinatorLayout: an app
 * bar, a toolbar with two icons, a refresh layout, a car list, an add button and an error banner.
 * inflate creates the tree and calls bind. bind checks eight ids in a fixed order and either
 * builds the instance or throws with the name of the first missing id. Fields are final and set
 * once in the private constructor, so an instance never holds a null view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import ru.rosinsurances.android.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the views of fragment_galmelor_main. The included error banner is kept as a nested binding,
 * not as a single view.
 */
public final class GalmelorMainBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout root;

  @NonNull
  public final AppBarLayout abLayout;

  /**
   * Built from the child found under id clBannerError; no id named bannerError is looked up.
   */
  @NonNull
  public final BannerErrorBinding bannerError;

  @NonNull
  public final FloatingActionButton fabAddCar;

  @NonNull
  public final AppCompatImageView ivHelp;

  @NonNull
  public final AppCompatImageView ivNotification;

  @NonNull
  public final RecyclerView rvCars;

  @NonNull
  public final SmartRefreshLayout swipeRefresh;

  @NonNull
  public final Toolbar toolbar;

  private GalmelorMainBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout abLayout,
      @NonNull BannerErrorBinding bannerError, @NonNull FloatingActionButton fabAddCar,
      @NonNull AppCompatImageView ivHelp, @NonNull AppCompatImageView ivNotification,
      @NonNull RecyclerView rvCars, @NonNull SmartRefreshLayout swipeRefresh,
      @NonNull Toolbar toolbar) {
    this.root = rootView;
    this.abLayout = abLayout;
    this.bannerError = bannerError;
    this.fabAddCar = fabAddCar;
    this.ivHelp = ivHelp;
    this.ivNotification = ivNotification;
    this.rvCars = rvCars;
    this.swipeRefresh = swipeRefresh;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return root;
  }

  @NonNull
  public static GalmelorMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout's own root, which bind needs.
    // parent still supplies layout params, and attaching is left to the flag below.
    View root = inflater.inflate(R.layout.fragment_galmelor_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GalmelorMainBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.abLayout;
      AppBarLayout abLayout = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (abLayout == null) {
        break missingId;
      }

      // The lookup id differs from the field name, so a missing banner is reported as
      // clBannerError.
      id = R.id.clBannerError;
      View clBannerError = ViewBindings.findChildViewById(rootView, id);
      if (clBannerError == null) {
        break missingId;
      }
      // Anything BannerErrorBinding.bind throws propagates directly, skipping the checks of
      // fabAddCar and the later views.
      BannerErrorBinding bannerError = BannerErrorBinding.bind(clBannerError);

      id = R.id.fabAddCar;
      FloatingActionButton fabAddCar = (FloatingActionButton) ViewBindings.findChildViewById(rootView, id);
      if (fabAddCar == null) {
        break missingId;
      }

      id = R.id.ivHelp;
      AppCompatImageView ivHelp = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivHelp == null) {
        break missingId;
      }

      id = R.id.ivNotification;
      AppCompatImageView ivNotification = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivNotification == null) {
        break missingId;
      }

      id = R.id.rvCars;
      RecyclerView rvCars = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvCars == null) {
        break missingId;
      }

      id = R.id.swipeRefresh;
      SmartRefreshLayout swipeRefresh = (SmartRefreshLayout) ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new GalmelorMainBinding((CoordinatorLayout) rootView, abLayout, bannerError, fabAddCar,
          ivHelp, ivNotification, rvCars, swipeRefresh, toolbar);
    }
    // For example, if swipeRefresh is absent, the first six lookups succeed and id stays
    // R.id.swipeRefresh at the break. The message then ends with that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
