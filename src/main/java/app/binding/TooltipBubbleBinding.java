/*
 * Gives typed access to the four children of a tooltip whose root is a BubbleLayout. Only bind is
 * offered, with no inflate, so callers must pass a view tree built elsewhere. The root is exposed
 * twice, through getRoot and through the public bubble field. bind throws with the resource name
 * of the first child that is missing.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daasuu.bl.BubbleLayout;

import ru.rosinsurances.android.R;

/**
 * Класс, содержащий ссылки на View всплывающей подсказки с корневым BubbleLayout.
 */
public final class TooltipBubbleBinding implements ViewBinding {

    /**
     * The same object as bubble; both are set from the single cast in bind.
     */
    @NonNull
    private final BubbleLayout rootView;

    @NonNull
    public final BubbleLayout bubble;

    /**
     * Comes from R.id.clTooltip, while closeIcon, text and title come from ivClose, tvText and
     * tvTitle.
     */
    @NonNull
    public final ConstraintLayout tooltipContainer;

    @NonNull
    public final AppCompatImageView closeIcon;

    @NonNull
    public final AppCompatTextView text;

    @NonNull
    public final AppCompatTextView title;

    /**
     * Receives the root twice, once as rootView and once as bubble, so the two fields can never
     * differ.
     */
    private TooltipBubbleBinding(@NonNull BubbleLayout rootView, @NonNull BubbleLayout bubble,
                                 @NonNull ConstraintLayout tooltipContainer, @NonNull AppCompatImageView closeIcon,
                                 @NonNull AppCompatTextView text, @NonNull AppCompatTextView title) {
        this.rootView = rootView;
        this.bubble = bubble;
        this.tooltipContainer = tooltipContainer;
        this.closeIcon = closeIcon;
        this.text = text;
        this.title = title;
    }

    @Override
    @NonNull
    public BubbleLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TooltipBubbleBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // The cast comes before any lookup, so a root that is not a BubbleLayout throws
            // ClassCastException before any id is checked, and the missing-view message is never
            // produced.
            BubbleLayout bubble = (BubbleLayout) rootView;

            id = R.id.clTooltip;
            ConstraintLayout clTooltip = ViewBindings.findChildViewById(rootView, id);
            if (clTooltip == null) {
                break missingId;
            }

            id = R.id.ivClose;
            AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.tvText;
            AppCompatTextView tvText = ViewBindings.findChildViewById(rootView, id);
            if (tvText == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // Passes the cast root for both root parameters.
            return new TooltipBubbleBinding(bubble, bubble, clTooltip, ivClose, tvText, tvTitle);
        }
        // Names the last tried id. For example, if tvText is absent after clTooltip and ivClose
        // were found, the message names tvText and tvTitle is never checked.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
