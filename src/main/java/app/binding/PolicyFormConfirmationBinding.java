/*
 * Binds the fragment_policy_form_confirmation layout, which has a LinearLayout root, to 33 fields.
 * These are a button, a nested error banner, containers, three constraint groups, six image views,
 * a list, a scroll view, a toolbar and sixteen text views. The inflate method builds the tree and
 * calls bind. The bind method resolves each required child in one fixed order and constructs the
 * binding only after every lookup succeeds. The first child not found ends binding with an
 * exception that names its id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import ru.rosinsurances.android.R;

public final class PolicyFormConfirmationBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * This button is looked up under btnIssue, so the field name and the layout id differ; search
     * for btnIssue when tracing it in the layout.
     */
    @NonNull
    public final MaterialButton confirmButton;

    /**
     * Unlike the other fields, this holds a second binding object for the nested banner found
     * under clBannerError, not a single view.
     */
    @NonNull
    public final BannerErrorBinding bannerError;

    @NonNull
    public final ConstraintLayout companyContent;

    @NonNull
    public final CardView confirmationCard;

    /**
     * A ConstraintLayout Group changes the visibility of every view it references, so each of the
     * three group fields lets callers show or hide a set of views with one call.
     */
    @NonNull
    public final Group groupPaymentCancel;

    @NonNull
    public final Group groupPaymentLevel;

    @NonNull
    public final Group groupRaex;

    @NonNull
    public final AppCompatImageView ivArrow;

    @NonNull
    public final AppCompatImageView ivCompanyLogo;

    /**
     * Unlike the other iv-prefixed fields, this is an AppCompatImageButton, and bind casts the
     * found view to that class.
     */
    @NonNull
    public final AppCompatImageButton ivDateEdit;

    @NonNull
    public final AppCompatImageView ivPaymentCancel;

    @NonNull
    public final AppCompatImageView ivPaymentLevel;

    @NonNull
    public final AppCompatImageView ivRatingRaex;

    /**
     * This is the same object as the root view returned by getRoot, obtained by a cast, not by an
     * id lookup.
     */
    @NonNull
    public final LinearLayout rootContainer;

    @NonNull
    public final RecyclerView rvConfirmation;

    /**
     * Its id constant comes from a different R class than the other lookups use.
     */
    @NonNull
    public final ScrollView scrollView;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final AppCompatTextView tvCompany;

    @NonNull
    public final AppCompatTextView tvCompanyRating;

    @NonNull
    public final AppCompatTextView tvCompanyRatingValue;

    @NonNull
    public final AppCompatTextView tvCostTitle;

    @NonNull
    public final AppCompatTextView tvPaymentCancelSubtitle;

    @NonNull
    public final AppCompatTextView tvPaymentCancelTitle;

    @NonNull
    public final AppCompatTextView tvPaymentCancelValue;

    @NonNull
    public final AppCompatTextView tvPaymentLevelSubtitle;

    @NonNull
    public final AppCompatTextView tvPaymentLevelTitle;

    @NonNull
    public final AppCompatTextView tvPaymentLevelValue;

    @NonNull
    public final AppCompatTextView tvPolicyDuration;

    @NonNull
    public final AppCompatTextView tvPolicyDurationValue;

    @NonNull
    public final AppCompatTextView tvPriceValue;

    @NonNull
    public final AppCompatTextView tvRatingRaexSubtitle;

    @NonNull
    public final AppCompatTextView tvRatingRaexTitle;

    @NonNull
    public final AppCompatTextView tvRatingRaexValue;

    /**
     * Sixteen parameters share the AppCompatTextView type, so only position ties each one to its
     * field. Swapping two arguments in the call from bind would still compile but would store the
     * views under the wrong names.
     */
    private PolicyFormConfirmationBinding(@NonNull LinearLayout rootView,
            @NonNull MaterialButton confirmButton, @NonNull BannerErrorBinding bannerError,
            @NonNull ConstraintLayout companyContent, @NonNull CardView confirmationCard,
            @NonNull Group groupPaymentCancel, @NonNull Group groupPaymentLevel,
            @NonNull Group groupRaex, @NonNull AppCompatImageView ivArrow,
            @NonNull AppCompatImageView ivCompanyLogo, @NonNull AppCompatImageButton ivDateEdit,
            @NonNull AppCompatImageView ivPaymentCancel, @NonNull AppCompatImageView ivPaymentLevel,
            @NonNull AppCompatImageView ivRatingRaex, @NonNull LinearLayout rootContainer,
            @NonNull RecyclerView rvConfirmation, @NonNull ScrollView scrollView,
            @NonNull Toolbar toolbar, @NonNull AppCompatTextView tvCompany,
            @NonNull AppCompatTextView tvCompanyRating,
            @NonNull AppCompatTextView tvCompanyRatingValue,
            @NonNull AppCompatTextView tvCostTitle,
            @NonNull AppCompatTextView tvPaymentCancelSubtitle,
            @NonNull AppCompatTextView tvPaymentCancelTitle,
            @NonNull AppCompatTextView tvPaymentCancelValue,
            @NonNull AppCompatTextView tvPaymentLevelSubtitle,
            @NonNull AppCompatTextView tvPaymentLevelTitle,
            @NonNull AppCompatTextView tvPaymentLevelValue,
            @NonNull AppCompatTextView tvPolicyDuration,
            @NonNull AppCompatTextView tvPolicyDurationValue,
            @NonNull AppCompatTextView tvPriceValue, @NonNull AppCompatTextView tvRatingRaexSubtitle,
            @NonNull AppCompatTextView tvRatingRaexTitle, @NonNull AppCompatTextView tvRatingRaexValue) {
        this.rootView = rootView;
        this.confirmButton = confirmButton;
        this.bannerError = bannerError;
        this.companyContent = companyContent;
        this.confirmationCard = confirmationCard;
        this.groupPaymentCancel = groupPaymentCancel;
        this.groupPaymentLevel = groupPaymentLevel;
        this.groupRaex = groupRaex;
        this.ivArrow = ivArrow;
        this.ivCompanyLogo = ivCompanyLogo;
        this.ivDateEdit = ivDateEdit;
        this.ivPaymentCancel = ivPaymentCancel;
        this.ivPaymentLevel = ivPaymentLevel;
        this.ivRatingRaex = ivRatingRaex;
        this.rootContainer = rootContainer;
        this.rvConfirmation = rvConfirmation;
        this.scrollView = scrollView;
        this.toolbar = toolbar;
        this.tvCompany = tvCompany;
        this.tvCompanyRating = tvCompanyRating;
        this.tvCompanyRatingValue = tvCompanyRatingValue;
        this.tvCostTitle = tvCostTitle;
        this.tvPaymentCancelSubtitle = tvPaymentCancelSubtitle;
        this.tvPaymentCancelTitle = tvPaymentCancelTitle;
        this.tvPaymentCancelValue = tvPaymentCancelValue;
        this.tvPaymentLevelSubtitle = tvPaymentLevelSubtitle;
        this.tvPaymentLevelTitle = tvPaymentLevelTitle;
        this.tvPaymentLevelValue = tvPaymentLevelValue;
        this.tvPolicyDuration = tvPolicyDuration;
        this.tvPolicyDurationValue = tvPolicyDurationValue;
        this.tvPriceValue = tvPriceValue;
        this.tvRatingRaexSubtitle = tvRatingRaexSubtitle;
        this.tvRatingRaexTitle = tvRatingRaexTitle;
        this.tvRatingRaexValue = tvRatingRaexValue;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PolicyFormConfirmationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false still lets parent supply layout parameters. The root
        // is added to parent just below only when attachToParent is true, and then parent must be
        // non-null.
        View root = inflater.inflate(R.layout.fragment_policy_form_confirmation, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PolicyFormConfirmationBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be reported by name.
        int id;
        // Control leaves this labeled block either by returning the finished binding or by a break
        // after a failed lookup. In the second case id holds the id that was not found, and the
        // code after the block reports it.
        missingId: {
            // The order of the lookups decides which id is reported when several are missing. For
            // example, with both ivArrow and tvCompany absent, the message names ivArrow, because
            // it is checked first.
            id = R.id.btnIssue;
            MaterialButton confirmButton = ViewBindings.findChildViewById(rootView, id);
            if (confirmButton == null) {
                break missingId;
            }

            id = R.id.clBannerError;
            View clBannerError = ViewBindings.findChildViewById(rootView, id);
            if (clBannerError == null) {
                break missingId;
            }
            // The banner's own children are resolved here by BannerErrorBinding.bind, which can
            // throw on its own, before any of the later lookups in this method run.
            BannerErrorBinding bannerError = BannerErrorBinding.bind(clBannerError);

            id = R.id.clCompanyContent;
            // The container is stored as companyContent although its layout id is
            // clCompanyContent.
            ConstraintLayout companyContent = ViewBindings.findChildViewById(rootView, id);
            if (companyContent == null) {
                break missingId;
            }

            id = R.id.cvConfirmation;
            // The card is stored as confirmationCard, while its id is cvConfirmation.
            CardView confirmationCard = ViewBindings.findChildViewById(rootView, id);
            if (confirmationCard == null) {
                break missingId;
            }

            id = R.id.groupPaymentCancel;
            // A Group is a View subclass, so findChildViewById finds it like any other child. Each
            // of the three group lookups fails the same way when its id is absent.
            Group groupPaymentCancel = ViewBindings.findChildViewById(rootView, id);
            if (groupPaymentCancel == null) {
                break missingId;
            }

            id = R.id.groupPaymentLevel;
            Group groupPaymentLevel = ViewBindings.findChildViewById(rootView, id);
            if (groupPaymentLevel == null) {
                break missingId;
            }

            id = R.id.groupRaex;
            Group groupRaex = ViewBindings.findChildViewById(rootView, id);
            if (groupRaex == null) {
                break missingId;
            }

            id = R.id.ivArrow;
            AppCompatImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
            if (ivArrow == null) {
                break missingId;
            }

            id = R.id.ivCompanyLogo;
            AppCompatImageView ivCompanyLogo = ViewBindings.findChildViewById(rootView, id);
            if (ivCompanyLogo == null) {
                break missingId;
            }

            id = R.id.ivDateEdit;
            // The cast at this assignment needs the view under ivDateEdit to be an
            // AppCompatImageButton or a subclass; any other class causes a ClassCastException, not
            // a missing-view error.
            AppCompatImageButton ivDateEdit = ViewBindings.findChildViewById(rootView, id);
            if (ivDateEdit == null) {
                break missingId;
            }

            id = R.id.ivPaymentCancel;
            AppCompatImageView ivPaymentCancel = ViewBindings.findChildViewById(rootView, id);
            if (ivPaymentCancel == null) {
                break missingId;
            }

            id = R.id.ivPaymentLevel;
            AppCompatImageView ivPaymentLevel = ViewBindings.findChildViewById(rootView, id);
            if (ivPaymentLevel == null) {
                break missingId;
            }

            id = R.id.ivRatingRaex;
            AppCompatImageView ivRatingRaex = ViewBindings.findChildViewById(rootView, id);
            if (ivRatingRaex == null) {
                break missingId;
            }

            // This cast throws ClassCastException if the layout root is not a LinearLayout.
            // Because it follows thirteen lookups, a missing view among those thirteen is reported
            // before a wrong root class.
            LinearLayout rootContainer = (LinearLayout) rootView;

            id = R.id.rvConfirmation;
            RecyclerView rvConfirmation = ViewBindings.findChildViewById(rootView, id);
            if (rvConfirmation == null) {
                break missingId;
            }

            // This is the only lookup whose constant comes from outside the app's R class. It
            // matches only a child whose id equals this constant.
            id = com.appsflyer.R.id.scrollView;
            ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // From here on, sixteen text view lookups run in the same break-on-null pattern. If
            // all of them and the earlier sixteen id lookups succeed, every one of the 32 id-based
            // fields is non-null.
            id = R.id.tvCompany;
            AppCompatTextView tvCompany = ViewBindings.findChildViewById(rootView, id);
            if (tvCompany == null) {
                break missingId;
            }

            id = R.id.tvCompanyRating;
            AppCompatTextView tvCompanyRating = ViewBindings.findChildViewById(rootView, id);
            if (tvCompanyRating == null) {
                break missingId;
            }

            // The rating label and its value are separate views, tvCompanyRating and
            // tvCompanyRatingValue, so each is checked on its own.
            id = R.id.tvCompanyRatingValue;
            AppCompatTextView tvCompanyRatingValue = ViewBindings.findChildViewById(rootView, id);
            if (tvCompanyRatingValue == null) {
                break missingId;
            }

            id = R.id.tvCostTitle;
            AppCompatTextView tvCostTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvCostTitle == null) {
                break missingId;
            }

            // The payment-cancel block is looked up as three views (subtitle, title, value), in
            // that order. A missing subtitle is reported before a missing title.
            id = R.id.tvPaymentCancelSubtitle;
            AppCompatTextView tvPaymentCancelSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (tvPaymentCancelSubtitle == null) {
                break missingId;
            }

            id = R.id.tvPaymentCancelTitle;
            AppCompatTextView tvPaymentCancelTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvPaymentCancelTitle == null) {
                break missingId;
            }

            id = R.id.tvPaymentCancelValue;
            AppCompatTextView tvPaymentCancelValue = ViewBindings.findChildViewById(rootView, id);
            if (tvPaymentCancelValue == null) {
                break missingId;
            }

            // The payment-level views follow the same subtitle, title, value order as the
            // payment-cancel views above.
            id = R.id.tvPaymentLevelSubtitle;
            AppCompatTextView tvPaymentLevelSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (tvPaymentLevelSubtitle == null) {
                break missingId;
            }

            id = R.id.tvPaymentLevelTitle;
            AppCompatTextView tvPaymentLevelTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvPaymentLevelTitle == null) {
                break missingId;
            }

            id = R.id.tvPaymentLevelValue;
            AppCompatTextView tvPaymentLevelValue = ViewBindings.findChildViewById(rootView, id);
            if (tvPaymentLevelValue == null) {
                break missingId;
            }

            // The duration label and its value are separate views and are checked one after the
            // other.
            id = R.id.tvPolicyDuration;
            AppCompatTextView tvPolicyDuration = ViewBindings.findChildViewById(rootView, id);
            if (tvPolicyDuration == null) {
                break missingId;
            }

            id = R.id.tvPolicyDurationValue;
            AppCompatTextView tvPolicyDurationValue = ViewBindings.findChildViewById(rootView, id);
            if (tvPolicyDurationValue == null) {
                break missingId;
            }

            id = R.id.tvPriceValue;
            AppCompatTextView tvPriceValue = ViewBindings.findChildViewById(rootView, id);
            if (tvPriceValue == null) {
                break missingId;
            }

            // These are the last three lookups. If tvRatingRaexValue is the only missing view,
            // every other lookup has already passed and the message names tvRatingRaexValue.
            id = R.id.tvRatingRaexSubtitle;
            AppCompatTextView tvRatingRaexSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (tvRatingRaexSubtitle == null) {
                break missingId;
            }

            id = R.id.tvRatingRaexTitle;
            AppCompatTextView tvRatingRaexTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvRatingRaexTitle == null) {
                break missingId;
            }

            id = R.id.tvRatingRaexValue;
            AppCompatTextView tvRatingRaexValue = ViewBindings.findChildViewById(rootView, id);
            if (tvRatingRaexValue == null) {
                break missingId;
            }

            // The root is cast to LinearLayout again for the rootView field, so rootView and
            // rootContainer refer to the same object. The argument order here must match the
            // constructor's parameter list exactly.
            return new PolicyFormConfirmationBinding((LinearLayout) rootView, confirmButton,
                    bannerError, companyContent, confirmationCard, groupPaymentCancel,
                    groupPaymentLevel, groupRaex, ivArrow, ivCompanyLogo, ivDateEdit,
                    ivPaymentCancel, ivPaymentLevel, ivRatingRaex, rootContainer, rvConfirmation,
                    scrollView, toolbar, tvCompany, tvCompanyRating, tvCompanyRatingValue, tvCostTitle,
                    tvPaymentCancelSubtitle, tvPaymentCancelTitle, tvPaymentCancelValue,
                    tvPaymentLevelSubtitle, tvPaymentLevelTitle, tvPaymentLevelValue, tvPolicyDuration,
                    tvPolicyDurationValue, tvPriceValue, tvRatingRaexSubtitle, tvRatingRaexTitle,
                    tvRatingRaexValue);
        }
        // Java accepts this read because every break in the block follows an assignment to id. The
        // message carries the full resource name of the first missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
