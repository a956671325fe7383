/*
 * Holds typed references to a scrolling start-date form. It has a header and a title, text views
 * named One, Two and Three each paired by name with a subtitle, a date edit text inside a
 * TextInputLayout, a description and a button. Only bind is present, so the tree is built
 * elsewhere and its root passed in. bind looks up thirteen children by id in alphabetical order,
 * stops at the first missing one and throws with its resource name. The root, which must be a
 * NestedScrollView, is kept both as rootView and as the public main field.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;

import ru.rosinsurances.android.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PolicyStartDateBinding implements ViewBinding {
    @NonNull
    private final NestedScrollView rootView;

    @NonNull
    public final MaterialButton btnViewData;

    /**
     * The edit text and the TextInputLayout are found by their own ids in two separate lookups;
     * bind does not check that one sits inside the other.
     */
    @NonNull
    public final AppCompatEditText etPolicyStartDate;

    @NonNull
    public final LinearLayoutCompat llContent;

    /**
     * Same object as rootView, set by a cast in bind rather than by a lookup.
     */
    @NonNull
    public final NestedScrollView main;

    @NonNull
    public final TextInputLayout tilPolicyStartDate;

    @NonNull
    public final AppCompatTextView tvDateDescription;

    @NonNull
    public final AppCompatTextView tvHeader;

    /**
     * tvOne, tvTwo, tvThree and their subtitle fields all share one type, so they are told apart
     * only by the id each was found under.
     */
    @NonNull
    public final AppCompatTextView tvOne;

    @NonNull
    public final AppCompatTextView tvSubtitleOne;

    @NonNull
    public final AppCompatTextView tvSubtitleThree;

    @NonNull
    public final AppCompatTextView tvSubtitleTwo;

    @NonNull
    public final AppCompatTextView tvThree;

    @NonNull
    public final AppCompatTextView tvTitle;

    @NonNull
    public final AppCompatTextView tvTwo;

    /**
     * Nine arguments share the type AppCompatTextView, and the subtitles come in One, Three, Two
     * order. The call in bind must list them in exactly this order, because a mix-up still
     * compiles and binds the wrong text view to a field.
     */
    private PolicyStartDateBinding(@NonNull NestedScrollView rootView, @NonNull MaterialButton btnViewData,
            @NonNull AppCompatEditText etPolicyStartDate, @NonNull LinearLayoutCompat llContent,
            @NonNull NestedScrollView main, @NonNull TextInputLayout tilPolicyStartDate,
            @NonNull AppCompatTextView tvDateDescription, @NonNull AppCompatTextView tvHeader,
            @NonNull AppCompatTextView tvOne, @NonNull AppCompatTextView tvSubtitleOne,
            @NonNull AppCompatTextView tvSubtitleThree, @NonNull AppCompatTextView tvSubtitleTwo,
            @NonNull AppCompatTextView tvThree, @NonNull AppCompatTextView tvTitle,
            @NonNull AppCompatTextView tvTwo) {
        this.rootView = rootView;
        this.btnViewData = btnViewData;
        this.etPolicyStartDate = etPolicyStartDate;
        this.llContent = llContent;
        this.main = main;
        this.tilPolicyStartDate = tilPolicyStartDate;
        this.tvDateDescription = tvDateDescription;
        this.tvHeader = tvHeader;
        this.tvOne = tvOne;
        this.tvSubtitleOne = tvSubtitleOne;
        this.tvSubtitleThree = tvSubtitleThree;
        this.tvSubtitleTwo = tvSubtitleTwo;
        this.tvThree = tvThree;
        this.tvTitle = tvTitle;
        this.tvTwo = tvTwo;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static PolicyStartDateBinding bind(@NonNull View rootView) {
        int id;
        // Each break leaves this block with id holding the failed lookup. A layout without
        // tvSubtitleTwo passes nine lookups and stops at the tenth, so the message names
        // tvSubtitleTwo, and tvThree, tvTitle and tvTwo are never searched.
        missingId: {
            id = R.id.btnViewData;
            MaterialButton btnViewData = ViewBindings.findChildViewById(rootView, id);
            if (btnViewData == null) {
                break missingId;
            }

            id = R.id.etPolicyStartDate;
            AppCompatEditText etPolicyStartDate = ViewBindings.findChildViewById(rootView, id);
            if (etPolicyStartDate == null) {
                break missingId;
            }

            id = R.id.llContent;
            LinearLayoutCompat llContent = ViewBindings.findChildViewById(rootView, id);
            if (llContent == null) {
                break missingId;
            }

            // The cast sits between llContent and tilPolicyStartDate to keep alphabetical order. A
            // root that is not a NestedScrollView throws ClassCastException here instead of the
            // missing-view error.
            NestedScrollView main = (NestedScrollView) rootView;

            id = R.id.tilPolicyStartDate;
            TextInputLayout tilPolicyStartDate = ViewBindings.findChildViewById(rootView, id);
            if (tilPolicyStartDate == null) {
                break missingId;
            }

            id = R.id.tvDateDescription;
            AppCompatTextView tvDateDescription = ViewBindings.findChildViewById(rootView, id);
            if (tvDateDescription == null) {
                break missingId;
            }

            id = R.id.tvHeader;
            AppCompatTextView tvHeader = ViewBindings.findChildViewById(rootView, id);
            if (tvHeader == null) {
                break missingId;
            }

            id = R.id.tvOne;
            AppCompatTextView tvOne = ViewBindings.findChildViewById(rootView, id);
            if (tvOne == null) {
                break missingId;
            }

            id = R.id.tvSubtitleOne;
            AppCompatTextView tvSubtitleOne = ViewBindings.findChildViewById(rootView, id);
            if (tvSubtitleOne == null) {
                break missingId;
            }

            id = R.id.tvSubtitleThree;
            AppCompatTextView tvSubtitleThree = ViewBindings.findChildViewById(rootView, id);
            if (tvSubtitleThree == null) {
                break missingId;
            }

            id = R.id.tvSubtitleTwo;
            AppCompatTextView tvSubtitleTwo = ViewBindings.findChildViewById(rootView, id);
            if (tvSubtitleTwo == null) {
                break missingId;
            }

            id = R.id.tvThree;
            AppCompatTextView tvThree = ViewBindings.findChildViewById(rootView, id);
            if (tvThree == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.tvTwo;
            AppCompatTextView tvTwo = ViewBindings.findChildViewById(rootView, id);
            if (tvTwo == null) {
                break missingId;
            }

            // The root is cast again for rootView; it cannot fail here, since main was already
            // cast from the same object.
            return new PolicyStartDateBinding((NestedScrollView) rootView, btnViewData, etPolicyStartDate,
                    llContent, main, tilPolicyStartDate, tvDateDescription, tvHeader, tvOne, tvSubtitleOne,
                    tvSubtitleThree, tvSubtitleTwo, tvThree, tvTitle, tvTwo);
        }
        // getResourceName gives the full resource name of the id left over from the failed lookup.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
