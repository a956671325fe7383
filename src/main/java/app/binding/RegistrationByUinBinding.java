/*
 * Inflates fragment_registration_by_uin and gives typed access to its next button, two image
 * views, custom keyboard, text input layout and offer text. inflate builds the tree and bind
 * resolves every required widget beneath the ConstraintLayout root. The private constructor only
 * stores what bind found, so each instance holds six non-null views.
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
import com.google.android.material.textfield.TextInputLayout;
import ru.syredex.android.common.ui.widget.keyboard.CustomKeyboardView;

import ru.rosinsurances.android.R;

/**
 * Holds the views of fragment_registration_by_uin.
 */
public final class RegistrationByUinBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnNext;

  @NonNull
  public final AppCompatImageView ivInfo;

  @NonNull
  public final AppCompatImageView ivOderQrScan;

  @NonNull
  public final CustomKeyboardView keyboard;

  @NonNull
  public final TextInputLayout tilUin;

  @NonNull
  public final AppCompatTextView tvOffer;

  private RegistrationByUinBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatButton btnNext, @NonNull AppCompatImageView ivInfo, @NonNull AppCompatImageView ivOderQrScan, @NonNull CustomKeyboardView keyboard, @NonNull TextInputLayout tilUin, @NonNull AppCompatTextView tvOffer) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.ivInfo = ivInfo;
    this.ivOderQrScan = ivOderQrScan;
    this.keyboard = keyboard;
    this.tilUin = tilUin;
    this.tvOffer = tvOffer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RegistrationByUinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the inflated root, not the parent, is returned and handed
    // to bind. Passing the parent still gives the root layout parameters that suit that container.
    View root = inflater.inflate(R.layout.fragment_registration_by_uin, parent, false);
    // Attaching here needs a non-null parent, because addView is called on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RegistrationByUinBinding bind(@NonNull View rootView) {
    int id;
    // The six lookups run from btnNext to tvOffer. If keyboard is the first id not found, id holds
    // R.id.keyboard when the block is left, the message names it, and tilUin and tvOffer are not
    // looked up.
    missingId: {
      id = R.id.btnNext;
      AppCompatButton btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.ivInfo;
      AppCompatImageView ivInfo = ViewBindings.findChildViewById(rootView, id);
      if (ivInfo == null) {
        break missingId;
      }

      id = R.id.ivOderQrScan;
      AppCompatImageView ivOderQrScan = ViewBindings.findChildViewById(rootView, id);
      if (ivOderQrScan == null) {
        break missingId;
      }

      id = R.id.keyboard;
      CustomKeyboardView keyboard = ViewBindings.findChildViewById(rootView, id);
      if (keyboard == null) {
        break missingId;
      }

      id = R.id.tilUin;
      TextInputLayout tilUin = ViewBindings.findChildViewById(rootView, id);
      if (tilUin == null) {
        break missingId;
      }

      id = R.id.tvOffer;
      AppCompatTextView tvOffer = ViewBindings.findChildViewById(rootView, id);
      if (tvOffer == null) {
        break missingId;
      }

      // The root cast runs only after every lookup has succeeded, so a root of another type fails
      // with ClassCastException rather than the missing-view message.
      return new RegistrationByUinBinding((ConstraintLayout) rootView, btnNext, ivInfo, ivOderQrScan, keyboard, tilUin, tvOffer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
