/*
 * Binds the fragment_prepay payment screen. Its ConstraintLayout root holds pay buttons of three
 * widget types, a barrier, a clickable mask, a pay-method selector, an item list and three
 * included layouts bound through their own binding classes. inflate builds the tree and hands it
 * to bind. bind resolves the twelve required ids one after another, converting each included root
 * into its nested binding as soon as it is found. It throws a NullPointerException naming the
 * first id that is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import ru.syredex.android.common.ui.widget.GooglePayButton;
import ru.syredex.android.common.ui.widget.SbpButton;
import ru.syredex.android.common.ui.widget.SimpleRoundedButton;
import ru.rosinsurances.android.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PrepayBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Bound from id barrierBtnPay.
     */
    @NonNull
    public final Barrier barrier;

    @NonNull
    public final GooglePayButton googlePayButton;

    @NonNull
    public final SimpleRoundedButton payButton;

    /**
     * Bound from id btnSbp; the constructor receives it as sbpBtn.
     */
    @NonNull
    public final SbpButton sbpButton;

    @NonNull
    public final FrameLayout clickableMask;

    @NonNull
    public final LinearLayout selectPayMethodLayout;

    /**
     * saveCard and saveCardNew wrap two separate included layouts, ltSaveCard and ltSaveCardNew,
     * bound with two different binding classes.
     */
    @NonNull
    public final SaveCardBinding saveCard;

    @NonNull
    public final SaveCardBinding2 saveCardNew;

    /**
     * Bound from id rvItems.
     */
    @NonNull
    public final RecyclerView itemsList;

    /**
     * A nested ToolbarBinding for the included layout with id toolbar, not a Toolbar widget,
     * unlike the toolbar fields in PolicyVerificationBinding and ZenneRoBinding.
     */
    @NonNull
    public final ToolbarBinding toolbar;

    @NonNull
    public final AppCompatTextView selectedPayMethodText;

    @NonNull
    public final AppCompatTextView selectedPayMethodTitleText;

    /**
     * Private; bind is the only caller and supplies the arguments in this exact order after
     * confirming each is non-null.
     */
    private PrepayBinding(@NonNull final ConstraintLayout rootView, @NonNull final Barrier barrier,
            @NonNull final GooglePayButton googlePayButton,
            @NonNull final SimpleRoundedButton payButton, @NonNull final SbpButton sbpBtn,
            @NonNull final FrameLayout clickableMask,
            @NonNull final LinearLayout selectPayMethodLayout, @NonNull final SaveCardBinding saveCard,
            @NonNull final SaveCardBinding2 saveCardNew, @NonNull final RecyclerView itemsList,
            @NonNull final ToolbarBinding toolbar,
            @NonNull final AppCompatTextView selectedPayMethodText,
            @NonNull final AppCompatTextView selectedPayMethodTitleText) {
        this.rootView = rootView;
        this.barrier = barrier;
        this.googlePayButton = googlePayButton;
        this.payButton = payButton;
        this.sbpButton = sbpBtn;
        this.clickableMask = clickableMask;
        this.selectPayMethodLayout = selectPayMethodLayout;
        this.saveCard = saveCard;
        this.saveCardNew = saveCardNew;
        this.itemsList = itemsList;
        this.toolbar = toolbar;
        this.selectedPayMethodText = selectedPayMethodText;
        this.selectedPayMethodTitleText = selectedPayMethodTitleText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PrepayBinding inflate(@NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent, final boolean attachToParent) {
        // The root comes back unattached because false is passed. It is added to parent afterwards
        // only on request, and parent must then not be null.
        final View root = inflater.inflate(R.layout.fragment_prepay, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PrepayBinding bind(@NonNull final View rootView) {
        // Leaves the block with the id of the first required child view that is missing.
        int id;
        missingId: {
            // id is updated before every lookup, so the failing id is still stored when the block
            // is left.
            id = R.id.barrierBtnPay;
            Barrier barrier = (Barrier) ViewBindings.findChildViewById(rootView, id);
            if (barrier == null) {
                break missingId;
            }

            id = R.id.btnGPay;
            GooglePayButton googlePayButton = (GooglePayButton) ViewBindings.findChildViewById(rootView, id);
            if (googlePayButton == null) {
                break missingId;
            }

            id = R.id.btnPay;
            SimpleRoundedButton payButton = (SimpleRoundedButton) ViewBindings.findChildViewById(rootView, id);
            if (payButton == null) {
                break missingId;
            }

            id = R.id.btnSbp;
            SbpButton sbpButton = (SbpButton) ViewBindings.findChildViewById(rootView, id);
            if (sbpButton == null) {
                break missingId;
            }

            id = R.id.clickableMask;
            FrameLayout clickableMask = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (clickableMask == null) {
                break missingId;
            }

            id = R.id.llSelectPayMethod;
            LinearLayout selectPayMethodLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (selectPayMethodLayout == null) {
                break missingId;
            }

            id = R.id.ltSaveCard;
            // Included layouts are fetched as plain View handles and passed to their own bind
            // methods, which receive the include's root.
            View ltSaveCard = ViewBindings.findChildViewById(rootView, id);
            if (ltSaveCard == null) {
                break missingId;
            }
            // Any exception from SaveCardBinding.bind leaves this method directly, before the
            // remaining ids are checked.
            SaveCardBinding saveCard = SaveCardBinding.bind(ltSaveCard);

            id = R.id.ltSaveCardNew;
            View ltSaveCardNew = ViewBindings.findChildViewById(rootView, id);
            if (ltSaveCardNew == null) {
                break missingId;
            }
            SaveCardBinding2 saveCardNew = SaveCardBinding2.bind(ltSaveCardNew);

            id = R.id.rvItems;
            RecyclerView itemsList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (itemsList == null) {
                break missingId;
            }

            id = R.id.toolbar;
            // The local named toolbar here is only the include's root view; the bound object
            // stored in the field is toolbarBinding.
            View toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            ToolbarBinding toolbarBinding = ToolbarBinding.bind(toolbar);

            id = R.id.tvSelectedPayMethod;
            AppCompatTextView tvSelectedPayMethod = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvSelectedPayMethod == null) {
                break missingId;
            }

            id = R.id.tvSelectedPayMethodTitle;
            AppCompatTextView tvSelectedPayMethodTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvSelectedPayMethodTitle == null) {
                break missingId;
            }

            // Passes toolbarBinding, not the raw toolbar view, as the toolbar argument.
            return new PrepayBinding((ConstraintLayout) rootView, barrier, googlePayButton,
                    payButton, sbpButton, clickableMask, selectPayMethodLayout, saveCard,
                    saveCardNew, itemsList, toolbarBinding, tvSelectedPayMethod,
                    tvSelectedPayMethodTitle);
        }
        // Builds the message from the resource name of the id left by the last lookup.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
