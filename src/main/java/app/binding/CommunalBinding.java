/*
 * Holds typed references to a scrollable form: a toolbar, four text inputs, four TextInputLayout
 * views, an image, a title text and an accept button. inflate creates the view tree from its
 * layout and hands it to bind. bind fetches each child by id in a fixed order and either builds
 * the binding or throws on the first view it cannot find. Every field is final and set once in the
 * private constructor, so an instance can only come from inflate or bind.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.textfield.TextInputLayout;

import ru.rosinsurances.android.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/** Binding for the fragment_communal layout. */
public final class CommunalBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot as a ScrollView, the type bind casts the root to.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppCompatButton acceptButton;

  @NonNull
  public final AppCompatEditText buildingInput;

  @NonNull
  public final AppCompatEditText cityInput;

  @NonNull
  public final AppCompatEditText flatInput;

  @NonNull
  public final AppCompatEditText streetInput;

  @NonNull
  public final AppCompatImageView imageView;

  /**
   * The four TextInputLayout fields are separate views from the four inputs above, and each is
   * looked up by its own id.
   */
  @NonNull
  public final TextInputLayout buildingLayout;

  @NonNull
  public final TextInputLayout cityLayout;

  @NonNull
  public final TextInputLayout flatLayout;

  @NonNull
  public final TextInputLayout streetLayout;

  @NonNull
  public final AppCompatTextView titleText;

  private CommunalBinding(
      @NonNull ScrollView rootView,
      @NonNull Toolbar toolbar,
      @NonNull AppCompatButton acceptButton,
      @NonNull AppCompatEditText buildingInput,
      @NonNull AppCompatEditText cityInput,
      @NonNull AppCompatEditText flatInput,
      @NonNull AppCompatEditText streetInput,
      @NonNull AppCompatImageView imageView,
      @NonNull TextInputLayout buildingLayout,
      @NonNull TextInputLayout cityLayout,
      @NonNull TextInputLayout flatLayout,
      @NonNull TextInputLayout streetLayout,
      @NonNull AppCompatTextView titleText
  ) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.acceptButton = acceptButton;
    this.buildingInput = buildingInput;
    this.cityInput = cityInput;
    this.flatInput = flatInput;
    this.streetInput = streetInput;
    this.imageView = imageView;
    this.buildingLayout = buildingLayout;
    this.cityLayout = cityLayout;
    this.flatLayout = flatLayout;
    this.streetLayout = streetLayout;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static CommunalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false while still passing parent lets the root take its layout
    // parameters from parent. The addView below attaches the root only if the caller asked.
    View root = inflater.inflate(R.layout.fragment_communal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind always runs, so a layout lacking any required id fails here with an exception, even
    // after the root was added to parent.
    return bind(root);
  }

  @NonNull
  public static CommunalBinding bind(@NonNull View rootView) {
    int id;
    // The checks below run in a different order from the fields, and only the first absent view is
    // reported. For example, if both etCity and etFlat are missing, the message names etCity.
    missingId: {
      id = R.id.app_toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.btnAccept;
      AppCompatButton acceptButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (acceptButton == null) {
        break missingId;
      }

      id = R.id.etBuilding;
      AppCompatEditText buildingInput = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
      if (buildingInput == null) {
        break missingId;
      }

      id = R.id.etCity;
      AppCompatEditText cityInput = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
      if (cityInput == null) {
        break missingId;
      }

      id = R.id.etFlat;
      AppCompatEditText flatInput = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
      if (flatInput == null) {
        break missingId;
      }

      id = R.id.etStreet;
      AppCompatEditText streetInput = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
      if (streetInput == null) {
        break missingId;
      }

      id = R.id.ivImage;
      AppCompatImageView imageView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.tilBuilding;
      TextInputLayout buildingLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (buildingLayout == null) {
        break missingId;
      }

      id = R.id.tilCity;
      TextInputLayout cityLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (cityLayout == null) {
        break missingId;
      }

      id = R.id.tilFlat;
      TextInputLayout flatLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (flatLayout == null) {
        break missingId;
      }

      id = R.id.tilStreet;
      TextInputLayout streetLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (streetLayout == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView titleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded. The cast throws ClassCastException if the
      // root is not a ScrollView.
      return new CommunalBinding((ScrollView) rootView, toolbar, acceptButton, buildingInput,
          cityInput, flatInput, streetInput, imageView, buildingLayout, cityLayout, flatLayout,
          streetLayout, titleText);
    }
    // id still holds the last id tried, and getResourceName turns it into a package:id/entry
    // string. For example, the text ends in id/tvTitle when only the title is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
