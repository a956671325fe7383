/*
 * Maps the fragment_profile layout onto typed fields. One of them is a nested binding for an
 * included tooltip layout, made by passing the found child view to TooltipBubbleBinding.bind.
 * inflate builds the tree detached, attaches it on request, and binds it. bind checks four IDs in
 * order and throws for the first one that is missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import ru.rosinsurances.android.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentProfileBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    /**
     * A nested binding whose views belong to the child found under blAddInnTooltip, not directly
     * to this layout's root.
     */
    public final TooltipBubbleBinding tooltip;
    public final ExtendedFloatingActionButton addDocsButton;
    public final RecyclerView itemsList;
    public final Toolbar toolbar;

    private FragmentProfileBinding(ConstraintLayout rootView, TooltipBubbleBinding tooltipBubbleBinding, ExtendedFloatingActionButton extendedFloatingActionButton, RecyclerView recyclerView, Toolbar toolbar) {
        this.rootView = rootView;
        this.tooltip = tooltipBubbleBinding;
        this.addDocsButton = extendedFloatingActionButton;
        this.itemsList = recyclerView;
        this.toolbar = toolbar;
    }

    public static FragmentProfileBinding bind(View view) {
        int i = R.id.blAddInnTooltip;
        // The included layout is found as a plain View. That view becomes the root handed to the
        // nested bind, so its own children are looked up under it.
        View tooltipView = ViewBindings.findChildViewById(view, i);
        if (tooltipView != null) {
            // The nested bind runs before the remaining IDs are checked. Any failure inside it
            // happens before fabAddDocs, rvItems or toolbar are looked up.
            TooltipBubbleBinding tooltipBinding = TooltipBubbleBinding.bind(tooltipView);
            i = R.id.fabAddDocs;
            ExtendedFloatingActionButton extendedFloatingActionButton = (ExtendedFloatingActionButton) ViewBindings.findChildViewById(view, i);
            if (extendedFloatingActionButton != null) {
                i = R.id.rvItems;
                RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, i);
                if (recyclerView != null) {
                    i = R.id.toolbar;
                    Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(view, i);
                    if (toolbar != null) {
                        // The root must be a ConstraintLayout, or the cast throws. The nested
                        // binding is stored as it is, not its root view.
                        return new FragmentProfileBinding((ConstraintLayout) view, tooltipBinding, extendedFloatingActionButton, recyclerView, toolbar);
                    }
                }
            }
        }
        // i still holds the last ID tried. For example, if fabAddDocs is found but rvItems is not,
        // the message names rvItems.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * viewGroup must be non-null when attachToParent is true. The inflater itself never attaches,
     * so bind always gets the fragment root.
     */
    public static FragmentProfileBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.fragment_profile, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
