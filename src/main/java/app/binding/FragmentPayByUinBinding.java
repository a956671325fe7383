/*
 * Provides typed references to the eight views of the fragment_pay_by_uin layout under a
 * FrameLayout root. A caller either inflates the layout through inflate, which ends by calling
 * bind, or passes an existing root to bind directly. bind resolves each child by id in declaration
 * order and throws a NullPointerException naming the first absent id, so an instance never holds a
 * null view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;

import ru.syredex.android.common.ui.widget.LoadingView;
import ru.rosinsurances.android.R;

public final class FragmentPayByUinBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as an AppCompatButton despite its name; bind assigns the view with id bottomBar to that
   * type.
   */
  @NonNull
  public final AppCompatButton bottomBar;

  @NonNull
  public final AppCompatImageView ivOderQrScan;

  @NonNull
  public final AppCompatImageView ivPlaceholder;

  /**
   * Typed as LoadingView, a class from a separate library package; bind assigns whatever view
   * carries id lvProgress to this type.
   */
  @NonNull
  public final LoadingView lvProgress;

  @NonNull
  public final TextInputLayout tilUin;

  @NonNull
  public final AppCompatTextView tvDescription;

  @NonNull
  public final AppCompatTextView tvOffer;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Called only from bind, with non-null views in the same order as the lookups.
   */
  private FragmentPayByUinBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatButton bottomBar, @NonNull AppCompatImageView ivOderQrScan,
      @NonNull AppCompatImageView ivPlaceholder, @NonNull LoadingView lvProgress,
      @NonNull TextInputLayout tilUin, @NonNull AppCompatTextView tvDescription,
      @NonNull AppCompatTextView tvOffer, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.bottomBar = bottomBar;
    this.ivOderQrScan = ivOderQrScan;
    this.ivPlaceholder = ivPlaceholder;
    this.lvProgress = lvProgress;
    this.tilUin = tilUin;
    this.tvDescription = tvDescription;
    this.tvOffer = tvOffer;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * When attachToParent is true, parent must be non-null; when it is false, parent is only handed
   * to the inflater.
   */
  @NonNull
  public static FragmentPayByUinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Kept detached here so the inflater returns the layout root itself, which is what bind and
    // getRoot expect.
    View root = inflater.inflate(R.layout.fragment_pay_by_uin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPayByUinBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first missing one is reported by its id.
    int id;
    // Each id is stored before its lookup, so breaking out of this block leaves id on the missing
    // view; the order runs from bottomBar through tvTitle.
    missingId: {
      id = R.id.bottomBar;
      AppCompatButton bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.ivOderQrScan;
      AppCompatImageView ivOderQrScan = ViewBindings.findChildViewById(rootView, id);
      if (ivOderQrScan == null) {
        break missingId;
      }

      id = R.id.ivPlaceholder;
      AppCompatImageView ivPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (ivPlaceholder == null) {
        break missingId;
      }

      id = R.id.lvProgress;
      LoadingView lvProgress = ViewBindings.findChildViewById(rootView, id);
      if (lvProgress == null) {
        break missingId;
      }

      id = R.id.tilUin;
      TextInputLayout tilUin = ViewBindings.findChildViewById(rootView, id);
      if (tilUin == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      AppCompatTextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvOffer;
      AppCompatTextView tvOffer = ViewBindings.findChildViewById(rootView, id);
      if (tvOffer == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed; the root is cast to FrameLayout only at this
      // point.
      return new FragmentPayByUinBinding((FrameLayout) rootView, bottomBar, ivOderQrScan,
          ivPlaceholder, lvProgress, tilUin, tvDescription, tvOffer, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
