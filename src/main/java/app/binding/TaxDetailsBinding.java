/*
 * Gives typed access to the views of the fragment_tax_details layout, two of them custom widgets
 * from a shared UI package. It also exposes an included tooltip as a nested BubbleTryBinding. bind
 * resolves twenty-one ids in a fixed order and casts the root partway through the lookups, so the
 * root is also reachable as rootLayout. It throws with the resource name of the first id that is
 * missing. inflate builds the layout and passes its root to bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.syredex.android.common.ui.widget.PayButtonsView;
import ru.syredex.android.common.ui.widget.RoundedButton;
import ru.rosinsurances.android.R;

/**
 * Класс, содержащий ссылки на View макета fragment_tax_details.
 */
public final class TaxDetailsBinding implements ViewBinding {

    /**
     * The root view; it is the same object as rootLayout, so getRoot and rootLayout return one
     * view.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Comes from R.id.app_toolbar, not from R.id.toolbar.
     */
    @NonNull
    public final Toolbar toolbar;

    /**
     * A nested binding built from the view with id blPartialPaymentTooltip, not a view itself.
     */
    @NonNull
    public final BubbleTryBinding partialPaymentTooltip;

    /**
     * A custom widget; findChildViewById returns an unchecked generic type, so if the view under
     * this id has another class, ClassCastException is thrown at the assignment in bind rather
     * than a missing-view error.
     */
    @NonNull
    public final RoundedButton btnBackToPrepay;

    /**
     * A ConstraintLayout inside the layout, distinct from the root.
     */
    @NonNull
    public final ConstraintLayout clContainer;

    @NonNull
    public final CardView cvPaidByService;

    @NonNull
    public final AppCompatImageView ivArrow;

    @NonNull
    public final AppCompatImageView ivGift;

    @NonNull
    public final AppCompatImageView ivTypeIcon;

    @NonNull
    public final LinearLayout llPaymentDescription;

    @NonNull
    public final NestedScrollView nsvContainer;

    /**
     * Not looked up by id: it is the root itself, cast to ConstraintLayout in bind.
     */
    @NonNull
    public final ConstraintLayout rootLayout;

    /**
     * Comes from R.id.rvDetails; nothing here sets adapters on it or on rvStatuses, so callers
     * must attach them.
     */
    @NonNull
    public final RecyclerView rvDetails;

    @NonNull
    public final RecyclerView rvStatuses;

    @NonNull
    public final AppCompatTextView tvAmount;

    @NonNull
    public final AppCompatTextView tvDocName;

    @NonNull
    public final AppCompatTextView tvPaidByServiceText;

    @NonNull
    public final AppCompatTextView tvPaidByServiceTitle;

    @NonNull
    public final AppCompatTextView tvPaymentDescriptionStatus;

    @NonNull
    public final AppCompatTextView tvPaymentDescriptionText;

    @NonNull
    public final AppCompatTextView tvPaymentDescriptionTitle;

    @NonNull
    public final AppCompatTextView tvType;

    /**
     * Custom pay-buttons widget from R.id.viewPayButtons; it is the last lookup in bind.
     */
    @NonNull
    public final PayButtonsView viewPayButtons;

