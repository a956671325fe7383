/*
 * Maps a policy card layout, whose root is a ForegroundConstraintLayout, onto typed fields. It has
 * only bind, so the caller inflates the layout and passes in its root. bind checks six child IDs
 * in order, stops at the first missing one with a NullPointerException, and stores the root view
 * in two fields.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;

import ru.syredex.android.common.ui.widget.ForegroundConstraintLayout;
import ru.rosinsurances.android.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PolicyCardBinding implements ViewBinding {
    private final ForegroundConstraintLayout rootView;
    public final Barrier rightBarrier;
    /**
     * Holds the same object as rootView, because bind passes the cast root view for both.
     */
    public final ForegroundConstraintLayout foregroundLayout;
    public final AppCompatImageView policyIcon;
    public final AppCompatTextView policyEndDate;
    public final AppCompatImageView policyLogo;
    public final AppCompatTextView policyNumber;
    public final AppCompatTextView policyTitle;

    /**
     * Parameters come in a different order from the field declarations: icon and logo come before
     * layout. The call in bind must keep this order, since the two image views and the text views
     * share types and a swap would still compile.
     */
    private PolicyCardBinding(ForegroundConstraintLayout rootView, Barrier barrier, AppCompatImageView iconView, AppCompatImageView logoView, ForegroundConstraintLayout layout, AppCompatTextView endDateView, AppCompatTextView numberView, AppCompatTextView titleView) {
        this.rootView = rootView;
        this.rightBarrier = barrier;
        this.policyIcon = iconView;
        this.policyLogo = logoView;
        this.foregroundLayout = layout;
        this.policyEndDate = endDateView;
        this.policyNumber = numberView;
        this.policyTitle = titleView;
    }

    public static PolicyCardBinding bind(View view) {
        int i = R.id.brRight;
        Barrier barrier = (Barrier) ViewBindings.findChildViewById(view, i);
        if (barrier != null) {
            i = R.id.ivPolicyIcon;
            AppCompatImageView iconView = (AppCompatImageView) ViewBindings.findChildViewById(view, i);
            if (iconView != null) {
                i = R.id.ivPolicyLogo;
                AppCompatImageView logoView = (AppCompatImageView) ViewBindings.findChildViewById(view, i);
                if (logoView != null) {
                    // The cast is done once, after the barrier and both images are found, and its
                    // result serves as both the root and foregroundLayout. If the root is not a
                    // ForegroundConstraintLayout, ClassCastException is thrown here, before the
                    // text views are checked.
                    ForegroundConstraintLayout foregroundConstraintLayout = (ForegroundConstraintLayout) view;
                    i = R.id.tvPolicyEndDate;
                    AppCompatTextView endDateView = (AppCompatTextView) ViewBindings.findChildViewById(view, i);
                    if (endDateView != null) {
                        i = R.id.tvPolicyNumber;
                        AppCompatTextView numberView = (AppCompatTextView) ViewBindings.findChildViewById(view, i);
                        if (numberView != null) {
                            i = R.id.tvPolicyTitle;
                            AppCompatTextView titleView = (AppCompatTextView) ViewBindings.findChildViewById(view, i);
                            if (titleView != null) {
                                // The root view appears twice on purpose, once as rootView and
                                // once as foregroundLayout, so getRoot() and foregroundLayout are
                                // the same instance.
                                return new PolicyCardBinding(foregroundConstraintLayout, barrier, iconView, logoView, foregroundConstraintLayout, endDateView, numberView, titleView);
                            }
                        }
                    }
                }
            }
        }
        // i holds the first ID that returned null. For example, if brRight is missing, the message
        // names brRight before anything else is looked up.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override
    public ForegroundConstraintLayout getRoot() {
        return this.rootView;
    }
}
