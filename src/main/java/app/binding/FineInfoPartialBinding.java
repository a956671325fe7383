/*
 * Holds typed references to the views of the fragment_fine_info_partial layout, whose root is a
 * ConstraintLayout. Callers either call inflate, which builds the view tree and hands it to bind,
 * or call bind directly on a tree that already exists. bind looks up fifteen required children by
 * id in a fixed order and stores them in public final fields. The first absent child aborts with a
 * NullPointerException naming that id. Once built, the object does not change, and getRoot returns
 * the same root view every time.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import ru.syredex.android.common.ui.widget.ProgressPayButton;
import ru.rosinsurances.android.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FineInfoPartialBinding implements ViewBinding {
    /**
     * Root of the bound tree, kept private and exposed only through getRoot.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Guideline guidelineLeft;

    @NonNull
    public final Guideline guidelineRight;

    @NonNull
    public final ProgressPayButton payButton;

    /**
     * Bound from the view with id pbAmount, so the field name and the layout id differ; search the
     * layout for pbAmount when changing it.
     */
    @NonNull
    public final ProgressBar progressBar;

    /**
     * The text fields are bound from ids with a tv prefix, for example amountPaidText from
     * tvAmountPaid and titleText from tvTitle.
     */
    @NonNull
    public final AppCompatTextView amountPaidText;

    @NonNull
    public final AppCompatTextView amountToPayText;

    @NonNull
    public final AppCompatTextView amountToPayTitleText;

    @NonNull
    public final AppCompatTextView amountWithoutDiscountText;

    @NonNull
    public final AppCompatTextView dateText;

    @NonNull
    public final AppCompatTextView descriptionText;

    @NonNull
    public final AppCompatTextView discountBadgeText;

    @NonNull
    public final AppCompatTextView fullAmountText;

    @NonNull
    public final AppCompatTextView fullAmountTitleText;

    @NonNull
    public final AppCompatTextView paidTitleText;

    @NonNull
    public final AppCompatTextView titleText;

    /**
     * Private, so instances come only from bind, which passes each argument only after its lookup
     * returned non-null. Keep the parameter order in step with the call in bind: most parameters
     * share the AppCompatTextView type, so a swapped order would still compile.
     */
    private FineInfoPartialBinding(@NonNull final ConstraintLayout rootView,
            @NonNull final Guideline guidelineLeft, @NonNull final Guideline guidelineRight,
            @NonNull final ProgressPayButton payButton, @NonNull final ProgressBar progressBar,
            @NonNull final AppCompatTextView amountPaidText,
            @NonNull final AppCompatTextView amountToPayText,
            @NonNull final AppCompatTextView amountToPayTitleText,
            @NonNull final AppCompatTextView amountWithoutDiscountText,
            @NonNull final AppCompatTextView dateText,
            @NonNull final AppCompatTextView descriptionText,
            @NonNull final AppCompatTextView discountBadgeText,
            @NonNull final AppCompatTextView fullAmountText,
            @NonNull final AppCompatTextView fullAmountTitleText,
            @NonNull final AppCompatTextView paidTitleText,
            @NonNull final AppCompatTextView titleText) {
        this.rootView = rootView;
        this.guidelineLeft = guidelineLeft;
        this.guidelineRight = guidelineRight;
        this.payButton = payButton;
        this.progressBar = progressBar;
        this.amountPaidText = amountPaidText;
        this.amountToPayText = amountToPayText;
        this.amountToPayTitleText = amountToPayTitleText;
        this.amountWithoutDiscountText = amountWithoutDiscountText;
        this.dateText = dateText;
        this.descriptionText = descriptionText;
        this.discountBadgeText = discountBadgeText;
        this.fullAmountText = fullAmountText;
        this.fullAmountTitleText = fullAmountTitleText;
        this.paidTitleText = paidTitleText;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with attachToParent forced to false, so the returned view is the layout's own root
     * rather than the parent. parent is still passed so the root's layout params are resolved
     * against it, and the root is added to parent by hand only when asked. When attachToParent is
     * true, parent must be non-null for addView to succeed.
     */
    @NonNull
    public static FineInfoPartialBinding inflate(@NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent, final boolean attachToParent) {
        final View root = inflater.inflate(R.layout.fragment_fine_info_partial, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Any missing child in the freshly inflated tree surfaces here as the exception thrown by
        // bind.
        return bind(root);
    }

    /**
     * rootView must be a ConstraintLayout; otherwise the cast at the end throws
     * ClassCastException, but only after all fifteen lookups succeed.
     */
    @NonNull
    public static FineInfoPartialBinding bind(@NonNull final View rootView) {
        // Leaves the block with the id of the first required child view that is missing.
        int id;
        missingId: {
            // id is set before each lookup, so when a lookup returns null and the block is left,
            // id still holds exactly the id that was not found.
            id = R.id.guidelineLeft;
            Guideline guidelineLeft = (Guideline) ViewBindings.findChildViewById(rootView, id);
            if (guidelineLeft == null) {
                break missingId;
            }

            id = R.id.guidelineRight;
            Guideline guidelineRight = (Guideline) ViewBindings.findChildViewById(rootView, id);
            if (guidelineRight == null) {
                break missingId;
            }

            id = R.id.payButton;
            ProgressPayButton payButton = (ProgressPayButton) ViewBindings.findChildViewById(rootView, id);
            if (payButton == null) {
                break missingId;
            }

            // Lookups run in this fixed order, so if both pbAmount and tvDate were absent, the
            // error would name pbAmount.
            id = R.id.pbAmount;
            ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.tvAmountPaid;
            AppCompatTextView tvAmountPaid = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvAmountPaid == null) {
                break missingId;
            }

            id = R.id.tvAmountToPay;
            AppCompatTextView tvAmountToPay = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvAmountToPay == null) {
                break missingId;
            }

            id = R.id.tvAmountToPayTitle;
            AppCompatTextView tvAmountToPayTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvAmountToPayTitle == null) {
                break missingId;
            }

            id = R.id.tvAmountWithoutDiscount;
            AppCompatTextView tvAmountWithoutDiscount = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvAmountWithoutDiscount == null) {
                break missingId;
            }

            id = R.id.tvDate;
            AppCompatTextView tvDate = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvDate == null) {
                break missingId;
            }

            id = R.id.tvDescription;
            AppCompatTextView tvDescription = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvDescription == null) {
                break missingId;
            }

            id = R.id.tvDiscountBadge;
            AppCompatTextView tvDiscountBadge = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvDiscountBadge == null) {
                break missingId;
            }

            id = R.id.tvFullAmount;
            AppCompatTextView tvFullAmount = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvFullAmount == null) {
                break missingId;
            }

            id = R.id.tvFullAmountTitle;
            AppCompatTextView tvFullAmountTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvFullAmountTitle == null) {
                break missingId;
            }

            id = R.id.tvPaidTitle;
            AppCompatTextView tvPaidTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvPaidTitle == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            AppCompatTextView tvTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // Reached only when every lookup succeeded. The positional order here follows the
            // constructor's parameter list, not the field names.
            return new FineInfoPartialBinding((ConstraintLayout) rootView, guidelineLeft,
                    guidelineRight, payButton, progressBar, tvAmountPaid, tvAmountToPay,
                    tvAmountToPayTitle, tvAmountWithoutDiscount, tvDate, tvDescription,
                    tvDiscountBadge, tvFullAmount, tvFullAmountTitle, tvPaidTitle, tvTitle);
        }
        // getResourceName turns the numeric id into its full package:type/entry name for the
        // message; a missing tvDate, for example, yields text ending in id/tvDate.
        final String missingId = rootView.getResources().getResourceName(id);
        // The NullPointerException is the only signal callers get, because nothing in this method
        // catches or recovers.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
