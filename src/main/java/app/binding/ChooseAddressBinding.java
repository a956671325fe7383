/*
 * Binds the fragment_choose_address layout. inflate creates the ConstraintLayout tree and passes
 * it to bind, which finds the toolbar, save button, search field, progress bar and address list by
 * id and stores them in final public fields for the caller. getRoot hands back the top-level view.
 * Any missing child aborts binding with a NullPointerException naming its id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.syredex.android.common.ui.widget.RoundedButton;
import ru.rosinsurances.android.R;

public final class ChooseAddressBinding implements ViewBinding {
@NonNull
private final ConstraintLayout root;
@NonNull
public final Toolbar toolbar;
@NonNull
public final RoundedButton saveButton;
@NonNull
public final AppCompatEditText searchEdit;
@NonNull
public final ProgressBar progressBar;
@NonNull
public final RecyclerView addressList;

/**
 * When attachToParent is true, parent must be non-null, because the view is added with addView
 * after inflation rather than by the inflater.
 */
@NonNull
public static ChooseAddressBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    final View root = inflater.inflate(R.layout.fragment_choose_address, parent, false);
    if (attachToParent) {
        parent.addView(root);
    }
    return bind(root);
}

@NonNull
public static ChooseAddressBinding bind(@NonNull View view) {
    // The toolbar is looked up under app_toolbar, not toolbar. i tracks each id in turn, so the
    // final throw names the first one not found; for example, R.id.etSearch is named if the search
    // field is absent, and no later lookups run.
    int i = R.id.app_toolbar;
    final Toolbar toolbar = ViewBindings.findChildViewById(view, i);
    if (toolbar != null) {
        i = R.id.btnSave;
        final RoundedButton saveButton = ViewBindings.findChildViewById(view, i);
        if (saveButton != null) {
            i = R.id.etSearch;
            final AppCompatEditText searchEdit = ViewBindings.findChildViewById(view, i);
            if (searchEdit != null) {
                i = R.id.progressBar;
                final ProgressBar progressBar = ViewBindings.findChildViewById(view, i);
                if (progressBar != null) {
                    i = R.id.rvAddress;
                    final RecyclerView addressList = ViewBindings.findChildViewById(view, i);
                    if (addressList != null) {
                        // Casting view requires the root passed to bind to be a ConstraintLayout;
                        // otherwise a ClassCastException is thrown once all five children have
                        // been found.
                        return new ChooseAddressBinding((ConstraintLayout) view, toolbar, saveButton, searchEdit, progressBar, addressList);
                    }
                }
            }
        }
    }
    // Reached only when a lookup returned null; i still holds that id, and getResourceName expands
    // it for the message.
    throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
}

private ChooseAddressBinding(@NonNull ConstraintLayout root, @NonNull Toolbar toolbar, @NonNull RoundedButton saveButton,
            @NonNull AppCompatEditText searchEdit, @NonNull ProgressBar progressBar, @NonNull RecyclerView addressList) {
    this.root = root;
    this.toolbar = toolbar;
    this.saveButton = saveButton;
    this.searchEdit = searchEdit;
    this.progressBar = progressBar;
    this.addressList = addressList;
}

@NonNull
@Override
public ConstraintLayout getRoot() {
    return root;
}
}
