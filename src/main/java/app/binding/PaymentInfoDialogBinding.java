/*
 * Binds the dialog_bottom_native_payment_info layout to typed references. The root
 * ConstraintLayout holds four nested ConstraintLayout containers plus a close image and eleven
 * text views. inflate produces the tree and calls bind. bind resolves all sixteen children by id
 * in a fixed order: the four containers first, then the close image, then the text views. It
 * constructs the object only when every child is present. Callers read the final fields to set the
 * amount, date, discount, fee and summary text, and use getRoot for the top-level view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.rosinsurances.android.R;

public final class PaymentInfoDialogBinding implements ViewBinding {
/**
 * The view passed to bind; it is separate from the four nested ConstraintLayout fields below,
 * which are its descendants.
 */
@NonNull
private final ConstraintLayout root;
/**
 * Text views are looked up from the root, not from these containers, so each is found wherever it
 * sits in the tree. These four fields are only handles on the container views themselves.
 */
@NonNull
public final ConstraintLayout discountLayout;
@NonNull
public final ConstraintLayout feeLayout;
@NonNull
public final ConstraintLayout infoLayout;
@NonNull
public final ConstraintLayout summaryLayout;
@NonNull
public final AppCompatImageView closeImage;
@NonNull
public final AppCompatTextView amountText;
@NonNull
public final AppCompatTextView dateText;
@NonNull
public final AppCompatTextView discountAmountText;
@NonNull
public final AppCompatTextView discountTitleText;
@NonNull
public final AppCompatTextView feeAmountText;
@NonNull
public final AppCompatTextView feeTitleText;
@NonNull
public final AppCompatTextView fullAmountText;
@NonNull
public final AppCompatTextView offenceDescriptionText;
@NonNull
public final AppCompatTextView summaryAmountText;
@NonNull
public final AppCompatTextView summaryTitleText;
@NonNull
public final AppCompatTextView titleText;

/**
 * The inflater receives the parent only to size the root's layout params. A non-null parent is
 * required when attachToParent is true, because addView is called on it.
 */
@NonNull
public static PaymentInfoDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    final View root = inflater.inflate(R.layout.dialog_bottom_native_payment_info, parent, false);
    if (attachToParent) {
        parent.addView(root);
    }
    return bind(root);
}

