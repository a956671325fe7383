/*
 * Inflates dialog_profile_transport_menu and resolves its six widgets: three image views, two row
 * layouts and one text view. inflate creates the view tree and passes its root to bind. bind looks
 * each id up in a fixed order and stops at the first one missing, so a returned binding always
 * holds all six views.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.rosinsurances.android.R;

/**
 * Holds the views of dialog_profile_transport_menu.
 */
public final class ProfileTransportMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView ivArrow;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final AppCompatImageView ivMoveIcon;

  @NonNull
  public final LinearLayout llMove;

  @NonNull
  public final LinearLayout llRemove;

  @NonNull
  public final AppCompatTextView tvMove;

  private ProfileTransportMenuBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView ivArrow, @NonNull AppCompatImageView ivClose, @NonNull AppCompatImageView ivMoveIcon, @NonNull LinearLayout llMove, @NonNull LinearLayout llRemove, @NonNull AppCompatTextView tvMove) {
    this.rootView = rootView;
    this.ivArrow = ivArrow;
    this.ivClose = ivClose;
    this.ivMoveIcon = ivMoveIcon;
    this.llMove = llMove;
    this.llRemove = llRemove;
    this.tvMove = tvMove;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileTransportMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root rather than the parent, and
    // that root is what bind needs. The parent is still passed so the root's layout parameters are
    // resolved against it, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.dialog_profile_transport_menu, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileTransportMenuBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order. The first absent id ends the block with id still set to it: with
    // ivArrow and ivClose present but ivMoveIcon missing, the exception names ivMoveIcon and the
    // later ids are never checked.
    missingId: {
      id = R.id.ivArrow;
      AppCompatImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.ivClose;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivMoveIcon;
      AppCompatImageView ivMoveIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivMoveIcon == null) {
        break missingId;
      }

      id = R.id.llMove;
      LinearLayout llMove = ViewBindings.findChildViewById(rootView, id);
      if (llMove == null) {
        break missingId;
      }

      id = R.id.llRemove;
      LinearLayout llRemove = ViewBindings.findChildViewById(rootView, id);
      if (llRemove == null) {
        break missingId;
      }

      id = R.id.tvMove;
      AppCompatTextView tvMove = ViewBindings.findChildViewById(rootView, id);
      if (tvMove == null) {
        break missingId;
      }

      return new ProfileTransportMenuBinding((LinearLayout) rootView, ivArrow, ivClose, ivMoveIcon, llMove, llRemove, tvMove);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
