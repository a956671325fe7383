/*
 * Binds the dialog_support_manager layout: a ConstraintLayout root holding a title, a close icon,
 * a plain View named line, a RecyclerView rvApps, email and messenger texts, a clear button and a
 * progress bar. inflate creates the tree and calls bind. bind finds nine children by id in a fixed
 * order and throws naming the first absent one; otherwise it builds an instance whose final fields
 * are all non-null.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import ru.rosinsurances.android.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SupportManagerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final MaterialButton btnClear;

  @NonNull
  public final AppCompatImageView ivClose;

  /**
   * Typed only as View, so any view class under id line satisfies bind.
   */
  @NonNull
  public final View line;

  /**
   * Found under the id progress_bar, and a miss is reported with that name.
   */
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView rvApps;

  @NonNull
  public final AppCompatTextView tvEmail;

  @NonNull
  public final AppCompatTextView tvEmailSubTitle;

  @NonNull
  public final AppCompatTextView tvMessengerSubTitle;

  @NonNull
  public final AppCompatTextView tvTitle;

  private SupportManagerBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnClear, @NonNull AppCompatImageView ivClose, @NonNull View line,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView rvApps,
      @NonNull AppCompatTextView tvEmail, @NonNull AppCompatTextView tvEmailSubTitle,
      @NonNull AppCompatTextView tvMessengerSubTitle, @NonNull AppCompatTextView tvTitle) {
    this.root = rootView;
    this.btnClear = btnClear;
    this.ivClose = ivClose;
    this.line = line;
    this.progressBar = progressBar;
    this.rvApps = rvApps;
    this.tvEmail = tvEmail;
    this.tvEmailSubTitle = tvEmailSubTitle;
    this.tvMessengerSubTitle = tvMessengerSubTitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static SupportManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout root that bind casts to
    // ConstraintLayout. parent only lends layout params here, and attaching follows the flag,
    // which needs a non-null parent when true.
    View root = inflater.inflate(R.layout.dialog_support_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SupportManagerBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btnClear;
      MaterialButton btnClear = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (btnClear == null) {
        break missingId;
      }

      id = R.id.ivClose;
      AppCompatImageView ivClose = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.line;
      // Unlike the other lookups, this one has no cast, so only absence can make this step fail.
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rvApps;
      RecyclerView rvApps = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvApps == null) {
        break missingId;
      }

      id = R.id.tvEmail;
      AppCompatTextView tvEmail = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvEmail == null) {
        break missingId;
      }

      id = R.id.tvEmailSubTitle;
      AppCompatTextView tvEmailSubTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvEmailSubTitle == null) {
        break missingId;
      }

      id = R.id.tvMessengerSubTitle;
      AppCompatTextView tvMessengerSubTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvMessengerSubTitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout last, after the nine lookups, so a wrong root type
      // fails here with ClassCastException.
      return new SupportManagerBinding((ConstraintLayout) rootView, btnClear, ivClose, line,
          progressBar, rvApps, tvEmail, tvEmailSubTitle, tvMessengerSubTitle, tvTitle);
    }
    // With rvApps missing, the first four lookups succeed and the break leaves id at R.id.rvApps,
    // which the message names.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
