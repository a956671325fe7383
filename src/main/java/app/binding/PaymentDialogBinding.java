/*
 * Binds the dialog_bottom_native_payment layout to fifteen typed view references, from the pay
 * button and text views to the PaymentWebView. inflate builds the tree without attaching it,
 * optionally adds it to the parent, and calls bind. bind walks a fixed chain of id lookups, one
 * per field, and passes the views to the private constructor only if every one succeeds. The
 * caller then works through the final fields and gets the top-level ConstraintLayout from getRoot.
 * A missing id ends binding with a NullPointerException rather than yielding a partly filled
 * object.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.syredex.android.common.ui.widget.PaymentWebView;
import ru.rosinsurances.android.R;

public final class PaymentDialogBinding implements ViewBinding {
/**
 * This is the view given to bind. It differs from bottomLayout, which is a nested ConstraintLayout
 * found by id beneath it.
 */
@NonNull
private final ConstraintLayout root;
@NonNull
public final AppCompatButton payButton;
@NonNull
public final ConstraintLayout bottomLayout;
/**
 * A ConstraintLayout Group is a helper view, not a ViewGroup. It applies visibility and elevation
 * changes to the views it references rather than containing them.
 */
@NonNull
public final Group viewsGroup;
@NonNull
public final AppCompatImageView arrowImage;
@NonNull
public final AppCompatImageView closeImage;
@NonNull
public final AppCompatImageView pciDssImage;
@NonNull
public final ProgressBar loadingBar;
@NonNull
public final AppCompatTextView agreementText;
@NonNull
public final AppCompatTextView amountText;
@NonNull
public final AppCompatTextView fullNameText;
@NonNull
public final AppCompatTextView personDataTitleText;
@NonNull
public final AppCompatTextView summaryText;
@NonNull
public final AppCompatTextView titleText;
@NonNull
public final AppCompatTextView withFeeText;
/**
 * PaymentWebView is looked up like any other child; bind checks only that a view with id
 * webViewPayment exists.
 */
@NonNull
public final PaymentWebView paymentWebView;

/**
 * Inflation passes the parent only for layout params. parent must be non-null when attachToParent
 * is true, since addView is then called on it directly.
 */
@NonNull
public static PaymentDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    final View root = inflater.inflate(R.layout.dialog_bottom_native_payment, parent, false);
    if (attachToParent) {
        parent.addView(root);
    }
    return bind(root);
}

@NonNull
public static PaymentDialogBinding bind(@NonNull View view) {
    // i is reassigned before each lookup, so when the chain stops it names the failing id. For
    // example, if tvWithFee is absent, the lookups through tvTitle succeed, i becomes
    // R.id.tvWithFee, its check fails, and webViewPayment is never looked up.
    int i = R.id.btnPay;
    final AppCompatButton payButton = ViewBindings.findChildViewById(view, i);
    if (payButton != null) {
        i = R.id.clBottom;
        // Found among the root's descendants, so bottomLayout is an inner container and never the
        // root itself.
        final ConstraintLayout bottomLayout = ViewBindings.findChildViewById(view, i);
        if (bottomLayout != null) {
            i = R.id.groupViews;
            final Group viewsGroup = ViewBindings.findChildViewById(view, i);
            if (viewsGroup != null) {
                i = R.id.ivArrow;
                final AppCompatImageView arrowImage = ViewBindings.findChildViewById(view, i);
                if (arrowImage != null) {
                    i = R.id.ivClose;
                    final AppCompatImageView closeImage = ViewBindings.findChildViewById(view, i);
                    if (closeImage != null) {
                        i = R.id.ivPciDss;
                        final AppCompatImageView pciDssImage = ViewBindings.findChildViewById(view, i);
                        if (pciDssImage != null) {
                            i = R.id.pbLoading;
                            final ProgressBar loadingBar = ViewBindings.findChildViewById(view, i);
                            if (loadingBar != null) {
                                i = R.id.tvAgreement;
                                final AppCompatTextView agreementText = ViewBindings.findChildViewById(view, i);
                                if (agreementText != null) {
                                    i = R.id.tvAmount;
                                    final AppCompatTextView amountText = ViewBindings.findChildViewById(view, i);
                                    if (amountText != null) {
                                        i = R.id.tvFullName;
                                        final AppCompatTextView fullNameText = ViewBindings.findChildViewById(view, i);
                                        if (fullNameText != null) {
                                            i = R.id.tvPersonDataTitle;
                                            final AppCompatTextView personDataTitleText = ViewBindings.findChildViewById(view, i);
                                            if (personDataTitleText != null) {
                                                i = R.id.tvSummary;
                                                final AppCompatTextView summaryText = ViewBindings.findChildViewById(view, i);
                                                if (summaryText != null) {
                                                    i = R.id.tvTitle;
                                                    final AppCompatTextView titleText = ViewBindings.findChildViewById(view, i);
                                                    if (titleText != null) {
                                                        i = R.id.tvWithFee;
                                                        final AppCompatTextView withFeeText = ViewBindings.findChildViewById(view, i);
                                                        if (withFeeText != null) {
                                                            i = R.id.webViewPayment;
                                                            // This is the last lookup; reaching its null check
                                                            // means all fourteen earlier views were found.
                                                            final PaymentWebView paymentWebView = ViewBindings.findChildViewById(view, i);
                                                            if (paymentWebView != null) {
                                                                // The arguments follow the lookup order. Seven
                                                                // AppCompatTextView parameters sit in a row,
                                                                // agreementText through withFeeText, so swapping two
                                                                // of them would still compile but would bind the
                                                                // wrong text view to a field.
                                                                return new PaymentDialogBinding((ConstraintLayout) view, payButton, bottomLayout, viewsGroup, arrowImage,
                                                                        closeImage, pciDssImage, loadingBar, agreementText, amountText,
                                                                        fullNameText, personDataTitleText, summaryText, titleText, withFeeText,
                                                                        paymentWebView);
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
    // Reached only when some lookup returned null. i still holds that id, which getResourceName
    // expands into a readable name for the message.
    throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
}

private PaymentDialogBinding(@NonNull ConstraintLayout root, @NonNull AppCompatButton payButton,
            @NonNull ConstraintLayout bottomLayout, @NonNull Group viewsGroup,
            @NonNull AppCompatImageView arrowImage, @NonNull AppCompatImageView closeImage,
            @NonNull AppCompatImageView pciDssImage, @NonNull ProgressBar loadingBar,
            @NonNull AppCompatTextView agreementText, @NonNull AppCompatTextView amountText,
            @NonNull AppCompatTextView fullNameText, @NonNull AppCompatTextView personDataTitleText,
            @NonNull AppCompatTextView summaryText, @NonNull AppCompatTextView titleText,
            @NonNull AppCompatTextView withFeeText, @NonNull PaymentWebView paymentWebView) {
    this.root = root;
    this.payButton = payButton;
    this.bottomLayout = bottomLayout;
    this.viewsGroup = viewsGroup;
    this.arrowImage = arrowImage;
    this.closeImage = closeImage;
    this.pciDssImage = pciDssImage;
    this.loadingBar = loadingBar;
    this.agreementText = agreementText;
    this.amountText = amountText;
    this.fullNameText = fullNameText;
    this.personDataTitleText = personDataTitleText;
    this.summaryText = summaryText;
    this.titleText = titleText;
    this.withFeeText = withFeeText;
    this.paymentWebView = paymentWebView;
}

@NonNull
@Override
public ConstraintLayout getRoot() {
    return root;
}
}
