/*
 * Gives typed access to the views of the dialog_common_delete layout. inflate creates the layout
 * from resources and passes the result to bind. bind finds each of the eight required children by
 * id in a fixed order and builds the binding only when all are present. A missing view stops the
 * lookups at that point and raises a NullPointerException carrying the resource name of its id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;

import com.google.android.material.button.MaterialButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.rosinsurances.android.R;

public final class DialogCommonDeleteBinding implements ViewBinding {
  /**
   * This is the layout root. bind requires it to be a ConstraintLayout because it casts the root
   * without a check.
   */
  private final ConstraintLayout rootView;

  public final MaterialButton btnDelete;

  public final Guideline endGuideline;

  public final Group groupContent;

  public final AppCompatImageView ivClose;

  public final AppCompatImageView ivImage;

  public final Guideline startGuideline;

  public final AppCompatTextView tvSubtitle;

  public final AppCompatTextView tvTitle;

  private DialogCommonDeleteBinding(ConstraintLayout rootView, MaterialButton btnDelete,
      Guideline endGuideline, Group groupContent, AppCompatImageView ivClose,
      AppCompatImageView ivImage, Guideline startGuideline, AppCompatTextView tvSubtitle,
      AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.endGuideline = endGuideline;
    this.groupContent = groupContent;
    this.ivClose = ivClose;
    this.ivImage = ivImage;
    this.startGuideline = startGuideline;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static DialogCommonDeleteBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with a parent but attachToRoot false lets the inflater build layout parameters
    // suited to that parent. The view is attached by hand below, so parent must be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_common_delete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so a missing view throws while the root is already added to
    // parent.
    return bind(root);
  }

  public static DialogCommonDeleteBinding bind(View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Control leaves this block either through the return, once every view is found, or through a
    // break that leaves id set to the lookup that failed. For example, if ivClose is absent, id
    // stays R.id.ivClose and the later lookups never run.
    missingId: {
      id = R.id.btnDelete;
      MaterialButton btnDelete = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      // The resource id is spelled endGuideLine while the field is endGuideline. The layout must
      // declare the id with exactly this spelling.
      id = R.id.endGuideLine;
      Guideline endGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = R.id.groupContent;
      Group groupContent = (Group) ViewBindings.findChildViewById(rootView, id);
      if (groupContent == null) {
        break missingId;
      }

      id = R.id.ivClose;
      AppCompatImageView ivClose = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivImage;
      AppCompatImageView ivImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.startGuideline;
      Guideline startGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      id = R.id.tvSubtitle;
      AppCompatTextView tvSubtitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new DialogCommonDeleteBinding((ConstraintLayout) rootView, btnDelete, endGuideline,
          groupContent, ivClose, ivImage, startGuideline, tvSubtitle, tvTitle);
    }
    // Turns the numeric id into its resource name, so the exception message identifies which view
    // is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
