/*
 * Wraps a popup layout whose root is a BubbleLayout, giving access to its try button, close icon
 * and title. Only bind is offered, so the caller must inflate the view itself and pass its root
 * in.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daasuu.bl.BubbleLayout;

import ru.rosinsurances.android.R;

public final class BubbleTryBinding implements ViewBinding {
  private final BubbleLayout rootLayout;

  public final AppCompatButton tryButton;

  public final AppCompatImageView closeIcon;

  public final AppCompatTextView titleText;

  private BubbleTryBinding(BubbleLayout rootLayout, AppCompatButton tryButton,
      AppCompatImageView closeIcon, AppCompatTextView titleText) {
    this.rootLayout = rootLayout;
    this.tryButton = tryButton;
    this.closeIcon = closeIcon;
    this.titleText = titleText;
  }

  @Override
  public BubbleLayout getRoot() {
    return rootLayout;
  }

  /**
   * Each id is assigned before its lookup, so a failed lookup breaks out with id naming the
   * missing child. getResourceName turns that id into a readable name for the NullPointerException
   * message. The views are checked in the order btnTry, ivClose, tvTitle, so only the first
   * missing one is reported.
   */
  public static BubbleTryBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.btnTry;
      AppCompatButton tryButton = ViewBindings.findChildViewById(rootView, id);
      if (tryButton == null) {
        break missingId;
      }

      id = R.id.ivClose;
      AppCompatImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new BubbleTryBinding((BubbleLayout) rootView, tryButton, closeIcon, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
