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

import ru.rosinsurances.android.R;
import z0.a_2;
import z0.b_2;

/**
 * Holds the root of dialog_add_dl_popup and ten required views. One of them, container, is the
 * root itself.
 */
public final class AddDlPopupBinding implements a_2 {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final AppCompatButton btnAddDl;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ConstraintLayout clProgress;

  @NonNull
  public final AppCompatImageView ivBackground;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Space space;

  @NonNull
  public final AppCompatTextView tvClose;

  @NonNull
  public final AppCompatTextView tvSubtitle;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final LinearLayout viewBottomBackground;

  private AddDlPopupBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatButton btnAddDl,
      @NonNull ConstraintLayout container, @NonNull ConstraintLayout clProgress,
      @NonNull AppCompatImageView ivBackground, @NonNull ProgressBar progressBar,
      @NonNull Space space, @NonNull AppCompatTextView tvClose,
      @NonNull AppCompatTextView tvSubtitle, @NonNull AppCompatTextView tvTitle,
      @NonNull LinearLayout viewBottomBackground) {
    this.root = rootView;
    this.btnAddDl = btnAddDl;
    this.container = container;
    this.clProgress = clProgress;
    this.ivBackground = ivBackground;
    this.progressBar = progressBar;
    this.space = space;
    this.tvClose = tvClose;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
    this.viewBottomBackground = viewBottomBackground;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static AddDlPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach set to false, inflate returns the layout root, not the parent. A true
    // attachToParent then needs a non-null parent for the manual addView.
    View root = inflater.inflate(R.layout.dialog_add_dl_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddDlPopupBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so that a missing view can be reported by name.
    int id;
    // Lookups run in field order. The first null breaks out with id naming that view, so each call
    // reports at most one missing view.
    missingId: {
      id = R.ViewIds.btnAddDl;
      AppCompatButton btnAddDl = (AppCompatButton) b_2.a(rootView, id);
      if (btnAddDl == null) {
        break missingId;
      }

      // container is the root cast, not a lookup, so it takes no id. If the root is not a
      // ConstraintLayout, the cast throws before clProgress and later views are looked up.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.ViewIds.clProgress;
      ConstraintLayout clProgress = (ConstraintLayout) b_2.a(rootView, id);
      if (clProgress == null) {
        break missingId;
      }

      id = R.ViewIds.ivBackground;
      AppCompatImageView ivBackground = (AppCompatImageView) b_2.a(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.ViewIds.progressBar;
      ProgressBar progressBar = (ProgressBar) b_2.a(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.ViewIds.space;
      // Each cast assumes the class the view has in the layout. A view with the right id but
      // another type throws ClassCastException instead of the missing-view error.
      Space space = (Space) b_2.a(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = R.ViewIds.tvClose;
      AppCompatTextView tvClose = (AppCompatTextView) b_2.a(rootView, id);
      if (tvClose == null) {
        break missingId;
      }

      id = R.ViewIds.tvSubtitle;
      AppCompatTextView tvSubtitle = (AppCompatTextView) b_2.a(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.ViewIds.tvTitle;
      AppCompatTextView tvTitle = (AppCompatTextView) b_2.a(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.ViewIds.viewBottomBackground;
      LinearLayout viewBottomBackground = (LinearLayout) b_2.a(rootView, id);
      if (viewBottomBackground == null) {
        break missingId;
      }

      return new AddDlPopupBinding((ConstraintLayout) rootView, btnAddDl, container, clProgress,
          ivBackground, progressBar, space, tvClose, tvSubtitle, tvTitle, viewBottomBackground);
    }
    // The message carries the full resource name, so the failing view can be told apart even when
    // several layouts share an id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
