/*
 * Gives typed access to the eleven children of the fragment_payment_error layout, whose root is a
 * FrameLayout. inflate creates the tree without attaching it, adds it to the parent only on
 * request, and always finishes through bind. bind looks the children up one by one in a fixed
 * order and either builds the immutable binding from all of them or throws, naming the first id it
 * failed to find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;

import ru.rosinsurances.android.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PaymentErrorBinding implements ViewBinding {
  /**
   * Same object bind received, cast to FrameLayout; getRoot hands back this exact view.
   */
  private final FrameLayout rootView;

  public final AppCompatButton btnRetryPayment;

  public final AppCompatButton btnSupport;

  public final CardView cardViewPaymentDescription;

  public final AppCompatImageView ivArrowBack;

  public final AppCompatImageView ivPaymentState;

  /**
   * A Space is bound like every other child, so it is required too: removing it from the layout
   * makes bind throw even though it shows nothing.
   */
  public final Space space;

  /**
   * The TextView fields use the base type, so any TextView subclass placed under these ids passes
   * the cast.
   */
  public final TextView tvAmount;

  public final TextView tvErrorMessage;

  public final TextView tvErrorName;

  public final TextView tvStatus;

  public final TextView tvTransactionId;

  private PaymentErrorBinding(FrameLayout rootView, AppCompatButton btnRetryPayment,
      AppCompatButton btnSupport, CardView cardViewPaymentDescription,
      AppCompatImageView ivArrowBack, AppCompatImageView ivPaymentState,
      Space space, TextView tvAmount, TextView tvErrorMessage,
      TextView tvErrorName, TextView tvStatus, TextView tvTransactionId) {
    this.rootView = rootView;
    this.btnRetryPayment = btnRetryPayment;
    this.btnSupport = btnSupport;
    this.cardViewPaymentDescription = cardViewPaymentDescription;
    this.ivArrowBack = ivArrowBack;
    this.ivPaymentState = ivPaymentState;
    this.space = space;
    this.tvAmount = tvAmount;
    this.tvErrorMessage = tvErrorMessage;
    this.tvErrorName = tvErrorName;
    this.tvStatus = tvStatus;
    this.tvTransactionId = tvTransactionId;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static PaymentErrorBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false so the returned view is the layout root rather than the parent; a
    // null parent with attachToParent true fails in addView with NullPointerException.
    View root = inflater.inflate(R.layout.fragment_payment_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PaymentErrorBinding bind(View rootView) {
    // Each required view is looked up in turn; a missing one breaks out to the error below.
    int id;
    // Lookups run in the same order as the fields, and the error reports only the first gap: if
    // both tvStatus and tvTransactionId are absent, the message names tvStatus and the later id is
    // never searched.
    missingId: {
      id = R.id.btnRetryPayment;
      AppCompatButton btnRetryPayment = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (btnRetryPayment == null) {
        break missingId;
      }

      id = R.id.btnSupport;
      AppCompatButton btnSupport = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (btnSupport == null) {
        break missingId;
      }

      id = R.id.cardViewPaymentDescription;
      // Each cast assumes the layout declares this id with a compatible view type; a mismatch
      // throws ClassCastException instead of the missing-view error.
      CardView cardViewPaymentDescription = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (cardViewPaymentDescription == null) {
        break missingId;
      }

      id = R.id.ivArrowBack;
      AppCompatImageView ivArrowBack = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivArrowBack == null) {
        break missingId;
      }

      id = R.id.ivPaymentState;
      AppCompatImageView ivPaymentState = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivPaymentState == null) {
        break missingId;
      }

      id = R.id.space;
      Space space = (Space) ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = R.id.tvAmount;
      TextView tvAmount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAmount == null) {
        break missingId;
      }

      id = R.id.tvErrorMessage;
      TextView tvErrorMessage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvErrorMessage == null) {
        break missingId;
      }

      id = R.id.tvErrorName;
      TextView tvErrorName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvErrorName == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tvTransactionId;
      TextView tvTransactionId = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTransactionId == null) {
        break missingId;
      }

      // The root cast comes last, so a root that is not a FrameLayout fails only after all eleven
      // children were found.
      return new PaymentErrorBinding((FrameLayout) rootView, btnRetryPayment, btnSupport,
          cardViewPaymentDescription, ivArrowBack, ivPaymentState, space, tvAmount,
          tvErrorMessage, tvErrorName, tvStatus, tvTransactionId);
    }
    // Resources.getResourceName gives the full package:type/entry name, so the message identifies
    // the id even though only its integer value was kept.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
