/*
 * Binds an already inflated view tree, whose root is a ConstraintLayout, to an icon and two text
 * views. No inflate method is provided, so a caller must create the views first and pass the root
 * to bind. The bind method resolves the three children in order and throws, naming the id, if any
 * one is absent.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.rosinsurances.android.R;

public final class UpdateItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * This is the same object as the root returned by getRoot, obtained by casting rather than by
     * an id lookup.
     */
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final AppCompatImageView iconImage;

    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final AppCompatTextView updateText;

    private UpdateItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout rootLayout, @NonNull AppCompatImageView iconImage,
            @NonNull AppCompatTextView titleText, @NonNull AppCompatTextView updateText) {
        this.rootView = rootView;
        this.rootLayout = rootLayout;
        this.iconImage = iconImage;
        this.titleText = titleText;
        this.updateText = updateText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static UpdateItemBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be reported by name.
        int id;
        missingId: {
            // The cast runs before any id is assigned or checked. A root of the wrong class
            // therefore fails with ClassCastException straight away and never reaches the
            // missing-view message below.
            ConstraintLayout rootLayout = (ConstraintLayout) rootView;

            id = R.id.ivIcon;
            AppCompatImageView iconImage = ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }

            // The title is checked after the icon, so with both missing the message names ivIcon.
            id = R.id.tvTitle;
            AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.tvUpdate;
            AppCompatTextView updateText = ViewBindings.findChildViewById(rootView, id);
            if (updateText == null) {
                break missingId;
            }

            // The root is cast again for rootView, so rootView and rootLayout are the same object.
            return new UpdateItemBinding((ConstraintLayout) rootView, rootLayout, iconImage,
                    titleText, updateText);
        }
        // Control reaches this point only after a break, and each break follows an assignment to
        // id, so id holds the missing view's id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
