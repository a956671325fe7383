/*
 * Binds the bottom-sheet layout that collects an email address. It gives access to the form views
 * (field, TextInputLayout wrapper, save button, progress bar), the success views (icon, titles, OK
 * button) and the two Groups that cover them. inflate builds the layout and passes its root to
 * bind, which resolves all fourteen children or throws. The resulting object keeps these views for
 * as long as the caller holds it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;

import ru.rosinsurances.android.R;

public final class CollectEmailDialogBinding implements ViewBinding {
  private final ConstraintLayout rootLayout;

  public final AppCompatButton okButton;

  public final AppCompatButton saveButton;

  public final AppCompatEditText emailField;

  /**
   * Group is a ConstraintLayout helper, and setting its visibility applies to every view it
   * references, so one call on formGroup or successGroup switches a whole set of views.
   */
  public final Group formGroup;

  public final Group successGroup;

  public final AppCompatImageView closeIcon;

  public final AppCompatImageView icon;

  public final AppCompatImageView successIcon;

  public final ProgressBar loadingProgress;

  public final TextInputLayout emailLayout;

  public final AppCompatTextView subtitleText;

  public final AppCompatTextView successSubtitleText;

  public final AppCompatTextView successTitleText;

  public final AppCompatTextView titleText;

  /**
   * The private constructor is called only from bind, after every lookup has returned non-null, so
   * none of these public fields is ever null.
   */
  private CollectEmailDialogBinding(ConstraintLayout rootLayout, AppCompatButton okButton,
      AppCompatButton saveButton, AppCompatEditText emailField, Group formGroup, Group successGroup,
      AppCompatImageView closeIcon, AppCompatImageView icon, AppCompatImageView successIcon,
      ProgressBar loadingProgress, TextInputLayout emailLayout, AppCompatTextView subtitleText,
      AppCompatTextView successSubtitleText, AppCompatTextView successTitleText,
      AppCompatTextView titleText) {
    this.rootLayout = rootLayout;
    this.okButton = okButton;
    this.saveButton = saveButton;
    this.emailField = emailField;
    this.formGroup = formGroup;
    this.successGroup = successGroup;
    this.closeIcon = closeIcon;
    this.icon = icon;
    this.successIcon = successIcon;
    this.loadingProgress = loadingProgress;
    this.emailLayout = emailLayout;
    this.subtitleText = subtitleText;
    this.successSubtitleText = successSubtitleText;
    this.successTitleText = successTitleText;
    this.titleText = titleText;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  /**
   * Resolves the fourteen children in alphabetical id order, from btnOk to tvTitle, and each
   * lookup searches below rootView. id always holds the id of the lookup in progress, so a break
   * leaves the missing view's id for the error message. For instance, if tilEmail is missing, the
   * first nine lookups succeed and the exception names tilEmail.
   */
  public static CollectEmailDialogBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.btnOk;
      AppCompatButton okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.btnSave;
      AppCompatButton saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.etEmail;
      AppCompatEditText emailField = ViewBindings.findChildViewById(rootView, id);
      if (emailField == null) {
        break missingId;
      }

      id = R.id.groupForm;
      Group formGroup = ViewBindings.findChildViewById(rootView, id);
      if (formGroup == null) {
        break missingId;
      }

      id = R.id.groupSuccess;
      Group successGroup = ViewBindings.findChildViewById(rootView, id);
      if (successGroup == null) {
        break missingId;
      }

      id = R.id.ivClose;
      AppCompatImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.ivSuccess;
      AppCompatImageView successIcon = ViewBindings.findChildViewById(rootView, id);
      if (successIcon == null) {
        break missingId;
      }

      id = R.id.pbLoading;
      ProgressBar loadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }

      id = R.id.tilEmail;
      TextInputLayout emailLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailLayout == null) {
        break missingId;
      }

      id = R.id.tvSubtitle;
      AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.tvSuccessSubtitle;
      AppCompatTextView successSubtitleText = ViewBindings.findChildViewById(rootView, id);
      if (successSubtitleText == null) {
        break missingId;
      }

      id = R.id.tvSuccessTitle;
      AppCompatTextView successTitleText = ViewBindings.findChildViewById(rootView, id);
      if (successTitleText == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a root of any other type throws
      // ClassCastException before the binding is constructed.
      return new CollectEmailDialogBinding((ConstraintLayout) rootView, okButton, saveButton,
          emailField, formGroup, successGroup, closeIcon, icon, successIcon, loadingProgress,
          emailLayout, subtitleText, successSubtitleText, successTitleText, titleText);
    }
    // Reached only through a break. If id does not resolve, getResourceName throws its own
    // Resources.NotFoundException instead of this NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static CollectEmailDialogBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false, so the call returns the layout root. Attaching happens afterwards
    // through addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_bottom_collect_email, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
