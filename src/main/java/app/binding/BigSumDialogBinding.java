/*
 * Gives typed access to the twelve views of the dialog_bottom_big_sum layout: two buttons, a
 * guideline, a close image and eight text views. inflate builds the layout and passes its root to
 * bind, or callers call bind on an existing tree. bind resolves each id in a fixed order and
 * throws with the name of the first missing one. After that the binding only holds fixed
 * references.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.rosinsurances.android.R;

/**
 * Класс, содержащий ссылки на View макета dialog_bottom_big_sum.
 */
public final class BigSumDialogBinding implements ViewBinding {

    /**
     * Root of the bound tree, returned by getRoot; bind casts it to ConstraintLayout only after
     * every lookup has succeeded.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Comes from R.id.btnCancel.
     */
    @NonNull
    public final AppCompatButton cancelButton;

    /**
     * Comes from R.id.btnConfirm; inside bind the local that holds it is named btnToPay, so one
     * view goes by three names.
     */
    @NonNull
    public final AppCompatButton confirmButton;

    /**
     * The guideline is required like any other child, so removing it from the layout makes bind
     * throw even though no code here reads it.
     */
    @NonNull
    public final Guideline guideline;

    /**
     * Comes from R.id.ivClose.
     */
    @NonNull
    public final ImageView closeIcon;

    @NonNull
    public final TextView cardNumber;

    @NonNull
    public final TextView count;

    @NonNull
    public final TextView payMethod;

    @NonNull
    public final TextView payer;

    /**
     * payer and payerValue are separate views, bound from tvPayer and tvPayerValue; every text
     * field here maps to the tv id with the matching suffix.
     */
    @NonNull
    public final TextView payerValue;

    @NonNull
    public final TextView sum;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView worth;

    /**
     * Private, so instances come only from bind; it stores the references in the same positional
     * order in which bind passes them.
     */
    private BigSumDialogBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatButton cancelButton,
                                @NonNull AppCompatButton confirmButton, @NonNull Guideline guideline,
                                @NonNull ImageView closeIcon, @NonNull TextView cardNumber, @NonNull TextView count,
                                @NonNull TextView payMethod, @NonNull TextView payer, @NonNull TextView payerValue,
                                @NonNull TextView sum, @NonNull TextView title, @NonNull TextView worth) {
        this.rootView = rootView;
        this.cancelButton = cancelButton;
        this.confirmButton = confirmButton;
        this.guideline = guideline;
        this.closeIcon = closeIcon;
        this.cardNumber = cardNumber;
        this.count = count;
        this.payMethod = payMethod;
        this.payer = payer;
        this.payerValue = payerValue;
        this.sum = sum;
        this.title = title;
        this.worth = worth;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without attaching, then adds the root by hand, so bind gets the layout root rather
     * than the parent. parent must be non-null when attachToParent is true, because addView is
     * called on it.
     */
    @NonNull
    public static BigSumDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                              boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_bottom_big_sum, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BigSumDialogBinding bind(@NonNull View rootView) {
        // Keeps the id of the lookup in progress for the error message after a break.
        int id;
        missingId:
        {
            id = R.id.btnCancel;
            AppCompatButton btnCancel = ViewBindings.findChildViewById(rootView, id);
            if (btnCancel == null) {
                break missingId;
            }

            id = R.id.btnConfirm;
            AppCompatButton btnToPay = ViewBindings.findChildViewById(rootView, id);
            if (btnToPay == null) {
                break missingId;
            }

            id = R.id.guideline;
            Guideline guideline = ViewBindings.findChildViewById(rootView, id);
            if (guideline == null) {
                break missingId;
            }

            id = R.id.ivClose;
            ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.tvCardNumber;
            TextView tvCardNumber = ViewBindings.findChildViewById(rootView, id);
            if (tvCardNumber == null) {
                break missingId;
            }

            id = R.id.tvCount;
            TextView tvCount = ViewBindings.findChildViewById(rootView, id);
            if (tvCount == null) {
                break missingId;
            }

            id = R.id.tvPayMethod;
            TextView tvPayMethod = ViewBindings.findChildViewById(rootView, id);
            if (tvPayMethod == null) {
                break missingId;
            }

            id = R.id.tvPayer;
            TextView tvPayer = ViewBindings.findChildViewById(rootView, id);
            if (tvPayer == null) {
                break missingId;
            }

            id = R.id.tvPayerValue;
            TextView tvPayerValue = ViewBindings.findChildViewById(rootView, id);
            if (tvPayerValue == null) {
                break missingId;
            }

            id = R.id.tvSum;
            TextView tvSum = ViewBindings.findChildViewById(rootView, id);
            if (tvSum == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.tvWorth;
            TextView tvWorth = ViewBindings.findChildViewById(rootView, id);
            if (tvWorth == null) {
                break missingId;
            }

            // Reached only after all twelve lookups succeed; a root that is not a ConstraintLayout
            // fails here with ClassCastException.
            return new BigSumDialogBinding((ConstraintLayout) rootView, btnCancel, btnToPay, guideline, ivClose,
                    tvCardNumber, tvCount, tvPayMethod, tvPayer, tvPayerValue, tvSum, tvTitle, tvWorth);
        }
        // Names the first missing id. For example, if tvPayMethod is absent, the card number and
        // count lookups have already passed and the later ids are never checked.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
