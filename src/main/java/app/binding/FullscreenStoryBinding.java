/*
 * Holds typed references to the fullscreen story layout's views: a button, two images and three
 * text views under a ConstraintLayout root. Callers either inflate the layout through inflate,
 * which then calls bind, or pass an already inflated view to bind directly. bind looks up each
 * child by id in a fixed order. It builds the instance only when all six are found, and otherwise
 * throws naming the first missing id. All fields are final and set once in the private
 * constructor, so an instance always refers to one view tree.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.rosinsurances.android.R;

@SuppressWarnings("all")
public final class FullscreenStoryBinding implements ViewBinding {
  /**
   * The inflated root, reached through getRoot rather than as a public field.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton actionButton;

  @NonNull
  public final AppCompatImageView centerImage;

  @NonNull
  public final AppCompatImageView closeImage;

  @NonNull
  public final AppCompatTextView storyName;

  @NonNull
  public final AppCompatTextView text;

  @NonNull
  public final AppCompatTextView title;

  private FullscreenStoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton actionButton, @NonNull AppCompatImageView centerImage,
      @NonNull AppCompatImageView closeImage, @NonNull AppCompatTextView storyName,
      @NonNull AppCompatTextView text, @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.centerImage = centerImage;
    this.closeImage = closeImage;
    this.storyName = storyName;
    this.text = text;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without attaching, so the parent only supplies layout params, then adds the root
   * itself when asked. Calling with attachToParent true and a null parent fails with a
   * NullPointerException at addView.
   */
  @NonNull
  public static FullscreenStoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_fullscreen_story, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FullscreenStoryBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    // id is reassigned before each lookup. When a lookup yields null and breaks out, id holds the
    // id that failed, and reaching the return means all six were found. The label and the later
    // local of the same name don't clash, because Java keeps labels in their own namespace.
    missingId: {
      id = R.id.btnAction;
      AppCompatButton actionButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.ivCenter;
      AppCompatImageView centerImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (centerImage == null) {
        break missingId;
      }

      id = R.id.ivClose;
      AppCompatImageView closeImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (closeImage == null) {
        break missingId;
      }

      id = R.id.tvStoryName;
      AppCompatTextView storyName = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (storyName == null) {
        break missingId;
      }

      id = R.id.tvText;
      AppCompatTextView text = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView title = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new FullscreenStoryBinding((ConstraintLayout) rootView, actionButton, centerImage,
          closeImage, storyName, text, title);
    }
    // Turns the numeric id into its resource name for the message, so a missing tvTitle is
    // reported by name rather than as an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
