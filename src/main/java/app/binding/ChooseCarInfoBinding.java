/*
 * Binds the fragment_choose_car_info layout. The inflate method builds the view tree, and bind
 * looks up the toolbar, the search field, the progress bar and the list by id, then stores them in
 * a new instance. Lookups run in a fixed order, and the first absent view stops binding with an
 * exception naming its id. The constructor is private and is called only after every check passes,
 * so an instance never holds a null view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.rosinsurances.android.R;

public final class ChooseCarInfoBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final AppCompatEditText searchEdit;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final RecyclerView carsList;

    private ChooseCarInfoBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar,
            @NonNull AppCompatEditText searchEdit, @NonNull ProgressBar progressBar,
            @NonNull RecyclerView carsList) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.searchEdit = searchEdit;
        this.progressBar = progressBar;
        this.carsList = carsList;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ChooseCarInfoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Here parent is used only to derive layout parameters. The addView call below is the only
        // place where the root joins parent, and it needs parent to be non-null when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_choose_car_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ChooseCarInfoBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be reported by name.
        int id;
        // Each break leaves id set to the value that failed. For example, if etSearch is absent,
        // the toolbar check has already passed and id equals R.id.etSearch when control reaches
        // the throw.
        missingId: {
            // The layout id here is app_toolbar, while the field is named toolbar, so search the
            // layout for app_toolbar when tracing this view.
            id = R.id.app_toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.etSearch;
            AppCompatEditText searchEdit = ViewBindings.findChildViewById(rootView, id);
            if (searchEdit == null) {
                break missingId;
            }

            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.rvCarInfo;
            // The list is stored as carsList although its layout id is rvCarInfo.
            RecyclerView carsList = ViewBindings.findChildViewById(rootView, id);
            if (carsList == null) {
                break missingId;
            }

            // The root cast throws ClassCastException if the layout root is not a LinearLayout. It
            // is reached only after all four lookups succeed.
            return new ChooseCarInfoBinding((LinearLayout) rootView, toolbar, searchEdit,
                    progressBar, carsList);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
