/*
 * Binds the organization-by-car screen: it inflates fragment_oranization_by_car or wraps an
 * existing tree, then fills nine fields. Eight of them come from lookups below the root. The
 * container field is the root itself, cast rather than searched for. The lookups stop at the first
 * id that cannot be found, and the thrown exception names that id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.rosinsurances.android.R;

public final class OrganizationByCarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton addOrganizationButton;

  /**
   * The same object as rootView, exposed publicly under its own name.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ConstraintLayout progressContainer;

  @NonNull
  public final AppCompatImageView backgroundImage;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Space space;

  @NonNull
  public final AppCompatTextView subtitle;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final LinearLayout bottomBackground;

  private OrganizationByCarBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton addOrganizationButton, @NonNull ConstraintLayout container,
      @NonNull ConstraintLayout progressContainer, @NonNull AppCompatImageView backgroundImage,
      @NonNull ProgressBar progressBar, @NonNull Space space,
      @NonNull AppCompatTextView subtitle, @NonNull AppCompatTextView title,
      @NonNull LinearLayout bottomBackground) {
    this.rootView = rootView;
    this.addOrganizationButton = addOrganizationButton;
    this.container = container;
    this.progressContainer = progressContainer;
    this.backgroundImage = backgroundImage;
    this.progressBar = progressBar;
    this.space = space;
    this.subtitle = subtitle;
    this.title = title;
    this.bottomBackground = bottomBackground;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrganizationByCarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching is done by addView when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.fragment_oranization_by_car, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate and external callers go through bind, so the non-null fields are checked in one
    // place.
    return bind(root);
  }

  @NonNull
  public static OrganizationByCarBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btnAddOrganization;
      AppCompatButton addOrganizationButton = ViewBindings.findChildViewById(rootView, id);
      if (addOrganizationButton == null) {
        break missingId;
      }

      // The root is cast instead of searched for, because findChildViewById looks only below the
      // given view and would never return the root. A root that is not a ConstraintLayout throws
      // ClassCastException here, before clProgress is searched.
      ConstraintLayout container = (ConstraintLayout) rootView;

      // The id set for the first lookup is replaced here, so any failure from this point on
      // reports its own id.
      id = R.id.clProgress;
      ConstraintLayout progressContainer = ViewBindings.findChildViewById(rootView, id);
      if (progressContainer == null) {
        break missingId;
      }

      id = R.id.ivBackground;
      AppCompatImageView backgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.space;
      Space space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = R.id.tvSubtitle;
      AppCompatTextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.viewBottomBackground;
      LinearLayout bottomBackground = ViewBindings.findChildViewById(rootView, id);
      if (bottomBackground == null) {
        break missingId;
      }

      // rootView is cast a second time, so the binding's rootView and container fields refer to
      // one view.
      return new OrganizationByCarBinding((ConstraintLayout) rootView, addOrganizationButton,
          container, progressContainer, backgroundImage, progressBar, space, subtitle, title,
          bottomBackground);
    }
    // Example: if every view up to tvTitle is found but viewBottomBackground is missing, the last
    // lookup breaks and the message names viewBottomBackground.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
