/*
 * Binds a bank card profile screen with two images, two text views and an included toolbar; the
 * toolbar is exposed through its own ToolbarBinding. inflate creates the tree from the fragment
 * layout, attaching it only when asked, then calls bind. bind finds the children by id in a fixed
 * order and throws naming the first one missing. The root must be a ConstraintLayout and is
 * returned by getRoot.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import ru.rosinsurances.android.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ProfileBankCardBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivCard;

    @NonNull
    public final ImageView ivDots;

    /**
     * Held as a nested binding, so the toolbar's own views are reached through this field rather
     * than by searching this root again.
     */
    @NonNull
    public final ToolbarBinding toolbar;

    @NonNull
    public final TextView tvNumber;

    @NonNull
    public final TextView tvSecureInfo;

    private ProfileBankCardBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivCard,
            @NonNull ImageView ivDots, @NonNull ToolbarBinding toolbar, @NonNull TextView tvNumber,
            @NonNull TextView tvSecureInfo) {
        this.rootView = rootView;
        this.ivCard = ivCard;
        this.ivDots = ivDots;
        this.toolbar = toolbar;
        this.tvNumber = tvNumber;
        this.tvSecureInfo = tvSecureInfo;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ProfileBankCardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent supplies layout params only; attachToParent true with a null parent fails at
        // addView.
        View root = inflater.inflate(R.layout.fragment_profile_bank_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ProfileBankCardBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.ivCard;
            ImageView ivCard = ViewBindings.findChildViewById(rootView, id);
            if (ivCard == null) {
                break missingId;
            }

            id = R.id.ivDots;
            ImageView ivDots = ViewBindings.findChildViewById(rootView, id);
            if (ivDots == null) {
                break missingId;
            }

            id = R.id.toolbar;
            // Taken as a plain View and handed to ToolbarBinding.bind, which binds the included
            // layout's children; the null check here only confirms that the include itself exists.
            View toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

            id = R.id.tvNumber;
            TextView tvNumber = ViewBindings.findChildViewById(rootView, id);
            if (tvNumber == null) {
                break missingId;
            }

            id = R.id.tvSecureInfo;
            TextView tvSecureInfo = ViewBindings.findChildViewById(rootView, id);
            if (tvSecureInfo == null) {
                break missingId;
            }

            // Arguments follow the field order, with binding_toolbar in place of the raw toolbar
            // view. The cast throws ClassCastException if the root is not a ConstraintLayout.
            return new ProfileBankCardBinding((ConstraintLayout) rootView, ivCard, ivDots, binding_toolbar,
                    tvNumber, tvSecureInfo);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
