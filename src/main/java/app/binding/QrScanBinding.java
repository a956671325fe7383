/*
 * Binds the QR scanning screen, a ConstraintLayout root holding a code scanner view and a
 * camera-permission prompt. The prompt is made of a background image, an icon, a title, a
 * subtitle, a request button and a Group. inflate creates the layout and passes it to bind, which
 * resolves nine required children in a fixed order and only then builds the binding. Otherwise it
 * throws naming the first missing id. The fields are final and public, so callers use them
 * directly.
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
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.budiyev.android.codescanner.CodeScannerView;

import ru.rosinsurances.android.R;

@SuppressWarnings("all")
public final class QrScanBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as the scanner library's own view class, so the layout must declare that class under
   * codeReader.
   */
  @NonNull
  public final CodeScannerView codeScanner;

  @NonNull
  public final AppCompatImageView cameraIcon;

  /**
   * A ConstraintLayout helper rather than a container; it is looked up and held like any other
   * child.
   */
  @NonNull
  public final Group permissionsGroup;

  @NonNull
  public final AppCompatImageView permissionsBackground;

  @NonNull
  public final AppCompatButton requestPermissionsButton;

  @NonNull
  public final AppCompatImageView closeIcon;

  @NonNull
  public final AppCompatTextView permissionsSubtitle;

  @NonNull
  public final AppCompatTextView permissionsTitle;

  /**
   * Held as a plain View with no cast, so any view type under viewCamera satisfies bind.
   */
  @NonNull
  public final View cameraView;

  /**
   * The parameter order differs from the lookup order in bind, where the request button comes
   * first. The call at the end of bind maps each local to its slot.
   */
  private QrScanBinding(@NonNull ConstraintLayout rootView, @NonNull CodeScannerView codeScanner,
      @NonNull AppCompatImageView cameraIcon, @NonNull Group permissionsGroup,
      @NonNull AppCompatImageView permissionsBackground,
      @NonNull AppCompatButton requestPermissionsButton, @NonNull AppCompatImageView closeIcon,
      @NonNull AppCompatTextView permissionsSubtitle, @NonNull AppCompatTextView permissionsTitle,
      @NonNull View cameraView) {
    this.rootView = rootView;
    this.codeScanner = codeScanner;
    this.cameraIcon = cameraIcon;
    this.permissionsGroup = permissionsGroup;
    this.permissionsBackground = permissionsBackground;
    this.requestPermissionsButton = requestPermissionsButton;
    this.closeIcon = closeIcon;
    this.permissionsSubtitle = permissionsSubtitle;
    this.permissionsTitle = permissionsTitle;
    this.cameraView = cameraView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QrScanBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false, so the inflater only uses parent for layout params. The manual
    // addView then attaches the root, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_qr_scan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QrScanBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    missingId: {
      // The button is looked up first, so if it and other views are missing, btnRequestPermissions
      // is the id reported.
      id = R.id.btnRequestPermissions;
      AppCompatButton requestPermissionsButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (requestPermissionsButton == null) {
        break missingId;
      }

      id = R.id.codeReader;
      CodeScannerView codeScanner = (CodeScannerView) ViewBindings.findChildViewById(rootView, id);
      if (codeScanner == null) {
        break missingId;
      }

      id = R.id.groupPermissions;
      Group permissionsGroup = (Group) ViewBindings.findChildViewById(rootView, id);
      if (permissionsGroup == null) {
        break missingId;
      }

      id = R.id.ivCamera;
      AppCompatImageView cameraIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (cameraIcon == null) {
        break missingId;
      }

      // Each lookup follows the same pattern: assign id, search, break on null. id therefore
      // always names the last view tried.
      id = R.id.ivClose;
      AppCompatImageView closeIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.ivPermissionsBackground;
      AppCompatImageView permissionsBackground = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (permissionsBackground == null) {
        break missingId;
      }

      id = R.id.tvPermissionsSubtitle;
      AppCompatTextView permissionsSubtitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (permissionsSubtitle == null) {
        break missingId;
      }

      id = R.id.tvPermissionsTitle;
      AppCompatTextView permissionsTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (permissionsTitle == null) {
        break missingId;
      }

      id = R.id.viewCamera;
      // As the last lookup, viewCamera is checked only after the eight others have succeeded.
      View cameraView = ViewBindings.findChildViewById(rootView, id);
      if (cameraView == null) {
        break missingId;
      }

      return new QrScanBinding((ConstraintLayout) rootView, codeScanner, cameraIcon, permissionsGroup, permissionsBackground, requestPermissionsButton, closeIcon, permissionsSubtitle, permissionsTitle, cameraView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
