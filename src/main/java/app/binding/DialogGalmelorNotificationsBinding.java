/*
 * Maps the dialog_galmelor_notifications layout onto typed view fields. inflate builds the view
 * tree without attaching it, optionally adds it to the parent, and then passes it to bind. bind
 * looks up seven child IDs in a fixed chain and builds the binding only at the innermost step. The
 * first ID that cannot be found ends the chain and is named in the exception.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import ru.rosinsurances.android.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding for dialog_galmelor_notifications. All seven child views are required, and none of the
 * fields can be null.
 */
public final class DialogGalmelorNotificationsBinding implements ViewBinding {
    /**
     * The layout's root view, returned by getRoot; it is the same object that was passed to bind,
     * cast to ConstraintLayout.
     */
    private final ConstraintLayout rootView;
    public final MaterialButton saveButton;
    public final Group contentGroup;
    public final AppCompatImageView closeIcon;
    public final ProgressBar progressBar;
    public final RecyclerView notificationsList;
    public final AppCompatTextView subtitle;
    public final AppCompatTextView title;

    private DialogGalmelorNotificationsBinding(ConstraintLayout rootView, MaterialButton materialButton, Group group, AppCompatImageView appCompatImageView, ProgressBar progressBar, RecyclerView recyclerView, AppCompatTextView subtitleView, AppCompatTextView titleView) {
        this.rootView = rootView;
        this.saveButton = materialButton;
        this.contentGroup = group;
        this.closeIcon = appCompatImageView;
        this.progressBar = progressBar;
        this.notificationsList = recyclerView;
        this.subtitle = subtitleView;
        this.title = titleView;
    }

    /**
     * The view must be the layout's root ConstraintLayout, or the cast at the end throws
     * ClassCastException. Lookups go through ViewBindings.findChildViewById, which returns null
     * when no descendant has the ID.
     */
    public static DialogGalmelorNotificationsBinding bind(View view) {
        // i always holds the ID being looked up right now, so if the chain stops, the exception
        // names that view. For example, if btnSave and groupContent are found but ivClose is not,
        // i is left at R.id.ivClose.
        int i = R.id.btnSave;
        MaterialButton materialButton = (MaterialButton) ViewBindings.findChildViewById(view, i);
        if (materialButton != null) {
            i = R.id.groupContent;
            Group group = (Group) ViewBindings.findChildViewById(view, i);
            if (group != null) {
                i = R.id.ivClose;
                AppCompatImageView appCompatImageView = (AppCompatImageView) ViewBindings.findChildViewById(view, i);
                if (appCompatImageView != null) {
                    i = R.id.progressBar;
                    ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, i);
                    if (progressBar != null) {
                        i = R.id.rvNotifications;
                        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, i);
                        if (recyclerView != null) {
                            i = R.id.tvSubtitle;
                            AppCompatTextView subtitleView = (AppCompatTextView) ViewBindings.findChildViewById(view, i);
                            if (subtitleView != null) {
                                i = R.id.tvTitle;
                                AppCompatTextView titleView = (AppCompatTextView) ViewBindings.findChildViewById(view, i);
                                if (titleView != null) {
                                    return new DialogGalmelorNotificationsBinding((ConstraintLayout) view, materialButton, group, appCompatImageView, progressBar, recyclerView, subtitleView, titleView);
                                }
                            }
                        }
                    }
                }
            }
        }
        // The message comes from getResourceName, which gives the full resource name of the
        // failing ID rather than its number.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * viewGroup must be non-null when attachToParent is true, because addView is called on it.
     */
    public static DialogGalmelorNotificationsBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // false is always passed here, so the inflater only uses viewGroup to build layout params
        // and does not attach. Attaching is done just below when the caller asks for it, so the
        // view that comes back is the layout root and not the parent.
        View inflate = layoutInflater.inflate(R.layout.dialog_galmelor_notifications, viewGroup, false);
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
