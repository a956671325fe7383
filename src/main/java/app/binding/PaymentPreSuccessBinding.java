package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import ru.rosinsurances.android.R;
import z0.a_2;
import z0.b_2;

/**
 * Binding for fragment_payment_pre_success, rooted at a CoordinatorLayout. All twelve child views
 * are required, and no field is null after construction.
 */
public final class PaymentPreSuccessBinding implements a_2 {
  private final CoordinatorLayout rootView;

  public final FrameLayout bottomSheetPaymentInfo;

  public final AppCompatButton btnBack;

  public final CardView cvPaymentDescription;

  public final AppCompatImageView ivPaymentState;

  public final LinearLayout ltContent;

  public final RecyclerView rvActions;

  public final RecyclerView rvPayments;

  public final TextView tvAmount;

  public final TextView tvStatus;

  public final TextView tvStatusInfo;

  public final TextView tvStatusInfoTitle;

  public final TextView tvTransactionId;

  private PaymentPreSuccessBinding(CoordinatorLayout rootView,
      FrameLayout bottomSheetPaymentInfo, AppCompatButton btnBack,
      CardView cvPaymentDescription, AppCompatImageView ivPaymentState,
      LinearLayout ltContent, RecyclerView rvActions,
      RecyclerView rvPayments, TextView tvAmount, TextView tvStatus,
      TextView tvStatusInfo, TextView tvStatusInfoTitle,
      TextView tvTransactionId) {
    this.rootView = rootView;
    this.bottomSheetPaymentInfo = bottomSheetPaymentInfo;
    this.btnBack = btnBack;
    this.cvPaymentDescription = cvPaymentDescription;
    this.ivPaymentState = ivPaymentState;
    this.ltContent = ltContent;
    this.rvActions = rvActions;
    this.rvPayments = rvPayments;
    this.tvAmount = tvAmount;
    this.tvStatus = tvStatus;
    this.tvStatusInfo = tvStatusInfo;
    this.tvStatusInfoTitle = tvStatusInfoTitle;
    this.tvTransactionId = tvTransactionId;
  }

  @Override
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  public static PaymentPreSuccessBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // With false, inflate returns the layout root instead of parent, which is what bind casts to
    // CoordinatorLayout. parent is still passed so the root gets layout params from it.
    View root = inflater.inflate(R.layout.fragment_payment_pre_success, parent, false);
    if (attachToParent) {
      // parent may be null only when attachToParent is false.
      parent.addView(root);
    }
    return bind(root);
  }

  public static PaymentPreSuccessBinding bind(View rootView) {
    // Each required view is looked up in turn; a missing one breaks out to the error below.
    int id;
    // Lookups run in field order. If several views are missing, the message names the earliest, so
    // bottomSheetPaymentInfo is reported before btnBack.
    missingId: {
      id = R.ViewIds.bottomSheetPaymentInfo;
      FrameLayout bottomSheetPaymentInfo = (FrameLayout) b_2.a(rootView, id);
      if (bottomSheetPaymentInfo == null) {
        break missingId;
      }

      id = R.ViewIds.btnBack;
      AppCompatButton btnBack = (AppCompatButton) b_2.a(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.ViewIds.cvPaymentDescription;
      CardView cvPaymentDescription = (CardView) b_2.a(rootView, id);
      if (cvPaymentDescription == null) {
        break missingId;
      }

      id = R.ViewIds.ivPaymentState;
      AppCompatImageView ivPaymentState = (AppCompatImageView) b_2.a(rootView, id);
      if (ivPaymentState == null) {
        break missingId;
      }

      id = R.ViewIds.ltContent;
      LinearLayout ltContent = (LinearLayout) b_2.a(rootView, id);
      if (ltContent == null) {
        break missingId;
      }

      id = R.ViewIds.rvActions;
      RecyclerView rvActions = (RecyclerView) b_2.a(rootView, id);
      if (rvActions == null) {
        break missingId;
      }

      id = R.ViewIds.rvPayments;
      RecyclerView rvPayments = (RecyclerView) b_2.a(rootView, id);
      if (rvPayments == null) {
        break missingId;
      }

      id = R.ViewIds.tvAmount;
      TextView tvAmount = (TextView) b_2.a(rootView, id);
      if (tvAmount == null) {
        break missingId;
      }

      id = R.ViewIds.tvStatus;
      TextView tvStatus = (TextView) b_2.a(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.ViewIds.tvStatusInfo;
      TextView tvStatusInfo = (TextView) b_2.a(rootView, id);
      if (tvStatusInfo == null) {
        break missingId;
      }

      id = R.ViewIds.tvStatusInfoTitle;
      TextView tvStatusInfoTitle = (TextView) b_2.a(rootView, id);
      if (tvStatusInfoTitle == null) {
        break missingId;
      }

      id = R.ViewIds.tvTransactionId;
      TextView tvTransactionId = (TextView) b_2.a(rootView, id);
      if (tvTransactionId == null) {
        break missingId;
      }

      // The root cast happens after all twelve lookups. A wrong root type is reported only when
      // every child was found.
      return new PaymentPreSuccessBinding((CoordinatorLayout) rootView, bottomSheetPaymentInfo,
          btnBack, cvPaymentDescription, ivPaymentState, ltContent, rvActions, rvPayments, tvAmount,
          tvStatus, tvStatusInfo, tvStatusInfoTitle, tvTransactionId);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The failure type is NullPointerException even though nothing null is dereferenced. Callers
    // that catch by type must catch that class.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
