/*
 * Exposes a scrolling policy calculation screen as typed fields. It holds a card and texts named
 * kbm, discount texts with tooltips, a date row with a calendar button, two lists, and
 * ConstraintLayout guidelines and groups. There is only bind and no inflate, so the view tree is
 * built elsewhere and its root passed in. bind looks up thirty children by id in one fixed
 * sequence, stops at the first that is missing and throws with its resource name. If all are
 * found, it returns one binding holding them. The root itself is held twice, as rootView and as
 * main.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import ru.rosinsurances.android.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PolicyCalculationBinding implements ViewBinding {
    /**
     * Root of the bound tree, returned by getRoot; main refers to the same object.
     */
    @NonNull
    private final NestedScrollView rootView;

    @NonNull
    public final MaterialButton btnViewData;

    @NonNull
    public final ConstraintLayout clContent;

    @NonNull
    public final CardView cvKbm;

    /**
     * The three dividers and vDiscount are typed as plain View, so any view class placed under
     * these ids in the layout satisfies the lookup.
     */
    @NonNull
    public final View divider;

    @NonNull
    public final View dividerBottom;

    @NonNull
    public final View dividerHeader;

    /**
     * endGuide and endGuideLine are separate ids, each found by its own lookup; as Guideline
     * objects they only position other children and draw nothing themselves.
     */
    @NonNull
    public final Guideline endGuide;

    @NonNull
    public final Guideline endGuideLine;

    /**
     * Groups are ConstraintLayout helpers that apply a visibility change to every view they
     * reference, so hiding groupDate or groupDiscountNotApplied hides all of their members
     * together.
     */
    @NonNull
    public final Group groupDate;

    @NonNull
    public final Group groupDiscountNotApplied;

    @NonNull
    public final AppCompatImageView ivArrow;

    /**
     * Typed as an image button, unlike the other iv fields, which are image views; if the layout
     * holds another view class under this id, the assignment in bind throws ClassCastException.
     */
    @NonNull
    public final AppCompatImageButton ivCalendar;

    @NonNull
    public final AppCompatImageView ivImage;

    @NonNull
    public final AppCompatImageView ivKbm;

    @NonNull
    public final LinearLayout llDiscountNotApplied;

    /**
     * Two separate lists held only as references; nothing in this class sets an adapter or layout
     * manager on them.
     */
    @NonNull
    public final RecyclerView rvDrivers;

    @NonNull
    public final RecyclerView rvPolicyCalculations;

    @NonNull
    public final Guideline startGuide;

    @NonNull
    public final Guideline startGuideline;

    /**
     * Not looked up by id: bind sets it to the root cast to NestedScrollView, so it is the same
     * object as rootView and can never trigger the missing-view error.
     */
    @NonNull
    public final NestedScrollView main;

    @NonNull
    public final AppCompatTextView tvDateDescription;

    @NonNull
    public final AppCompatTextView tvDiscount;

    @NonNull
    public final AppCompatTextView tvDiscountNotApplied;

    @NonNull
    public final AppCompatTextView tvDiscountNotAppliedTooltip;

    @NonNull
    public final AppCompatTextView tvKbm;

    @NonNull
    public final AppCompatTextView tvKbmFooter;

    @NonNull
    public final AppCompatTextView tvKbmFooterTooltip;

    @NonNull
    public final AppCompatTextView tvKbmHeader;

    @NonNull
    public final AppCompatTextView tvPolicyDateTitle;

    @NonNull
    public final AppCompatTextView tvPolicyDateValue;

    @NonNull
    public final View vDiscount;

    /**
     * Arguments are positional and many share a type: ten are AppCompatTextView, four are
     * Guideline and four are View. The call at the end of bind must list them in exactly this
     * order, because a swap between same-typed arguments compiles and silently binds the wrong
     * view to a field.
     */
    private PolicyCalculationBinding(@NonNull NestedScrollView rootView, @NonNull MaterialButton btnViewData,
            @NonNull ConstraintLayout clContent, @NonNull CardView cvKbm, @NonNull View divider,
            @NonNull View dividerBottom, @NonNull View dividerHeader, @NonNull Guideline endGuide,
            @NonNull Guideline endGuideLine, @NonNull Group groupDate,
            @NonNull Group groupDiscountNotApplied, @NonNull AppCompatImageView ivArrow,
            @NonNull AppCompatImageButton ivCalendar, @NonNull AppCompatImageView ivImage,
            @NonNull AppCompatImageView ivKbm, @NonNull LinearLayout llDiscountNotApplied,
            @NonNull RecyclerView rvDrivers, @NonNull RecyclerView rvPolicyCalculations,
            @NonNull Guideline startGuide, @NonNull Guideline startGuideline,
            @NonNull NestedScrollView main, @NonNull AppCompatTextView tvDateDescription,
            @NonNull AppCompatTextView tvDiscount, @NonNull AppCompatTextView tvDiscountNotApplied,
            @NonNull AppCompatTextView tvDiscountNotAppliedTooltip, @NonNull AppCompatTextView tvKbm,
            @NonNull AppCompatTextView tvKbmFooter, @NonNull AppCompatTextView tvKbmFooterTooltip,
            @NonNull AppCompatTextView tvKbmHeader, @NonNull AppCompatTextView tvPolicyDateTitle,
            @NonNull AppCompatTextView tvPolicyDateValue, @NonNull View vDiscount) {
        this.rootView = rootView;
        this.btnViewData = btnViewData;
        this.clContent = clContent;
        this.cvKbm = cvKbm;
        this.divider = divider;
        this.dividerBottom = dividerBottom;
        this.dividerHeader = dividerHeader;
        this.endGuide = endGuide;
        this.endGuideLine = endGuideLine;
        this.groupDate = groupDate;
        this.groupDiscountNotApplied = groupDiscountNotApplied;
        this.ivArrow = ivArrow;
        this.ivCalendar = ivCalendar;
        this.ivImage = ivImage;
        this.ivKbm = ivKbm;
        this.llDiscountNotApplied = llDiscountNotApplied;
        this.rvDrivers = rvDrivers;
        this.rvPolicyCalculations = rvPolicyCalculations;
        this.startGuide = startGuide;
        this.startGuideline = startGuideline;
        this.main = main;
        this.tvDateDescription = tvDateDescription;
        this.tvDiscount = tvDiscount;
        this.tvDiscountNotApplied = tvDiscountNotApplied;
        this.tvDiscountNotAppliedTooltip = tvDiscountNotAppliedTooltip;
        this.tvKbm = tvKbm;
        this.tvKbmFooter = tvKbmFooter;
        this.tvKbmFooterTooltip = tvKbmFooterTooltip;
        this.tvKbmHeader = tvKbmHeader;
        this.tvPolicyDateTitle = tvPolicyDateTitle;
        this.tvPolicyDateValue = tvPolicyDateValue;
        this.vDiscount = vDiscount;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    /**
     * The only way to build this binding. The caller supplies a root that is a NestedScrollView
     * and already contains every id listed below.
     */
    @NonNull
    public static PolicyCalculationBinding bind(@NonNull View rootView) {
        // id is reassigned before each lookup, so after a break it names the view that was
        // missing. It still holds the startGuideline id while main is taken, which does no harm
        // because main cannot fail.
        int id;
        missingId: {
            // Lookups run in alphabetical order of id name, and only the first missing view is
            // reported. A layout lacking both btnViewData and vDiscount reports btnViewData, and
            // the other twenty-nine lookups are never tried.
            id = R.id.btnViewData;
            MaterialButton btnViewData = ViewBindings.findChildViewById(rootView, id);
            if (btnViewData == null) {
                break missingId;
            }

            id = R.id.clContent;
            ConstraintLayout clContent = ViewBindings.findChildViewById(rootView, id);
            if (clContent == null) {
                break missingId;
            }

            id = R.id.cvKbm;
            CardView cvKbm = ViewBindings.findChildViewById(rootView, id);
            if (cvKbm == null) {
                break missingId;
            }

            id = R.id.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.dividerBottom;
            View dividerBottom = ViewBindings.findChildViewById(rootView, id);
            if (dividerBottom == null) {
                break missingId;
            }

            id = R.id.dividerHeader;
            View dividerHeader = ViewBindings.findChildViewById(rootView, id);
            if (dividerHeader == null) {
                break missingId;
            }

            id = R.id.endGuide;
            Guideline endGuide = ViewBindings.findChildViewById(rootView, id);
            if (endGuide == null) {
                break missingId;
            }

            id = R.id.endGuideLine;
            Guideline endGuideLine = ViewBindings.findChildViewById(rootView, id);
            if (endGuideLine == null) {
                break missingId;
            }

            id = R.id.groupDate;
            Group groupDate = ViewBindings.findChildViewById(rootView, id);
            if (groupDate == null) {
                break missingId;
            }

            id = R.id.groupDiscountNotApplied;
            Group groupDiscountNotApplied = ViewBindings.findChildViewById(rootView, id);
            if (groupDiscountNotApplied == null) {
                break missingId;
            }

            id = R.id.ivArrow;
            AppCompatImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
            if (ivArrow == null) {
                break missingId;
            }

            id = R.id.ivCalendar;
            AppCompatImageButton ivCalendar = ViewBindings.findChildViewById(rootView, id);
            if (ivCalendar == null) {
                break missingId;
            }

            id = R.id.ivImage;
            AppCompatImageView ivImage = ViewBindings.findChildViewById(rootView, id);
            if (ivImage == null) {
                break missingId;
            }

            id = R.id.ivKbm;
            AppCompatImageView ivKbm = ViewBindings.findChildViewById(rootView, id);
            if (ivKbm == null) {
                break missingId;
            }

            id = R.id.llDiscountNotApplied;
            LinearLayout llDiscountNotApplied = ViewBindings.findChildViewById(rootView, id);
            if (llDiscountNotApplied == null) {
                break missingId;
            }

            id = R.id.rvDrivers;
            RecyclerView rvDrivers = ViewBindings.findChildViewById(rootView, id);
            if (rvDrivers == null) {
                break missingId;
            }

            id = R.id.rvPolicyCalculations;
            RecyclerView rvPolicyCalculations = ViewBindings.findChildViewById(rootView, id);
            if (rvPolicyCalculations == null) {
                break missingId;
            }

            id = R.id.startGuide;
            Guideline startGuide = ViewBindings.findChildViewById(rootView, id);
            if (startGuide == null) {
                break missingId;
            }

            id = R.id.startGuideline;
            Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
            if (startGuideline == null) {
                break missingId;
            }

            // The root is cast here, in alphabetical place among the lookups. A root of another
            // type throws ClassCastException at this point, before tvDateDescription and the later
            // children are even searched.
            NestedScrollView main = (NestedScrollView) rootView;

            id = R.id.tvDateDescription;
            AppCompatTextView tvDateDescription = ViewBindings.findChildViewById(rootView, id);
            if (tvDateDescription == null) {
                break missingId;
            }

            id = R.id.tvDiscount;
            AppCompatTextView tvDiscount = ViewBindings.findChildViewById(rootView, id);
            if (tvDiscount == null) {
                break missingId;
            }

            id = R.id.tvDiscountNotApplied;
            AppCompatTextView tvDiscountNotApplied = ViewBindings.findChildViewById(rootView, id);
            if (tvDiscountNotApplied == null) {
                break missingId;
            }

            id = R.id.tvDiscountNotAppliedTooltip;
            AppCompatTextView tvDiscountNotAppliedTooltip = ViewBindings.findChildViewById(rootView, id);
            if (tvDiscountNotAppliedTooltip == null) {
                break missingId;
            }

            id = R.id.tvKbm;
            AppCompatTextView tvKbm = ViewBindings.findChildViewById(rootView, id);
            if (tvKbm == null) {
                break missingId;
            }

            id = R.id.tvKbmFooter;
            AppCompatTextView tvKbmFooter = ViewBindings.findChildViewById(rootView, id);
            if (tvKbmFooter == null) {
                break missingId;
            }

            id = R.id.tvKbmFooterTooltip;
            AppCompatTextView tvKbmFooterTooltip = ViewBindings.findChildViewById(rootView, id);
            if (tvKbmFooterTooltip == null) {
                break missingId;
            }

            id = R.id.tvKbmHeader;
            AppCompatTextView tvKbmHeader = ViewBindings.findChildViewById(rootView, id);
            if (tvKbmHeader == null) {
                break missingId;
            }

            id = R.id.tvPolicyDateTitle;
            AppCompatTextView tvPolicyDateTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvPolicyDateTitle == null) {
                break missingId;
            }

            id = R.id.tvPolicyDateValue;
            AppCompatTextView tvPolicyDateValue = ViewBindings.findChildViewById(rootView, id);
            if (tvPolicyDateValue == null) {
                break missingId;
            }

            id = R.id.vDiscount;
            View vDiscount = ViewBindings.findChildViewById(rootView, id);
            if (vDiscount == null) {
                break missingId;
            }

            // The root is cast again for rootView. That cast cannot fail here, because the cast
            // for main has already checked the same object.
            return new PolicyCalculationBinding((NestedScrollView) rootView, btnViewData, clContent, cvKbm,
                    divider, dividerBottom, dividerHeader, endGuide, endGuideLine, groupDate,
                    groupDiscountNotApplied, ivArrow, ivCalendar, ivImage, ivKbm, llDiscountNotApplied,
                    rvDrivers, rvPolicyCalculations, startGuide, startGuideline, main, tvDateDescription,
                    tvDiscount, tvDiscountNotApplied, tvDiscountNotAppliedTooltip, tvKbm, tvKbmFooter,
                    tvKbmFooterTooltip, tvKbmHeader, tvPolicyDateTitle, tvPolicyDateValue, vDiscount);
        }
        // Reached only through a break; getResourceName turns the stored id into its full resource
        // name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
