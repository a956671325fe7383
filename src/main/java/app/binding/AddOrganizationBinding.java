/*
 * Gives typed access to the views of the manual organization-entry layout, so callers reach each
 * input and its wrapper without repeated lookups. A caller either uses inflate, which builds the
 * layout and hands its root to bind, or calls bind on a view tree that already exists. bind looks
 * up twelve children by id in a fixed order and stops at the first one absent, throwing with its
 * resource name. Once constructed, an instance only holds final references and never changes.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;

import ru.rosinsurances.android.R;

/**
 * Класс, содержащий ссылки на View макета fragment_add_organization_manual.
 */
public final class AddOrganizationBinding implements ViewBinding {

    /**
     * Root of the bound tree, exposed only through getRoot; bind casts it to ConstraintLayout, so
     * a root of another type fails with ClassCastException, and only after all twelve lookups have
     * passed.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Field names differ from layout ids: saveButton comes from R.id.btnSave, innInput from
     * R.id.etInn, kppInput from R.id.etKpp and nameInput from R.id.etName.
     */
    @NonNull
    public final AppCompatButton saveButton;

    @NonNull
    public final AppCompatEditText innInput;

    @NonNull
    public final AppCompatEditText kppInput;

    @NonNull
    public final AppCompatEditText nameInput;

    @NonNull
    public final ScrollView scrollContent;

    /**
     * The wrappers come from the til ids and are stored apart from the edit fields that share
     * their names; typeLayout has no matching edit field in this binding.
     */
    @NonNull
    public final TextInputLayout innLayout;

    @NonNull
    public final TextInputLayout kppLayout;

    @NonNull
    public final TextInputLayout nameLayout;

    @NonNull
    public final TextInputLayout typeLayout;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final AppCompatTextView description;

    /**
     * Comes from R.id.tvDescriptionUpdate, while description comes from R.id.tvDescription.
     */
    @NonNull
    public final AppCompatTextView descriptionUpdate;

    /**
     * Private, so instances come only from bind, after every argument has been found; the
     * constructor itself stores references and checks nothing.
     */
    private AddOrganizationBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatButton saveButton,
                                   @NonNull AppCompatEditText innInput, @NonNull AppCompatEditText kppInput,
                                   @NonNull AppCompatEditText nameInput, @NonNull ScrollView scrollContent,
                                   @NonNull TextInputLayout innLayout, @NonNull TextInputLayout kppLayout,
                                   @NonNull TextInputLayout nameLayout, @NonNull TextInputLayout typeLayout,
                                   @NonNull Toolbar toolbar, @NonNull AppCompatTextView description,
                                   @NonNull AppCompatTextView descriptionUpdate) {
        this.rootView = rootView;
        this.saveButton = saveButton;
        this.innInput = innInput;
        this.kppInput = kppInput;
        this.nameInput = nameInput;
        this.scrollContent = scrollContent;
        this.innLayout = innLayout;
        this.kppLayout = kppLayout;
        this.nameLayout = nameLayout;
        this.typeLayout = typeLayout;
        this.toolbar = toolbar;
        this.description = description;
        this.descriptionUpdate = descriptionUpdate;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with attachment forced off and adds the root by hand, so bind always receives the
     * layout root and never the parent. When attachToParent is true, parent must be non-null
     * because addView is called on it; when false, parent is still passed to the inflater.
     */
    @NonNull
    public static AddOrganizationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                 boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_add_organization_manual, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AddOrganizationBinding bind(@NonNull View rootView) {
        // Holds the id currently being looked up, so after a break it still names the first view
        // that was not found.
        int id;
        // Every failed lookup breaks out of this labeled block, and the block ends by returning,
        // so the code after it runs only after a break.
        missingId:
        {
            id = R.id.btnSave;
            AppCompatButton btnSave = ViewBindings.findChildViewById(rootView, id);
            if (btnSave == null) {
                break missingId;
            }

            id = R.id.etInn;
            AppCompatEditText etInn = ViewBindings.findChildViewById(rootView, id);
            if (etInn == null) {
                break missingId;
            }

            id = R.id.etKpp;
            AppCompatEditText etKpp = ViewBindings.findChildViewById(rootView, id);
            if (etKpp == null) {
                break missingId;
            }

            id = R.id.etName;
            AppCompatEditText etName = ViewBindings.findChildViewById(rootView, id);
            if (etName == null) {
                break missingId;
            }

            id = R.id.svContent;
            ScrollView svContent = ViewBindings.findChildViewById(rootView, id);
            if (svContent == null) {
                break missingId;
            }

            id = R.id.tilInn;
            TextInputLayout tilInn = ViewBindings.findChildViewById(rootView, id);
            if (tilInn == null) {
                break missingId;
            }

            id = R.id.tilKpp;
            TextInputLayout tilKpp = ViewBindings.findChildViewById(rootView, id);
            if (tilKpp == null) {
                break missingId;
            }

            id = R.id.tilName;
            TextInputLayout tilName = ViewBindings.findChildViewById(rootView, id);
            if (tilName == null) {
                break missingId;
            }

            id = R.id.tilType;
            TextInputLayout tilType = ViewBindings.findChildViewById(rootView, id);
            if (tilType == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.tvDescription;
            AppCompatTextView tvDescription = ViewBindings.findChildViewById(rootView, id);
            if (tvDescription == null) {
                break missingId;
            }

            id = R.id.tvDescriptionUpdate;
            AppCompatTextView tvDescriptionUpdate = ViewBindings.findChildViewById(rootView, id);
            if (tvDescriptionUpdate == null) {
                break missingId;
            }

            // Reached only when all twelve lookups succeeded; the root cast happens here, after
            // them.
            return new AddOrganizationBinding((ConstraintLayout) rootView, btnSave, etInn, etKpp, etName, svContent,
                    tilInn, tilKpp, tilName, tilType, toolbar, tvDescription, tvDescriptionUpdate);
        }
        // Builds the message from the last tried id. For example, if etKpp is absent, the search
        // stops at the third lookup, the message names etKpp, and etName and later ids are never
        // checked.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
