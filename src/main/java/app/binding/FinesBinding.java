/*
 * Gives typed access to a fines screen layout: a list, a refresh container, a pay buttons view,
 * and an error block bound through its own UpdateItemBinding. inflate creates the tree from the
 * fragment layout and passes its root to bind. bind finds each child by id in a set order and
 * throws on the first one it cannot find. Unlike the other children, clError is stored as a nested
 * binding, so callers reach its inner views through clError rather than through a plain View.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import ru.syredex.android.common.ui.widget.PayButtonsView;
import ru.rosinsurances.android.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FinesBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final UpdateItemBinding clError;

    @NonNull
    public final RecyclerView rvList;

    @NonNull
    public final SmartRefreshLayout swipeRefresh;

    @NonNull
    public final PayButtonsView viewPayButtons;

    private FinesBinding(@NonNull ConstraintLayout rootView, @NonNull UpdateItemBinding clError,
            @NonNull RecyclerView rvList, @NonNull SmartRefreshLayout swipeRefresh,
            @NonNull PayButtonsView viewPayButtons) {
        this.rootView = rootView;
        this.clError = clError;
        this.rvList = rvList;
        this.swipeRefresh = swipeRefresh;
        this.viewPayButtons = viewPayButtons;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FinesBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching and uses parent only for layout params; addView below
        // attaches the root when asked, which needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_fines, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FinesBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.clError;
            // Looked up as a plain View because the included layout is bound next by
            // UpdateItemBinding.bind; the null check here only confirms that the include itself
            // exists under this id.
            View clError = ViewBindings.findChildViewById(rootView, id);
            if (clError == null) {
                break missingId;
            }
            UpdateItemBinding binding_clError = UpdateItemBinding.bind(clError);

            id = R.id.rvList;
            RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
            if (rvList == null) {
                break missingId;
            }

            id = R.id.swipeRefresh;
            SmartRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
            if (swipeRefresh == null) {
                break missingId;
            }

            id = R.id.viewPayButtons;
            PayButtonsView viewPayButtons = ViewBindings.findChildViewById(rootView, id);
            if (viewPayButtons == null) {
                break missingId;
            }

            // Casting the root to ConstraintLayout throws ClassCastException if bind is given a
            // tree whose root is another view type, even when every child was found.
            return new FinesBinding((ConstraintLayout) rootView, binding_clError, rvList, swipeRefresh,
                    viewPayButtons);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
