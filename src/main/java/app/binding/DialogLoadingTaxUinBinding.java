/*
 * Ties a loading dialog layout to typed references for its progress bar and three text views, so
 * callers can set text and visibility without repeated lookups. inflate builds the view tree from
 * its layout resource and hands the root to bind. bind can also be called on its own with a tree
 * built elsewhere. bind looks up the four children by id in a fixed order and either returns a
 * binding holding all of them or throws on the first one it cannot find. The binding keeps the
 * root it was built from, which getRoot returns.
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

public final class DialogLoadingTaxUinBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ProgressBar pbLoading;

    @NonNull
    public final AppCompatTextView tvCountDown;

    @NonNull
    public final AppCompatTextView tvSubtitle;

    @NonNull
    public final AppCompatTextView tvTitle;

    private DialogLoadingTaxUinBinding(@NonNull ConstraintLayout rootView, @NonNull ProgressBar pbLoading,
            @NonNull AppCompatTextView tvCountDown, @NonNull AppCompatTextView tvSubtitle,
            @NonNull AppCompatTextView tvTitle) {
        this.rootView = rootView;
        this.pbLoading = pbLoading;
        this.tvCountDown = tvCountDown;
        this.tvSubtitle = tvSubtitle;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogLoadingTaxUinBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the root gets layout params that fit it; attaching is done
        // separately by addView below, so attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.dialog_loading_tax_uin, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogLoadingTaxUinBinding bind(@NonNull View rootView) {
        // id always holds the id of the lookup tried last, so when a break leaves the labelled
        // block it still names the view that was missing.
        int id;
        missingId: {
            id = R.id.pbLoading;
            ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
            if (pbLoading == null) {
                break missingId;
            }

            id = R.id.tvCountDown;
            AppCompatTextView tvCountDown = ViewBindings.findChildViewById(rootView, id);
            if (tvCountDown == null) {
                break missingId;
            }

            id = R.id.tvSubtitle;
            AppCompatTextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (tvSubtitle == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            return new DialogLoadingTaxUinBinding((ConstraintLayout) rootView, pbLoading, tvCountDown, tvSubtitle,
                    tvTitle);
        }
        // Reached only through a break; getResourceName turns the numeric id into its full
        // resource name, so a missing tvTitle is reported by name rather than as a bare integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
