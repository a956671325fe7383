/*
 * Wraps the views of the dialog_add_dl_popup layout in final fields, so callers reach each view
 * without repeated id lookups. inflate builds the view tree from that layout and hands its root to
 * bind. bind can also be called alone on a view inflated elsewhere. It finds each required child
 * by id and passes them all to the private constructor. An instance exists only when every lookup
 * succeeded, so each public field is non-null and never changes after construction.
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

import ru.rosinsurances.android.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AddDlPopupBinding implements ViewBinding {
  /**
   * Root of the bound layout, returned by getRoot. It is the same object as container.
   */
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final AppCompatButton btnAddDl;

  /**
   * Same object as the root: bind takes it from the cast rootView rather than searching for it by
   * id.
   */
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
    // parent is passed so the root gets layout params that suit it, but attachToRoot is false, so
    // the layout's own root comes back for bind. Attaching is then done by hand from the flag, and
    // a true flag with a null parent makes addView throw.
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
    missingId: {
      id = R.id.btnAddDl;
      AppCompatButton btnAddDl = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (btnAddDl == null) {
        break missingId;
      }

      // The root itself serves as container. If rootView is not a ConstraintLayout, this cast
      // throws ClassCastException instead of the missing-view error, and only after btnAddDl was
      // found.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.clProgress;
      ConstraintLayout clProgress = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clProgress == null) {
        break missingId;
      }

      id = R.id.ivBackground;
      AppCompatImageView ivBackground = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.space;
      Space space = (Space) ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      // Checks run in field order and stop at the first miss. With both tvClose and tvTitle
      // absent, the error names tvClose.
      id = R.id.tvClose;
      AppCompatTextView tvClose = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvClose == null) {
        break missingId;
      }

      id = R.id.tvSubtitle;
      AppCompatTextView tvSubtitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.viewBottomBackground;
      LinearLayout viewBottomBackground = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (viewBottomBackground == null) {
        break missingId;
      }

      // Reached only after all nine lookups found their views, so no argument here is null.
      return new AddDlPopupBinding((ConstraintLayout) rootView, btnAddDl, container, clProgress,
          ivBackground, progressBar, space, tvClose, tvSubtitle, tvTitle, viewBottomBackground);
    }
    // Reached only by a break, while id still holds the id of the failed lookup. getResourceName
    // turns that id into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