    /**
     * All twenty-three arguments are positional and many share a type, so swapping two
     * AppCompatTextView arguments here or in bind still compiles and silently binds the wrong
     * views.
     */
    private TaxDetailsBinding(@NonNull ConstraintLayout rootView, @NonNull Toolbar toolbar,
                              @NonNull BubbleTryBinding partialPaymentTooltip,
                              @NonNull RoundedButton btnBackToPrepay, @NonNull ConstraintLayout clContainer,
                              @NonNull CardView cvPaidByService, @NonNull AppCompatImageView ivArrow,
                              @NonNull AppCompatImageView ivGift, @NonNull AppCompatImageView ivTypeIcon,
                              @NonNull LinearLayout llPaymentDescription, @NonNull NestedScrollView nsvContainer,
                              @NonNull ConstraintLayout rootLayout, @NonNull RecyclerView rvDetails,
                              @NonNull RecyclerView rvStatuses, @NonNull AppCompatTextView tvAmount,
                              @NonNull AppCompatTextView tvDocName, @NonNull AppCompatTextView tvPaidByServiceText,
                              @NonNull AppCompatTextView tvPaidByServiceTitle,
                              @NonNull AppCompatTextView tvPaymentDescriptionStatus,
                              @NonNull AppCompatTextView tvPaymentDescriptionText,
                              @NonNull AppCompatTextView tvPaymentDescriptionTitle, @NonNull AppCompatTextView tvType,
                              @NonNull PayButtonsView viewPayButtons) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.partialPaymentTooltip = partialPaymentTooltip;
        this.btnBackToPrepay = btnBackToPrepay;
        this.clContainer = clContainer;
        this.cvPaidByService = cvPaidByService;
        this.ivArrow = ivArrow;
        this.ivGift = ivGift;
        this.ivTypeIcon = ivTypeIcon;
        this.llPaymentDescription = llPaymentDescription;
        this.nsvContainer = nsvContainer;
        this.rootLayout = rootLayout;
        this.rvDetails = rvDetails;
        this.rvStatuses = rvStatuses;
        this.tvAmount = tvAmount;
        this.tvDocName = tvDocName;
        this.tvPaidByServiceText = tvPaidByServiceText;
        this.tvPaidByServiceTitle = tvPaidByServiceTitle;
        this.tvPaymentDescriptionStatus = tvPaymentDescriptionStatus;
        this.tvPaymentDescriptionText = tvPaymentDescriptionText;
        this.tvPaymentDescriptionTitle = tvPaymentDescriptionTitle;
        this.tvType = tvType;
        this.viewPayButtons = viewPayButtons;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with attachment off and adds the root by hand, so bind receives the layout root;
     * parent must be non-null whenever attachToParent is true, because addView is called on it.
     */
    @NonNull
    public static TaxDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_tax_details, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TaxDetailsBinding bind(@NonNull View rootView) {
        // Holds the id of the current lookup, so that after a break it names the first view that
        // was not found.
        int id;
        missingId:
        {
            // The first lookup: if app_toolbar is absent, nothing else is checked.
            id = R.id.app_toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.blPartialPaymentTooltip;
            // Typed as a plain View because this code only tests whether it is present.
            View blPartialPaymentTooltip = ViewBindings.findChildViewById(rootView, id);
            if (blPartialPaymentTooltip == null) {
                break missingId;
            }
            // Only the presence of the included root is checked here. Its children are looked up
            // by BubbleTryBinding itself.
            BubbleTryBinding partialPaymentTooltip = BubbleTryBinding.bind(blPartialPaymentTooltip);

            // Runs only after the nested tooltip binding has been built; an exception from that
            // nested bind propagates as it is.
            id = R.id.btnBackToPrepay;
            RoundedButton btnBackToPrepay = ViewBindings.findChildViewById(rootView, id);
            if (btnBackToPrepay == null) {
                break missingId;
            }

            id = R.id.clContainer;
            ConstraintLayout clContainer = ViewBindings.findChildViewById(rootView, id);
            if (clContainer == null) {
                break missingId;
            }

            id = R.id.cvPaidByService;
            CardView cvPaidByService = ViewBindings.findChildViewById(rootView, id);
            if (cvPaidByService == null) {
                break missingId;
            }

            id = R.id.ivArrow;
            AppCompatImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
            if (ivArrow == null) {
                break missingId;
            }

            id = R.id.ivGift;
            AppCompatImageView ivGift = ViewBindings.findChildViewById(rootView, id);
            if (ivGift == null) {
                break missingId;
            }

            id = R.id.ivTypeIcon;
            AppCompatImageView ivTypeIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivTypeIcon == null) {
                break missingId;
            }

            id = R.id.llPaymentDescription;
            LinearLayout llPaymentDescription = ViewBindings.findChildViewById(rootView, id);
            if (llPaymentDescription == null) {
                break missingId;
            }

            id = R.id.nsvContainer;
            NestedScrollView nsvContainer = ViewBindings.findChildViewById(rootView, id);
            if (nsvContainer == null) {
                break missingId;
            }

            // The root cast happens in the middle of the lookups. A root that is not a
            // ConstraintLayout throws ClassCastException here, after ten lookups and the nested
            // bind, and the later ids are never checked.
            ConstraintLayout rootLayout = (ConstraintLayout) rootView;

            // The lookups resume after the cast; id still holds R.id.nsvContainer until this
            // assignment, but it is read only after a break.
            id = R.id.rvDetails;
            RecyclerView rvDetails = ViewBindings.findChildViewById(rootView, id);
            if (rvDetails == null) {
                break missingId;
            }

            id = R.id.rvStatuses;
            RecyclerView rvStatuses = ViewBindings.findChildViewById(rootView, id);
            if (rvStatuses == null) {
                break missingId;
            }

            id = R.id.tvAmount;
            AppCompatTextView tvAmount = ViewBindings.findChildViewById(rootView, id);
            if (tvAmount == null) {
                break missingId;
            }

            id = R.id.tvDocName;
            AppCompatTextView tvDocName = ViewBindings.findChildViewById(rootView, id);
            if (tvDocName == null) {
                break missingId;
            }

            id = R.id.tvPaidByServiceText;
            AppCompatTextView tvPaidByServiceText = ViewBindings.findChildViewById(rootView, id);
            if (tvPaidByServiceText == null) {
                break missingId;
            }

            id = R.id.tvPaidByServiceTitle;
            AppCompatTextView tvPaidByServiceTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvPaidByServiceTitle == null) {
                break missingId;
            }

