/*
 * Binds the fragment_policy_form_drivers layout, whose LinearLayout root holds two included
 * toolbar layouts, a progress bar and a list. The inflate method builds the tree and calls bind.
 * The bind method wraps each included toolbar in its own binding, then finds the progress bar and
 * list, and builds the instance only if every step succeeds. Both toolbar bindings are always
 * created together; nothing here picks one over the other.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.rosinsurances.android.R;

public final class PolicyFormDriversBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * This is a binding for the layout included under createToolbar; callers reach that layout's
     * views through this object.
     */
    @NonNull
    public final ToolbarPlateBinding createToolbar;

    /**
     * This is the binding for the layout included under editToolbar, created by
     * ToolbarBinding2.bind.
     */
    @NonNull
    public final ToolbarBinding2 editToolbar;

    @NonNull
    public final LinearLayout rootContainer;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final RecyclerView rvDrivers;

    private PolicyFormDriversBinding(@NonNull LinearLayout rootView,
            @NonNull ToolbarPlateBinding createToolbar, @NonNull ToolbarBinding2 editToolbar,
            @NonNull LinearLayout rootContainer, @NonNull ProgressBar progressBar,
            @NonNull RecyclerView rvDrivers) {
        this.rootView = rootView;
        this.createToolbar = createToolbar;
        this.editToolbar = editToolbar;
        this.rootContainer = rootContainer;
        this.progressBar = progressBar;
        this.rvDrivers = rvDrivers;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PolicyFormDriversBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The tree is inflated detached, with parent used only for layout parameters. It is
        // attached below only on request, which then needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_policy_form_drivers, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PolicyFormDriversBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be reported by name.
        int id;
        // A break from this block means a lookup failed, and id names that lookup. A return from
        // inside the block means every view was found.
        missingId: {
            id = R.id.createToolbar;
            View createToolbar = ViewBindings.findChildViewById(rootView, id);
            if (createToolbar == null) {
                break missingId;
            }
            // A missing view inside the included layout is reported by ToolbarPlateBinding.bind
            // with its own exception, before editToolbar is even looked up here.
            ToolbarPlateBinding binding_createToolbar = ToolbarPlateBinding.bind(createToolbar);

            id = R.id.editToolbar;
            View editToolbar = ViewBindings.findChildViewById(rootView, id);
            if (editToolbar == null) {
                break missingId;
            }
            // This works like the createToolbar step. A failure inside ToolbarBinding2.bind stops
            // binding before the progress bar and list are checked.
            ToolbarBinding2 binding_editToolbar = ToolbarBinding2.bind(editToolbar);

            // This cast throws ClassCastException for a non-LinearLayout root. Because it follows
            // the two toolbar steps, their failures come first.
            LinearLayout rootContainer = (LinearLayout) rootView;

            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            // The list's layout id is rvDriversPolicyForm, while the field is named rvDrivers.
            id = R.id.rvDriversPolicyForm;
            RecyclerView rvDrivers = ViewBindings.findChildViewById(rootView, id);
            if (rvDrivers == null) {
                break missingId;
            }

            return new PolicyFormDriversBinding((LinearLayout) rootView, binding_createToolbar,
                    binding_editToolbar, rootContainer, progressBar, rvDrivers);
        }
        // Control reaches this point only through a break, which the definite-assignment rules
        // accept because each break follows an assignment to id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
