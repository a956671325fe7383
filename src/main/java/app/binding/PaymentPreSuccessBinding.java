/*
 * Gives typed access to the twelve children of the fragment_payment_pre_success layout, which is
 * rooted in a CoordinatorLayout. inflate creates the tree detached, attaches it to the parent only
 * when asked, and then passes the root through bind. bind resolves every child in a fixed order
 * and returns a binding holding all of them; at the first id not found, it stops and throws,
 * naming that id.
 */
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PaymentPreSuccessBinding implements ViewBinding {
  /**
   * Cast to CoordinatorLayout when the binding is built; getRoot returns this same view.
   */
  private final CoordinatorLayout rootView;

  /**
   * Stored as a plain FrameLayout; bind attaches no behaviour to it, so any bottom-sheet handling
   * has to be set up by whoever uses the binding.
   */
  public final FrameLayout bottomSheetPaymentInfo;

  public final AppCompatButton btnBack;

  public final CardView cvPaymentDescription;

  public final AppCompatImageView ivPaymentState;

  public final LinearLayout ltContent;

  /**
   * Two RecyclerViews under separate ids; bind only finds them, so callers must give each its own
   * adapter and layout manager before it shows anything.
   */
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
    // Inflated without attaching so the returned view is the layout root; with attachToParent
    // true, a null parent fails in addView with NullPointerException.
    View root = inflater.inflate(R.layout.fragment_payment_pre_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PaymentPreSuccessBinding bind(View rootView) {
    // Each required view is looked up in turn; a missing one breaks out to the error below.
    int id;
    // id tracks the lookup in progress, so after a break it holds the first missing view: if
    // bottomSheetPaymentInfo is present but btnBack is absent, the error names btnBack and none of
    // the remaining ten ids are searched.
    missingId: {
      id = R.id.bottomSheetPaymentInfo;
      FrameLayout bottomSheetPaymentInfo = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetPaymentInfo == null) {
        break missingId;
      }

      id = R.id.btnBack;
      AppCompatButton btnBack = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.cvPaymentDescription;
      CardView cvPaymentDescription = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (cvPaymentDescription == null) {
        break missingId;
      }

      id = R.id.ivPaymentState;
      AppCompatImageView ivPaymentState = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivPaymentState == null) {
        break missingId;
      }

      id = R.id.ltContent;
      // The cast requires the view under this id to be a LinearLayout; any other type throws
      // ClassCastException rather than reaching the missing-view error.
      LinearLayout ltContent = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (ltContent == null) {
        break missingId;
      }

      id = R.id.rvActions;
      RecyclerView rvActions = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvActions == null) {
        break missingId;
      }

      id = R.id.rvPayments;
      RecyclerView rvPayments = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvPayments == null) {
        break missingId;
      }

      id = R.id.tvAmount;
      TextView tvAmount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAmount == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tvStatusInfo;
      TextView tvStatusInfo = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvStatusInfo == null) {
        break missingId;
      }

      id = R.id.tvStatusInfoTitle;
      TextView tvStatusInfoTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvStatusInfoTitle == null) {
        break missingId;
      }

      id = R.id.tvTransactionId;
      TextView tvTransactionId = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTransactionId == null) {
        break missingId;
      }

      // The root cast comes only after all twelve children were found, so a root that is not a
      // CoordinatorLayout fails here rather than earlier.
      return new PaymentPreSuccessBinding((CoordinatorLayout) rootView, bottomSheetPaymentInfo,
          btnBack, cvPaymentDescription, ivPaymentState, ltContent, rvActions, rvPayments, tvAmount,
          tvStatus, tvStatusInfo, tvStatusInfoTitle, tvTransactionId);
    }
    // getResourceName returns the package:type/entry name for the id that broke out, which is what
    // the message reports.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
