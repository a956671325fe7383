/*
 * Binds the dialog_communal_thanks layout, whose root is a ConstraintLayout, to one button, two
 * images and two text views. The inflate method creates the tree and defers to bind. The bind
 * method resolves the five children in a set order and builds the binding only when all are
 * present; otherwise it throws an exception naming the first missing id. The fields are public and
 * final, so callers read them directly once binding succeeds.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.rosinsurances.android.R;

public final class CommunalThanksDialogBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatButton btnAccept;

    @NonNull
    public final AppCompatImageView ivClose;

    @NonNull
    public final AppCompatImageView ivImage;

    @NonNull
    public final AppCompatTextView tvBonus;

    @NonNull
    public final AppCompatTextView tvTitle;

    private CommunalThanksDialogBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatButton btnAccept, @NonNull AppCompatImageView ivClose,
            @NonNull AppCompatImageView ivImage, @NonNull AppCompatTextView tvBonus,
            @NonNull AppCompatTextView tvTitle) {
        this.rootView = rootView;
        this.btnAccept = btnAccept;
        this.ivClose = ivClose;
        this.ivImage = ivImage;
        this.tvBonus = tvBonus;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CommunalThanksDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is inflated detached, with parent supplying only layout parameters. It is added
        // to parent by hand just after, which fails if attachToParent is true while parent is
        // null.
        View root = inflater.inflate(R.layout.dialog_communal_thanks, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CommunalThanksDialogBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be reported by name.
        int id;
        // Lookups stop at the first failure. For example, if ivImage and tvTitle are both missing,
        // the message names ivImage, because ivImage is checked before tvTitle.
        missingId: {
            id = R.id.btnAccept;
            // findChildViewById returns a generic type that is cast at this assignment. A view
            // with this id but of another class therefore causes a ClassCastException rather than
            // a null result.
            AppCompatButton btnAccept = ViewBindings.findChildViewById(rootView, id);
            if (btnAccept == null) {
                break missingId;
            }

            id = R.id.ivClose;
            AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.ivImage;
            AppCompatImageView ivImage = ViewBindings.findChildViewById(rootView, id);
            if (ivImage == null) {
                break missingId;
            }

            id = R.id.tvBonus;
            AppCompatTextView tvBonus = ViewBindings.findChildViewById(rootView, id);
            if (tvBonus == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // The root is cast only after all five children are found, so a root of the wrong
            // class surfaces as ClassCastException here, not as a missing-view error.
            return new CommunalThanksDialogBinding((ConstraintLayout) rootView, btnAccept, ivClose,
                    ivImage, tvBonus, tvTitle);
        }
        // Java accepts this read of id because every break in the block follows an assignment to
        // it. The name lookup can itself throw if the id is unknown to these resources.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
