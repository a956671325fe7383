/*
 * Binds the fragment_fine_details layout, whose root is a FrameLayout, to a toolbar, a back
 * button, a progress pay button and a list found by id. The root itself doubles as frameContainer.
 * inflate builds the tree and hands it to bind, which checks the four required ids in order and
 * throws on the first missing one.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import ru.syredex.android.common.ui.widget.ProgressPayButton;
import ru.syredex.android.common.ui.widget.RoundedButton;
import ru.rosinsurances.android.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ZenneRoBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final RoundedButton btnBackToPrepay;

    /**
     * Same object as rootView: bind casts the root rather than searching for a child, so this
     * field can never be reported missing.
     */
    @NonNull
    public final FrameLayout frameContainer;

    @NonNull
    public final ProgressPayButton progressPayButton;

    @NonNull
    public final RecyclerView rvList;

    /**
     * Bound from id app_toolbar, not from an id named toolbar.
     */
    @NonNull
    public final Toolbar toolbar;

    /**
     * The parameter order differs from the field declaration order; bind passes toolbar right
     * after the root.
     */
    private ZenneRoBinding(@NonNull final FrameLayout rootView,
            @NonNull final Toolbar toolbar, @NonNull final RoundedButton btnBackToPrepay,
            @NonNull final FrameLayout frameContainer,
            @NonNull final ProgressPayButton progressPayButton,
            @NonNull final RecyclerView rvList) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.btnBackToPrepay = btnBackToPrepay;
        this.frameContainer = frameContainer;
        this.progressPayButton = progressPayButton;
        this.rvList = rvList;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ZenneRoBinding inflate(@NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent, final boolean attachToParent) {
        // Passes false so the FrameLayout root itself is returned, then adds it to parent only
        // when attachToParent is true, which needs a non-null parent.
        final View root = inflater.inflate(R.layout.fragment_fine_details, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ZenneRoBinding bind(@NonNull final View rootView) {
        // Leaves the block with the id of the first required child view that is missing.
        int id;
        missingId: {
            id = R.id.app_toolbar;
            Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.btnBackToPrepay;
            RoundedButton btnBackToPrepay = (RoundedButton) ViewBindings.findChildViewById(rootView, id);
            if (btnBackToPrepay == null) {
                break missingId;
            }

            // No id is assigned for this step, since the root cast cannot report a missing view. A
            // root that is not a FrameLayout throws ClassCastException here, after the first two
            // lookups have passed.
            FrameLayout frameContainer = (FrameLayout) rootView;

            id = R.id.progressPayButton;
            ProgressPayButton progressPayButton = (ProgressPayButton) ViewBindings.findChildViewById(rootView, id);
            if (progressPayButton == null) {
                break missingId;
            }

            id = R.id.rvList;
            RecyclerView rvList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (rvList == null) {
                break missingId;
            }

            // rootView is passed both as the root and, through frameContainer, as a child field.
            return new ZenneRoBinding((FrameLayout) rootView, toolbar, btnBackToPrepay,
                    frameContainer, progressPayButton, rvList);
        }
        // id holds app_toolbar, btnBackToPrepay, progressPayButton or rvList, whichever lookup
        // returned null first.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
