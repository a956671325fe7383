/*
 * Binds a bottom sheet layout with one action button, a close icon and two text views to typed
 * fields. inflate builds the tree from its layout resource and hands the root to bind. bind looks
 * up the four children by id, stops at the first one missing and throws naming it. The public
 * fields differ from the layout ids: btnAction becomes actionButton, ivClose becomes closeIcon,
 * tvInfo becomes info and tvTitle becomes title. Callers use the field names while the layout
 * keeps its ids.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import ru.rosinsurances.android.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class OneButtonBottomSheetBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatButton actionButton;

    @NonNull
    public final AppCompatImageView closeIcon;

    @NonNull
    public final AppCompatTextView info;

    @NonNull
    public final AppCompatTextView title;

    /**
     * Parameters keep the layout id names and are assigned to the renamed fields in the same
     * order; swapping the two text views here would still compile, since both are
     * AppCompatTextView.
     */
    private OneButtonBottomSheetBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatButton btnAction, @NonNull AppCompatImageView ivClose,
            @NonNull AppCompatTextView tvInfo, @NonNull AppCompatTextView tvTitle) {
        this.rootView = rootView;
        this.actionButton = btnAction;
        this.closeIcon = ivClose;
        this.info = tvInfo;
        this.title = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static OneButtonBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_one_button_bottom_sheet, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static OneButtonBottomSheetBinding bind(@NonNull View rootView) {
        int id;
        // Each break skips the return and falls through to the message line after the block, with
        // id still set to the view that failed.
        missingId: {
            id = R.id.btnAction;
            AppCompatButton btnAction = ViewBindings.findChildViewById(rootView, id);
            if (btnAction == null) {
                break missingId;
            }

            id = R.id.ivClose;
            AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.tvInfo;
            AppCompatTextView tvInfo = ViewBindings.findChildViewById(rootView, id);
            if (tvInfo == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            return new OneButtonBottomSheetBinding((ConstraintLayout) rootView, btnAction, ivClose, tvInfo,
                    tvTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
