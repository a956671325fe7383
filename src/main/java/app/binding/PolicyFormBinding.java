/*
 * Binds fragment_policy_form. Its root ConstraintLayout doubles as the container field, and its
 * only looked-up child is the progress bar. inflate builds and optionally attaches the tree, then
 * bind fills the fields.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.rosinsurances.android.R;

public final class PolicyFormBinding implements ViewBinding {
@NonNull
private final ConstraintLayout root;
@NonNull
public final ConstraintLayout container;
@NonNull
public final ProgressBar progressBar;

@NonNull
public static PolicyFormBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    final View root = inflater.inflate(R.layout.fragment_policy_form, parent, false);
    if (attachToParent) {
        parent.addView(root);
    }
    return bind(root);
}

@NonNull
public static PolicyFormBinding bind(@NonNull View view) {
    // The cast runs before any lookup, so a root of another type fails with a ClassCastException
    // even if progressBar exists. root and container end up referring to the same object.
    final ConstraintLayout container = (ConstraintLayout) view;
    int i = R.id.progressBar;
    final ProgressBar progressBar = ViewBindings.findChildViewById(view, i);
    if (progressBar != null) {
        return new PolicyFormBinding(container, container, progressBar);
    }
    // i can only be R.id.progressBar here, since it is the sole lookup.
    throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
}

private PolicyFormBinding(@NonNull ConstraintLayout root, @NonNull ConstraintLayout container, @NonNull ProgressBar progressBar) {
    this.root = root;
    this.container = container;
    this.progressBar = progressBar;
}

@NonNull
@Override
public ConstraintLayout getRoot() {
    return root;
}
}
