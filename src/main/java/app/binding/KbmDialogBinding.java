/*
 * Wraps the dialog_kbm layout: a ConstraintLayout root holding a button, a close icon, a main
 * image, three dot images, three subtitle texts, a title and two guidelines. inflate builds the
 * tree, and bind resolves all twelve children one after another before calling the constructor, so
 * the public fields are fixed once it returns. A single missing child makes bind throw rather than
 * return a partial binding, and the exception names the first absent id in lookup order.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.rosinsurances.android.R;

public final class KbmDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The view under btnClear must be an AppCompatButton or a subclass; otherwise the assignment in
   * bind throws ClassCastException.
   */
  @NonNull
  public final AppCompatButton btnClear;

  @NonNull
  public final Guideline endGuideLine;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final AppCompatImageView ivDotFirst;

  @NonNull
  public final AppCompatImageView ivDotSecond;

  @NonNull
  public final AppCompatImageView ivDotThird;

  @NonNull
  public final AppCompatImageView ivImage;

  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final AppCompatTextView tvSubTitleFirst;

  @NonNull
  public final AppCompatTextView tvSubTitleSecond;

  @NonNull
  public final AppCompatTextView tvSubTitleThird;

  @NonNull
  public final AppCompatTextView tvTitle;

  private KbmDialogBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatButton btnClear,
      @NonNull Guideline endGuideLine, @NonNull AppCompatImageView ivClose,
      @NonNull AppCompatImageView ivDotFirst, @NonNull AppCompatImageView ivDotSecond,
      @NonNull AppCompatImageView ivDotThird, @NonNull AppCompatImageView ivImage,
      @NonNull Guideline startGuideline, @NonNull AppCompatTextView tvSubTitleFirst,
      @NonNull AppCompatTextView tvSubTitleSecond, @NonNull AppCompatTextView tvSubTitleThird,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.btnClear = btnClear;
    this.endGuideLine = endGuideLine;
    this.ivClose = ivClose;
    this.ivDotFirst = ivDotFirst;
    this.ivDotSecond = ivDotSecond;
    this.ivDotThird = ivDotThird;
    this.ivImage = ivImage;
    this.startGuideline = startGuideline;
    this.tvSubTitleFirst = tvSubTitleFirst;
    this.tvSubTitleSecond = tvSubTitleSecond;
    this.tvSubTitleThird = tvSubTitleThird;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KbmDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is attached by hand only after inflation, and bind runs on it either way, so the
    // returned binding is the same whether or not it was attached.
    View root = inflater.inflate(R.layout.dialog_kbm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KbmDialogBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id first and breaks out on null. The break skips the return and leaves
    // id on the failed lookup for the message after the block.
    missingId: {
      id = R.id.btnClear;
      AppCompatButton btnClear = ViewBindings.findChildViewById(rootView, id);
      if (btnClear == null) {
        break missingId;
      }

      id = R.id.endGuideLine;
      Guideline endGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (endGuideLine == null) {
        break missingId;
      }

      id = R.id.ivClose;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      // The three dot views are looked up as first, second, third. If ivDotSecond and ivDotThird
      // were both absent, the exception would name ivDotSecond.
      id = R.id.ivDotFirst;
      AppCompatImageView ivDotFirst = ViewBindings.findChildViewById(rootView, id);
      if (ivDotFirst == null) {
        break missingId;
      }

      id = R.id.ivDotSecond;
      AppCompatImageView ivDotSecond = ViewBindings.findChildViewById(rootView, id);
      if (ivDotSecond == null) {
        break missingId;
      }

      id = R.id.ivDotThird;
      AppCompatImageView ivDotThird = ViewBindings.findChildViewById(rootView, id);
      if (ivDotThird == null) {
        break missingId;
      }

      id = R.id.ivImage;
      AppCompatImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.startGuideline;
      Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      // The three subtitle views are matched by id only, not by position, so reordering them in
      // the layout leaves the binding unchanged.
      id = R.id.tvSubTitleFirst;
      AppCompatTextView tvSubTitleFirst = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitleFirst == null) {
        break missingId;
      }

      id = R.id.tvSubTitleSecond;
      AppCompatTextView tvSubTitleSecond = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitleSecond == null) {
        break missingId;
      }

      id = R.id.tvSubTitleThird;
      AppCompatTextView tvSubTitleThird = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitleThird == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Thirteen arguments in the constructor's order: the root first, then the twelve children in
      // the same order they were looked up.
      return new KbmDialogBinding((ConstraintLayout) rootView, btnClear, endGuideLine, ivClose,
          ivDotFirst, ivDotSecond, ivDotThird, ivImage, startGuideline, tvSubTitleFirst,
          tvSubTitleSecond, tvSubTitleThird, tvTitle);
    }
    // If these resources do not know the id, getResourceName throws instead of producing this
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
