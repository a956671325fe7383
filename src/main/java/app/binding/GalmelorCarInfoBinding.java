/*
 * Binds the car-info screen: it either inflates fragment_galmelor_car_info or wraps an existing
 * tree, then resolves twenty ids in a fixed order. Plain widgets are stored as they are found.
 * Each included section is found as a plain View and then handed to that section's own binding
 * class, whose bind builds the nested fields. The first id that cannot be found stops the search,
 * and the exception names that id. A nested bind that throws also ends the method before any later
 * lookup runs.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ru.rosinsurances.android.R;

/**
 * Holds fragment_galmelor_car_info: twelve direct children plus eight included sections, each wrapped
 * in its own binding. Every field is non-null once bind returns.
 */
public final class GalmelorCarInfoBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; it is the same object that was passed to bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton saveButton;

  @NonNull
  public final PolicyBadgeBinding buyPolicySection;

  @NonNull
  public final IconTextItemBinding invalidVehiclePlateSection;

  @NonNull
  public final TitleLogoBinding policyCalculationOffers;

  @NonNull
  public final PolicyStatusBinding offerPaid;

  /**
   * Bound through PolicyStatusBinding2, not PolicyStatusBinding like offerPaid, so the two
   * sections' fields are declared by different classes.
   */
  @NonNull
  public final PolicyStatusBinding2 offerUnpaid;

  @NonNull
  public final ProlongBinding prolongation;

  @NonNull
  public final PolicyItemBinding received;

  @NonNull
  public final TextInputEditText carBrandInput;

  @NonNull
  public final AppCompatEditText customNameInput;

  @NonNull
  public final PolicyAddBinding policySection;

  @NonNull
  public final AppCompatImageView deleteCarIcon;

  @NonNull
  public final AppCompatImageView toolbarIcon;

  @NonNull
  public final Barrier policyStateBarrier;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextInputLayout customNameLayout;

  @NonNull
  public final TextInputLayout vehiclePlateLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView documentsHeader;

  @NonNull
  public final AppCompatTextView toolbarCarName;

  /**
   * Private, so bind is the only caller and every argument has already passed a null check there.
   */
  private GalmelorCarInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton saveButton, @NonNull PolicyBadgeBinding buyPolicySection,
      @NonNull IconTextItemBinding invalidVehiclePlateSection,
      @NonNull TitleLogoBinding policyCalculationOffers, @NonNull PolicyStatusBinding offerPaid,
      @NonNull PolicyStatusBinding2 offerUnpaid, @NonNull ProlongBinding prolongation,
      @NonNull PolicyItemBinding received, @NonNull TextInputEditText carBrandInput,
      @NonNull AppCompatEditText customNameInput, @NonNull PolicyAddBinding policySection,
      @NonNull AppCompatImageView deleteCarIcon, @NonNull AppCompatImageView toolbarIcon,
      @NonNull Barrier policyStateBarrier, @NonNull ScrollView scrollView,
      @NonNull TextInputLayout customNameLayout, @NonNull TextInputLayout vehiclePlateLayout,
      @NonNull Toolbar toolbar, @NonNull TextView documentsHeader,
      @NonNull AppCompatTextView toolbarCarName) {
    this.rootView = rootView;
    this.saveButton = saveButton;
    this.buyPolicySection = buyPolicySection;
    this.invalidVehiclePlateSection = invalidVehiclePlateSection;
    this.policyCalculationOffers = policyCalculationOffers;
    this.offerPaid = offerPaid;
    this.offerUnpaid = offerUnpaid;
    this.prolongation = prolongation;
    this.received = received;
    this.carBrandInput = carBrandInput;
    this.customNameInput = customNameInput;
    this.policySection = policySection;
    this.deleteCarIcon = deleteCarIcon;
    this.toolbarIcon = toolbarIcon;
    this.policyStateBarrier = policyStateBarrier;
    this.scrollView = scrollView;
    this.customNameLayout = customNameLayout;
    this.vehiclePlateLayout = vehiclePlateLayout;
    this.toolbar = toolbar;
    this.documentsHeader = documentsHeader;
    this.toolbarCarName = toolbarCarName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GalmelorCarInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build matching layout params, but false stops it
    // from attaching the view; attaching is left to the explicit addView below.
    View root = inflater.inflate(R.layout.fragment_galmelor_car_info, parent, false);
    if (attachToParent) {
      // addView appends the root as the parent's last child, after layout params were made from
      // that same parent.
      parent.addView(root);
    }
    // The freshly inflated tree goes through the same checks as any other view, so a layout that
    // lacks one of the ids throws here.
    return bind(root);
  }

  @NonNull
  public static GalmelorCarInfoBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btnSave;
      AppCompatButton saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      // Sections are found as plain Views, because the section binding's bind needs the section's
      // root view.
      id = R.id.clBuyPolicy;
      View clBuyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (clBuyPolicy == null) {
        break missingId;
      }
      // The section binding resolves its own children below clBuyPolicy; if it throws, that
      // exception propagates and the ids after this one are never searched.
      PolicyBadgeBinding buyPolicySection = PolicyBadgeBinding.bind(clBuyPolicy);

      id = R.id.clInvalidVehiclePlate;
      View clInvalidVehiclePlate = ViewBindings.findChildViewById(rootView, id);
      if (clInvalidVehiclePlate == null) {
        break missingId;
      }
      IconTextItemBinding invalidVehiclePlateSection = IconTextItemBinding.bind(clInvalidVehiclePlate);

      id = R.id.clPolicyCalculationOffers;
      View clPolicyCalculationOffers = ViewBindings.findChildViewById(rootView, id);
      if (clPolicyCalculationOffers == null) {
        break missingId;
      }
      TitleLogoBinding policyCalculationOffers = TitleLogoBinding.bind(clPolicyCalculationOffers);

      id = R.id.clPolicyOfferPaid;
      View clPolicyOfferPaid = ViewBindings.findChildViewById(rootView, id);
      if (clPolicyOfferPaid == null) {
        break missingId;
      }
      PolicyStatusBinding offerPaid = PolicyStatusBinding.bind(clPolicyOfferPaid);

      id = R.id.clPolicyOfferUnpaid;
      View clPolicyOfferUnpaid = ViewBindings.findChildViewById(rootView, id);
      if (clPolicyOfferUnpaid == null) {
        break missingId;
      }
      // The unpaid section is wrapped by PolicyStatusBinding2.bind, which casts
      // clPolicyOfferUnpaid to ConstraintLayout and checks eight of its children.
      PolicyStatusBinding2 offerUnpaid = PolicyStatusBinding2.bind(clPolicyOfferUnpaid);

      id = R.id.clPolicyProlongation;
      View clPolicyProlongation = ViewBindings.findChildViewById(rootView, id);
      if (clPolicyProlongation == null) {
        break missingId;
      }
      ProlongBinding prolongation = ProlongBinding.bind(clPolicyProlongation);

      id = R.id.clPolicyReceived;
      View clPolicyReceived = ViewBindings.findChildViewById(rootView, id);
      if (clPolicyReceived == null) {
        break missingId;
      }
      PolicyItemBinding received = PolicyItemBinding.bind(clPolicyReceived);

      id = R.id.etCarBrand;
      TextInputEditText carBrandInput = ViewBindings.findChildViewById(rootView, id);
      if (carBrandInput == null) {
        break missingId;
      }

      id = R.id.etCustomName;
      AppCompatEditText customNameInput = ViewBindings.findChildViewById(rootView, id);
      if (customNameInput == null) {
        break missingId;
      }

      // This is the eighth and last nested section; the lookups after it are all plain widgets.
      id = R.id.fl_policy;
      View fl_policy = ViewBindings.findChildViewById(rootView, id);
      if (fl_policy == null) {
        break missingId;
      }
      PolicyAddBinding policySection = PolicyAddBinding.bind(fl_policy);

      id = R.id.ivDeleteCar;
      AppCompatImageView deleteCarIcon = ViewBindings.findChildViewById(rootView, id);
      if (deleteCarIcon == null) {
        break missingId;
      }

      id = R.id.ivToolbarIcon;
      AppCompatImageView toolbarIcon = ViewBindings.findChildViewById(rootView, id);
      if (toolbarIcon == null) {
        break missingId;
      }

      id = R.id.policyStateBarrier;
      Barrier policyStateBarrier = ViewBindings.findChildViewById(rootView, id);
      if (policyStateBarrier == null) {
        break missingId;
      }

      // This id is read from com.appsflyer.R rather than the app's R class; the lookup and the
      // error reporting work the same way as for the other ids.
      id = com.appsflyer.R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tilCustomName;
      TextInputLayout customNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (customNameLayout == null) {
        break missingId;
      }

      id = R.id.tilVehiclePlate;
      TextInputLayout vehiclePlateLayout = ViewBindings.findChildViewById(rootView, id);
      if (vehiclePlateLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvDocumentsHeader;
      TextView documentsHeader = ViewBindings.findChildViewById(rootView, id);
      if (documentsHeader == null) {
        break missingId;
      }

      id = R.id.tvToolbarCarName;
      AppCompatTextView toolbarCarName = ViewBindings.findChildViewById(rootView, id);
      if (toolbarCarName == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order. Several share a type, such as the
      // two AppCompatImageViews and the two TextInputLayouts, so swapping them still compiles but
      // binds the wrong views.
      return new GalmelorCarInfoBinding((ConstraintLayout) rootView, saveButton, buyPolicySection,
          invalidVehiclePlateSection, policyCalculationOffers, offerPaid, offerUnpaid, prolongation,
          received, carBrandInput, customNameInput, policySection, deleteCarIcon, toolbarIcon,
          policyStateBarrier, scrollView, customNameLayout, vehiclePlateLayout, toolbar,
          documentsHeader, toolbarCarName);
    }
    // id still holds the first lookup that failed. Example: if btnSave is found but clBuyPolicy is
    // missing, the message names clBuyPolicy's resource in package:type/entry form, and the
    // remaining eighteen ids are not searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