            id = R.id.tvPaymentDescriptionStatus;
            AppCompatTextView tvPaymentDescriptionStatus = ViewBindings.findChildViewById(rootView, id);
            if (tvPaymentDescriptionStatus == null) {
                break missingId;
            }

            id = R.id.tvPaymentDescriptionText;
            AppCompatTextView tvPaymentDescriptionText = ViewBindings.findChildViewById(rootView, id);
            if (tvPaymentDescriptionText == null) {
                break missingId;
            }

            // Three description views sit under the llPaymentDescription container; each one is
            // still looked up from the root, not from that container.
            id = R.id.tvPaymentDescriptionTitle;
            AppCompatTextView tvPaymentDescriptionTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvPaymentDescriptionTitle == null) {
                break missingId;
            }

            id = R.id.tvType;
            AppCompatTextView tvType = ViewBindings.findChildViewById(rootView, id);
            if (tvType == null) {
                break missingId;
            }

            // The last lookup; only if it succeeds is the binding constructed.
            id = R.id.viewPayButtons;
            PayButtonsView viewPayButtons = ViewBindings.findChildViewById(rootView, id);
            if (viewPayButtons == null) {
                break missingId;
            }

            return new TaxDetailsBinding((ConstraintLayout) rootView, toolbar, partialPaymentTooltip, btnBackToPrepay,
                    clContainer, cvPaidByService, ivArrow, ivGift, ivTypeIcon, llPaymentDescription, nsvContainer,
                    rootLayout, rvDetails, rvStatuses, tvAmount, tvDocName, tvPaidByServiceText, tvPaidByServiceTitle,
                    tvPaymentDescriptionStatus, tvPaymentDescriptionText, tvPaymentDescriptionTitle, tvType,
                    viewPayButtons);
        }
        // Names the first missing id. For example, if tvDocName is absent, thirteen lookups have
        // passed and the rest are skipped.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
