/*
 * Binds the restore-car screen: it inflates fragment_restore_car or wraps an existing tree, then
 * looks up nine children in a fixed order. The two buttons, the content block, the progress
 * container and the texts become public fields. A binding is returned only when every lookup
 * succeeds. Otherwise the exception names the first missing id, and no later id is checked.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import ru.rosinsurances.android.R;

public final class RestoreCarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton notRestoreButton;

  @NonNull
  public final MaterialButton restoreButton;

  @NonNull
  public final ConstraintLayout content;

  /**
   * The progress block is a FrameLayout here, while the organization screen's progress container
   * is a ConstraintLayout; code shared between the two screens has to allow for both types.
   */
  @NonNull
  public final FrameLayout progressContainer;

  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppCompatTextView subtitle;

  @NonNull
  public final AppCompatTextView title;

  private RestoreCarBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton notRestoreButton, @NonNull MaterialButton restoreButton,
      @NonNull ConstraintLayout content, @NonNull FrameLayout progressContainer,
      @NonNull AppCompatImageView image, @NonNull ProgressBar progressBar,
      @NonNull Toolbar toolbar, @NonNull AppCompatTextView subtitle,
      @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.notRestoreButton = notRestoreButton;
    this.restoreButton = restoreButton;
    this.content = content;
    this.progressContainer = progressContainer;
    this.image = image;
    this.progressBar = progressBar;
    this.toolbar = toolbar;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RestoreCarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that attachToParent alone decides whether the view joins the
    // parent.
    View root = inflater.inflate(R.layout.fragment_restore_car, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The inflated tree is checked by bind like any other view, so a missing id in the layout
    // throws here instead of returning a partial binding.
    return bind(root);
  }

  @NonNull
  public static RestoreCarBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btnNotRestore;
      MaterialButton notRestoreButton = ViewBindings.findChildViewById(rootView, id);
      if (notRestoreButton == null) {
        break missingId;
      }

      id = R.id.btnRestore;
      MaterialButton restoreButton = ViewBindings.findChildViewById(rootView, id);
      if (restoreButton == null) {
        break missingId;
      }

      id = R.id.clContent;
      ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.flProgress;
      FrameLayout progressContainer = ViewBindings.findChildViewById(rootView, id);
      if (progressContainer == null) {
        break missingId;
      }

      id = R.id.ivImage;
      AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The id is tvSubTitle with a capital T, unlike the tvSubtitle used by the other bindings; a
      // layout that uses tvSubtitle would fail here.
      id = R.id.tvSubTitle;
      AppCompatTextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // notRestoreButton and restoreButton are both MaterialButtons, so swapping them in this list
      // still compiles but reverses the buttons.
      return new RestoreCarBinding((ConstraintLayout) rootView, notRestoreButton, restoreButton,
          content, progressContainer, image, progressBar, toolbar, subtitle, title);
    }
    // Example: if btnNotRestore is found but btnRestore is missing, the message names btnRestore
    // and the remaining seven ids are not searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
