package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.rosinsurances.android.R;

/**
 * This class offers bind but no inflate. Callers must already hold the inflated card view, for
 * example one included in a larger layout.
 */
public final class SaveCardBinding implements ViewBinding {
@NonNull
private final ConstraintLayout root;
@NonNull
public final AppCompatCheckBox saveCardCheckBox;
@NonNull
public final ConstraintLayout container;
@NonNull
public final TextView infoText;
@NonNull
public final TextView saveCardText;
@NonNull
public final View highlightView;
@NonNull
public final View dividerView;

@NonNull
public static SaveCardBinding bind(@NonNull View view) {
    int i = R.id.cbSaveCard;
    final AppCompatCheckBox saveCardCheckBox = ViewBindings.findChildViewById(view, i);
    if (saveCardCheckBox != null) {
        // The cast comes after the first lookup. A missing cbSaveCard is reported before a wrong
        // root type would be, and root and container end up as the same object.
        final ConstraintLayout container = (ConstraintLayout) view;
        i = R.id.tvInfo;
        final TextView infoText = ViewBindings.findChildViewById(view, i);
        if (infoText != null) {
            i = R.id.tvSaveCard;
            final TextView saveCardText = ViewBindings.findChildViewById(view, i);
            if (saveCardText != null) {
                i = R.id.viewHighlight;
                // highlightView and dividerView are typed as plain View. Any view class that
                // carries these IDs is accepted.
                final View highlightView = ViewBindings.findChildViewById(view, i);
                if (highlightView != null) {
                    i = R.id.viewSaveCardDivider;
                    final View dividerView = ViewBindings.findChildViewById(view, i);
                    if (dividerView != null) {
                        // container is passed a second time, as the third argument, so getRoot and
                        // container return the same view.
                        return new SaveCardBinding(container, saveCardCheckBox, container, infoText, saveCardText, highlightView, dividerView);
                    }
                }
            }
        }
    }
    throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
}

private SaveCardBinding(@NonNull ConstraintLayout root, @NonNull AppCompatCheckBox saveCardCheckBox, @NonNull ConstraintLayout container,
            @NonNull TextView infoText, @NonNull TextView saveCardText,
            @NonNull View highlightView, @NonNull View dividerView) {
    this.root = root;
    this.saveCardCheckBox = saveCardCheckBox;
    this.container = container;
    this.infoText = infoText;
    this.saveCardText = saveCardText;
    this.highlightView = highlightView;
    this.dividerView = dividerView;
}

@NonNull
@Override
public ConstraintLayout getRoot() {
    return root;
}
}
