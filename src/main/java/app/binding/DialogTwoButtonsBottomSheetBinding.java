/*
 * Binds the dialog_two_buttons_bottom_sheet layout: bind finds two buttons, a close icon and two
 * text views under a ConstraintLayout root, and inflate reaches the same result by inflating the
 * layout first. The public fields do not reuse the layout ids. The constructor maps btnFirstAction
 * to firstButton, btnSecondAction to secondButton, ivClose to closeIcon, tvInfo to infoText and
 * tvTitle to titleText.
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

public final class DialogTwoButtonsBottomSheetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton firstButton;

  @NonNull
  public final AppCompatButton secondButton;

  @NonNull
  public final AppCompatImageView closeIcon;

  @NonNull
  public final AppCompatTextView infoText;

  @NonNull
  public final AppCompatTextView titleText;

  /**
   * Parameters are named after the layout ids and assigned to differently named fields, so this is
   * the only place that shows which id each field comes from.
   */
  private DialogTwoButtonsBottomSheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnFirstAction, @NonNull AppCompatButton btnSecondAction,
      @NonNull AppCompatImageView ivClose, @NonNull AppCompatTextView tvInfo,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.firstButton = btnFirstAction;
    this.secondButton = btnSecondAction;
    this.closeIcon = ivClose;
    this.infoText = tvInfo;
    this.titleText = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * When attachToParent is true, parent must be non-null; it then receives the inflated root
   * through addView.
   */
  @NonNull
  public static DialogTwoButtonsBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the inflated root rather than parent, and
    // the root is the view bind must search.
    View root = inflater.inflate(R.layout.dialog_two_buttons_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTwoButtonsBottomSheetBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first missing one is reported by its id.
    int id;
    // id is set before each lookup, so on a break it names the first missing view in the order
    // btnFirstAction, btnSecondAction, ivClose, tvInfo, tvTitle.
    missingId: {
      id = R.id.btnFirstAction;
      AppCompatButton btnFirstAction = ViewBindings.findChildViewById(rootView, id);
      if (btnFirstAction == null) {
        break missingId;
      }

      id = R.id.btnSecondAction;
      AppCompatButton btnSecondAction = ViewBindings.findChildViewById(rootView, id);
      if (btnSecondAction == null) {
        break missingId;
      }

      id = R.id.ivClose;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tvInfo;
      AppCompatTextView tvInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast happens only after all five views were found, so a wrong root type shows up as
      // ClassCastException, not as a missing-view error.
      return new DialogTwoButtonsBottomSheetBinding((ConstraintLayout) rootView, btnFirstAction,
          btnSecondAction, ivClose, tvInfo, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
