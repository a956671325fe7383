/*
 * Holds typed references to the views of a banner error layout, found by id beneath a given root
 * view. The static bind method looks up each required child in a fixed order. It either returns a
 * binding that holds all of them or throws a NullPointerException naming the first id it could not
 * find.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.rosinsurances.android.R;

public final class BannerErrorBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final AppCompatButton btnBannerErrorRetry;

  /**
   * This is not looked up by id. It is the root view itself cast to ConstraintLayout, so it is the
   * same object that getRoot returns.
   */
  public final ConstraintLayout content;

  public final AppCompatImageView ivBannerErrorIcon;

  public final AppCompatTextView tvBannerErrorTitle;

  private BannerErrorBinding(ConstraintLayout rootView, AppCompatButton btnBannerErrorRetry,
      ConstraintLayout content, AppCompatImageView ivBannerErrorIcon,
      AppCompatTextView tvBannerErrorTitle) {
    this.rootView = rootView;
    this.btnBannerErrorRetry = btnBannerErrorRetry;
    this.content = content;
    this.ivBannerErrorIcon = ivBannerErrorIcon;
    this.tvBannerErrorTitle = tvBannerErrorTitle;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static BannerErrorBinding bind(View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Every failed lookup breaks out of this block, so the code after it runs only when a view is
    // missing. The return at the end is the block's only normal exit.
    missingId: {
      id = R.id.btnBannerErrorRetry;
      // If a view exists under this id but is of another class, the cast throws ClassCastException
      // and the missing-id report is never reached.
      AppCompatButton btnBannerErrorRetry = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (btnBannerErrorRetry == null) {
        break missingId;
      }

      ConstraintLayout content = (ConstraintLayout) rootView;

      id = R.id.ivBannerErrorIcon;
      AppCompatImageView ivBannerErrorIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivBannerErrorIcon == null) {
        break missingId;
      }

      id = R.id.tvBannerErrorTitle;
      AppCompatTextView tvBannerErrorTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvBannerErrorTitle == null) {
        break missingId;
      }

      return new BannerErrorBinding((ConstraintLayout) rootView, btnBannerErrorRetry, content,
          ivBannerErrorIcon, tvBannerErrorTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
