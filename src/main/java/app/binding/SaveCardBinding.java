/*
 * Binds the save-card row, giving access to its checkbox, texts, info icon, highlight and divider
 * views. Only bind is offered, so the caller supplies an already inflated root, which must be a
 * ConstraintLayout.
 */
package app.binding;

import android.view.View;

import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.rosinsurances.android.R;

public final class SaveCardBinding implements ViewBinding {
  private final ConstraintLayout rootLayout;

  public final AppCompatCheckBox saveCardCheckBox;

  public final ConstraintLayout cardLayout;

  public final AppCompatImageView infoIcon;

  /**
   * highlightView and dividerView are plain Views, so only View methods are available on them
   * without a cast.
   */
  public final View highlightView;

  public final View dividerView;

  public final ConstraintLayout container;

  public final TextView infoText;

  public final TextView saveCardText;

  private SaveCardBinding(ConstraintLayout rootLayout, AppCompatCheckBox saveCardCheckBox,
      ConstraintLayout cardLayout, AppCompatImageView infoIcon, View highlightView,
      View dividerView, TextView infoText, TextView saveCardText) {
    this.rootLayout = rootLayout;
    this.saveCardCheckBox = saveCardCheckBox;
    this.cardLayout = cardLayout;
    this.infoIcon = infoIcon;
    this.highlightView = highlightView;
    this.dividerView = dividerView;
    this.container = cardLayout;
    this.infoText = infoText;
    this.saveCardText = saveCardText;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  /**
   * All six children are required, and the first missing one is named in the exception.
   */
  public static SaveCardBinding bind(View rootView) {
    // id is updated before each lookup. When a lookup returns null, break jumps past the return to
    // the code that turns the id left in id into a resource name. For example, if cbSaveCard
    // exists but ivSaveCardInfo does not, the message names ivSaveCardInfo and no later child is
    // searched.
    int id;
    missingId: {
      id = R.id.cbSaveCard;
      AppCompatCheckBox saveCardCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (saveCardCheckBox == null) {
        break missingId;
      }

      // cardLayout is the root itself, cast rather than looked up, so it equals the value getRoot
      // returns and is not one of the checked children.
      ConstraintLayout cardLayout = (ConstraintLayout) rootView;

      id = R.id.ivSaveCardInfo;
      AppCompatImageView infoIcon = ViewBindings.findChildViewById(rootView, id);
      if (infoIcon == null) {
        break missingId;
      }

      id = R.id.viewHighlight;
      View highlightView = ViewBindings.findChildViewById(rootView, id);
      if (highlightView == null) {
        break missingId;
      }

      id = R.id.viewSaveCardDivider;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.tvInfo;
      TextView infoText = ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      id = R.id.tvSaveCard;
      TextView saveCardText = ViewBindings.findChildViewById(rootView, id);
      if (saveCardText == null) {
        break missingId;
      }

      return new SaveCardBinding((ConstraintLayout) rootView, saveCardCheckBox, cardLayout, infoIcon, highlightView, dividerView, infoText, saveCardText);
    }
    // getResourceName gives the package-qualified form of the id name, which concat appends to the
    // fixed message text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
