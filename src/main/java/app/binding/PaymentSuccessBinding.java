/*
 * Gives typed access to the views of the fragment_payment_success layout, whose root is a
 * CoordinatorLayout. One included sub-layout is exposed as a nested RateDialogBinding rather than
 * as a view. inflate builds the layout and hands its root to bind. bind checks ten ids in a fixed
 * order, builds the nested binding as soon as its root is found, and throws with the name of the
 * first id that is missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.rosinsurances.android.R;

/**
 * Класс, содержащий ссылки на View макета fragment_payment_success.
 */
public final class PaymentSuccessBinding implements ViewBinding {

    /**
     * Root of the bound tree, returned by getRoot and cast to CoordinatorLayout in bind only after
     * every lookup has passed.
     */
    @NonNull
    private final CoordinatorLayout rootView;

    /**
     * Comes from R.id.bottomSheetPaymentInfo and is typed only as a FrameLayout.
     */
    @NonNull
    public final FrameLayout bottomSheet;

    /**
     * Comes from R.id.btnBack.
     */
    @NonNull
    public final AppCompatButton backButton;

    @NonNull
    public final AppCompatImageView paymentStateIcon;

    /**
     * A nested binding built from the view with id ltRateApp, not a view itself.
     */
    @NonNull
    public final RateDialogBinding rateAppLayout;

    /**
     * Comes from R.id.rvActions; nothing here sets adapters or layout managers on this list or on
     * paymentsList, so callers must attach them.
     */
    @NonNull
    public final RecyclerView actionsList;

    @NonNull
    public final RecyclerView paymentsList;

    @NonNull
    public final TextView amount;

    @NonNull
    public final TextView receiptInfo;

    @NonNull
    public final TextView status;

    @NonNull
    public final TextView transactionId;

    /**
     * Private, so instances come only from bind, with every argument already found.
     */
    private PaymentSuccessBinding(@NonNull CoordinatorLayout rootView, @NonNull FrameLayout bottomSheet,
                                  @NonNull AppCompatButton backButton, @NonNull AppCompatImageView paymentStateIcon,
                                  @NonNull RateDialogBinding rateAppLayout, @NonNull RecyclerView actionsList,
                                  @NonNull RecyclerView paymentsList, @NonNull TextView amount,
                                  @NonNull TextView receiptInfo, @NonNull TextView status,
                                  @NonNull TextView transactionId) {
        this.rootView = rootView;
        this.bottomSheet = bottomSheet;
        this.backButton = backButton;
        this.paymentStateIcon = paymentStateIcon;
        this.rateAppLayout = rateAppLayout;
        this.actionsList = actionsList;
        this.paymentsList = paymentsList;
        this.amount = amount;
        this.receiptInfo = receiptInfo;
        this.status = status;
        this.transactionId = transactionId;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with attachment off and adds the root by hand, so parent must be non-null whenever
     * attachToParent is true.
     */
    @NonNull
    public static PaymentSuccessBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_payment_success, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PaymentSuccessBinding bind(@NonNull View rootView) {
        // Holds the id of the current lookup, so that after a break the error names the first
        // missing view.
        int id;
        missingId:
        {
            id = R.id.bottomSheetPaymentInfo;
            FrameLayout bottomSheetPaymentInfo = ViewBindings.findChildViewById(rootView, id);
            if (bottomSheetPaymentInfo == null) {
                break missingId;
            }

            id = R.id.btnBack;
            AppCompatButton btnLeftAbout = ViewBindings.findChildViewById(rootView, id);
            if (btnLeftAbout == null) {
                break missingId;
            }

            id = R.id.ivPaymentState;
            AppCompatImageView ivPaymentState = ViewBindings.findChildViewById(rootView, id);
            if (ivPaymentState == null) {
                break missingId;
            }

            id = R.id.ltRateApp;
            // Typed as a plain View because this code only tests whether it is present before
            // handing it to RateDialogBinding.bind. Any exception from that call propagates as it
            // is, not through the missingId path.
            View ltRateApp = ViewBindings.findChildViewById(rootView, id);
            if (ltRateApp == null) {
                break missingId;
            }
            // The nested bind runs here, before rvActions is looked up, so it runs only if the
            // four earlier lookups passed.
            RateDialogBinding rateAppLayout = RateDialogBinding.bind(ltRateApp);

            id = R.id.rvActions;
            RecyclerView rvActions = ViewBindings.findChildViewById(rootView, id);
            if (rvActions == null) {
                break missingId;
            }

            id = R.id.rvPayments;
            RecyclerView rvPayments = ViewBindings.findChildViewById(rootView, id);
            if (rvPayments == null) {
                break missingId;
            }

            id = R.id.tvAmount;
            TextView tvAmount = ViewBindings.findChildViewById(rootView, id);
            if (tvAmount == null) {
                break missingId;
            }

            id = R.id.tvReceiptInfo;
            TextView tvReceiptInfo = ViewBindings.findChildViewById(rootView, id);
            if (tvReceiptInfo == null) {
                break missingId;
            }

            id = R.id.tvStatus;
            TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
            if (tvStatus == null) {
                break missingId;
            }

            id = R.id.tvTransactionId;
            TextView tvTransactionId = ViewBindings.findChildViewById(rootView, id);
            if (tvTransactionId == null) {
                break missingId;
            }

            // Reached only when all ten lookups succeed; the root cast happens here, after the
            // nested binding has been built.
            return new PaymentSuccessBinding((CoordinatorLayout) rootView, bottomSheetPaymentInfo, btnLeftAbout,
                    ivPaymentState, rateAppLayout, rvActions, rvPayments, tvAmount, tvReceiptInfo, tvStatus,
                    tvTransactionId);
        }
        // Names the last tried id. For example, if rvPayments is absent, the nested binding has
        // already been built and the four text views are never checked.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