@NonNull
public static PaymentInfoDialogBinding bind(@NonNull View view) {
    // i follows the lookup chain, so the exception names the first id not found. For example, if
    // tvDate is absent, clDiscount through tvAmount succeed, i becomes R.id.tvDate, the chain
    // stops there, and the nine later text views are never searched.
    int i = R.id.clDiscount;
    final ConstraintLayout discountLayout = ViewBindings.findChildViewById(view, i);
    if (discountLayout != null) {
        i = R.id.clFee;
        final ConstraintLayout feeLayout = ViewBindings.findChildViewById(view, i);
        if (feeLayout != null) {
            i = R.id.clInfo;
            final ConstraintLayout infoLayout = ViewBindings.findChildViewById(view, i);
            if (infoLayout != null) {
                i = R.id.clSummary;
                final ConstraintLayout summaryLayout = ViewBindings.findChildViewById(view, i);
                if (summaryLayout != null) {
                    // ivClose, tvAmount and tvTitle also appear in the payment dialog binding.
                    // Lookups are confined to the given view's descendants, so the same id in two
                    // layouts does not collide.
                    i = R.id.ivClose;
                    final AppCompatImageView closeImage = ViewBindings.findChildViewById(view, i);
                    if (closeImage != null) {
                        i = R.id.tvAmount;
                        final AppCompatTextView amountText = ViewBindings.findChildViewById(view, i);
                        if (amountText != null) {
                            i = R.id.tvDate;
                            final AppCompatTextView dateText = ViewBindings.findChildViewById(view, i);
                            if (dateText != null) {
                                i = R.id.tvDiscountAmount;
                                final AppCompatTextView discountAmountText = ViewBindings.findChildViewById(view, i);
                                if (discountAmountText != null) {
                                    i = R.id.tvDiscountTitle;
                                    final AppCompatTextView discountTitleText = ViewBindings.findChildViewById(view, i);
                                    if (discountTitleText != null) {
                                        i = R.id.tvFeeAmount;
                                        final AppCompatTextView feeAmountText = ViewBindings.findChildViewById(view, i);
                                        if (feeAmountText != null) {
                                            i = R.id.tvFeeTitle;
                                            final AppCompatTextView feeTitleText = ViewBindings.findChildViewById(view, i);
                                            if (feeTitleText != null) {
                                                i = R.id.tvFullAmount;
                                                final AppCompatTextView fullAmountText = ViewBindings.findChildViewById(view, i);
                                                if (fullAmountText != null) {
                                                    i = R.id.tvOffenceDescription;
                                                    final AppCompatTextView offenceDescriptionText = ViewBindings.findChildViewById(view, i);
                                                    if (offenceDescriptionText != null) {
                                                        i = R.id.tvSummaryAmount;
                                                        final AppCompatTextView summaryAmountText = ViewBindings.findChildViewById(view, i);
                                                        if (summaryAmountText != null) {
                                                            i = R.id.tvSummaryTitle;
                                                            final AppCompatTextView summaryTitleText = ViewBindings.findChildViewById(view, i);
                                                            if (summaryTitleText != null) {
                                                                i = R.id.tvTitle;
                                                                final AppCompatTextView titleText = ViewBindings.findChildViewById(view, i);
                                                                if (titleText != null) {
                                                                    // The eleven AppCompatTextView arguments, amountText
                                                                    // through titleText, are passed in lookup order.
                                                                    // Because they share one type, reordering any two
                                                                    // would compile and quietly bind the wrong field.
                                                                    return new PaymentInfoDialogBinding((ConstraintLayout) view, discountLayout,
                                                                            feeLayout, infoLayout, summaryLayout, closeImage, amountText, dateText,
                                                                            discountAmountText, discountTitleText, feeAmountText, feeTitleText,
                                                                            fullAmountText, offenceDescriptionText, summaryAmountText, summaryTitleText,
                                                                            titleText);
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
    // Reached only when some lookup returned null. getResourceName turns the id left in i into its
    // package:type/name form.
    throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
}

private PaymentInfoDialogBinding(@NonNull ConstraintLayout root, @NonNull ConstraintLayout discountLayout,
            @NonNull ConstraintLayout feeLayout, @NonNull ConstraintLayout infoLayout,
            @NonNull ConstraintLayout summaryLayout, @NonNull AppCompatImageView closeImage,
            @NonNull AppCompatTextView amountText, @NonNull AppCompatTextView dateText,
            @NonNull AppCompatTextView discountAmountText, @NonNull AppCompatTextView discountTitleText,
            @NonNull AppCompatTextView feeAmountText, @NonNull AppCompatTextView feeTitleText,
            @NonNull AppCompatTextView fullAmountText, @NonNull AppCompatTextView offenceDescriptionText,
            @NonNull AppCompatTextView summaryAmountText, @NonNull AppCompatTextView summaryTitleText,
            @NonNull AppCompatTextView titleText) {
    this.root = root;
    this.discountLayout = discountLayout;
    this.feeLayout = feeLayout;
    this.infoLayout = infoLayout;
    this.summaryLayout = summaryLayout;
    this.closeImage = closeImage;
    this.amountText = amountText;
    this.dateText = dateText;
    this.discountAmountText = discountAmountText;
    this.discountTitleText = discountTitleText;
    this.feeAmountText = feeAmountText;
    this.feeTitleText = feeTitleText;
    this.fullAmountText = fullAmountText;
    this.offenceDescriptionText = offenceDescriptionText;
    this.summaryAmountText = summaryAmountText;
    this.summaryTitleText = summaryTitleText;
    this.titleText = titleText;
}

@NonNull
@Override
public ConstraintLayout getRoot() {
    return root;
}
}
