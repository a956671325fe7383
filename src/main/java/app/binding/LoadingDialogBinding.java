/*
 * Binds the dialog_loading layout: a ConstraintLayout root with an included title block, a
 * progress bar and two texts. inflate builds the tree and delegates to bind. bind resolves each
 * child by id in turn and throws on the first missing one. The included block is represented by
 * its own TitleBinding, built by TitleBinding.bind from the include's root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import ru.rosinsurances.android.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LoadingDialogBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Nested binding for the included layout with id ltAllRight, not a single view; reach that
     * layout's children through this object.
     */
    @NonNull
    public final TitleBinding allRight;

    /**
     * Bound from id pbLoading.
     */
    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final AppCompatTextView subtitleText;

    @NonNull
    public final AppCompatTextView titleText;

    /**
     * The subtitleTextView argument is stored in the subtitleText field.
     */
    private LoadingDialogBinding(@NonNull final ConstraintLayout rootView,
            @NonNull final TitleBinding allRight, @NonNull final ProgressBar progressBar,
            @NonNull final AppCompatTextView subtitleTextView,
            @NonNull final AppCompatTextView titleText) {
        this.rootView = rootView;
        this.allRight = allRight;
        this.progressBar = progressBar;
        this.subtitleText = subtitleTextView;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LoadingDialogBinding inflate(@NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent, final boolean attachToParent) {
        // Passes false so the layout root is returned, and adds it to parent separately only when
        // attachToParent is true; that case requires a non-null parent.
        final View root = inflater.inflate(R.layout.dialog_loading, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LoadingDialogBinding bind(@NonNull final View rootView) {
        // Leaves the block with the id of the first required child view that is missing.
        int id;
        missingId: {
            id = R.id.ltAllRight;
            // Looked up as a plain View because it serves only as the handle for the included
            // layout, which is handed to TitleBinding.bind.
            View ltAllRight = ViewBindings.findChildViewById(rootView, id);
            if (ltAllRight == null) {
                break missingId;
            }
            // Any exception from TitleBinding.bind propagates from here unchanged, since nothing
            // in this method catches it, and the remaining ids are then never checked.
            TitleBinding allRight = TitleBinding.bind(ltAllRight);

            id = R.id.pbLoading;
            ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.tvSubtitle;
            AppCompatTextView tvSubtitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvSubtitle == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            AppCompatTextView tvTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            return new LoadingDialogBinding((ConstraintLayout) rootView, allRight, progressBar,
                    tvSubtitle, tvTitle);
        }
        // Reached only through a break, so id is the one whose lookup returned null.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
