/*
 * Holds ready-made references to the views of the fragment_choose_car layout, so callers can reach
 * them without searching the view tree again. The inflate method builds the view tree from the
 * layout and hands its root to bind. The bind method finds each required child by id, wraps the
 * nested error banner in its own BannerErrorBinding, and passes everything to the private
 * constructor. A binding can be obtained only through these two static methods. If any required
 * view is absent, bind throws instead of returning a partial binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import ru.rosinsurances.android.R;

/**
 * Every reference points into the one view tree whose top is returned by getRoot, and none can be
 * reassigned after construction.
 */
public final class ChooseCarBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final MaterialButton addCarButton;

    @NonNull
    public final BannerErrorBinding bannerError;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final Group carsGroup;

    /**
     * This is the same object as the root view, cast to LinearLayout rather than looked up by id,
     * so it cannot be null.
     */
    @NonNull
    public final LinearLayout rootContainer;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final RecyclerView carsList;

    @NonNull
    public final Toolbar toolbar;

    private ChooseCarBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton addCarButton,
            @NonNull BannerErrorBinding bannerError, @NonNull ConstraintLayout contentLayout,
            @NonNull Group carsGroup, @NonNull LinearLayout rootContainer,
            @NonNull ProgressBar progressBar, @NonNull RecyclerView carsList,
            @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.addCarButton = addCarButton;
        this.bannerError = bannerError;
        this.contentLayout = contentLayout;
        this.carsGroup = carsGroup;
        this.rootContainer = rootContainer;
        this.progressBar = progressBar;
        this.carsList = carsList;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ChooseCarBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater build layout parameters that
        // suit parent without adding the view to it. Attaching, when asked for, happens just below
        // and needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_choose_car, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ChooseCarBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be reported by name.
        int id;
        // Any failed lookup breaks out of this labeled block with id still holding the id that was
        // not found. The success path returns from inside the block, so the lines after it run
        // only on failure.
        missingId: {
            id = R.id.btnAddCar;
            MaterialButton addCarButton = ViewBindings.findChildViewById(rootView, id);
            if (addCarButton == null) {
                break missingId;
            }

            id = R.id.clBannerError;
            View clBannerError = ViewBindings.findChildViewById(rootView, id);
            if (clBannerError == null) {
                break missingId;
            }
            // The banner is a nested layout, so only its top view is found here.
            // BannerErrorBinding.bind then resolves the banner's own children and can throw for
            // them itself.
            BannerErrorBinding bannerError = BannerErrorBinding.bind(clBannerError);

            id = R.id.clRoot;
            ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.groupCars;
            Group carsGroup = ViewBindings.findChildViewById(rootView, id);
            if (carsGroup == null) {
                break missingId;
            }

            // This cast throws ClassCastException if the layout root is not a LinearLayout.
            // Because it comes after four lookups, a missing view among those four is reported
            // first.
            LinearLayout rootContainer = (LinearLayout) rootView;

            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.rvCars;
            RecyclerView carsList = ViewBindings.findChildViewById(rootView, id);
            if (carsList == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            return new ChooseCarBinding((LinearLayout) rootView, addCarButton, bannerError,
                    contentLayout, carsGroup, rootContainer, progressBar, carsList, toolbar);
        }
        // getResourceName turns the numeric id into its full resource name for the message. For
        // example, a missing toolbar produces a message whose name ends in id/toolbar.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
