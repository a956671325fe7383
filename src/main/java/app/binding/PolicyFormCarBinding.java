/*
 * Binds the fragment_policy_form_car layout to typed fields, so callers can reach its inputs,
 * labels, groups, tabs, progress views and three included sub-layouts without repeated lookups.
 * inflate builds the layout and hands the root to bind. bind checks every required view in a fixed
 * sequence and wraps the three included views in their own binding classes. It constructs the
 * binding only after all lookups succeed, and the first absent id ends the sequence with a
 * NullPointerException naming that id. The root must be a LinearLayout, since bind casts it twice
 * without checking.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Group;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.rosinsurances.android.R;

public final class PolicyFormCarBinding implements ViewBinding {
  /**
   * getRoot returns this, and the same object is also exposed publicly as container.
   */
  private final LinearLayout rootView;

  /**
   * A Barrier is a ConstraintLayout helper that positions itself against the views it references.
   * bind looks it up like any other child, so it must exist in the layout.
   */
  public final Barrier barrierSts;

  public final Barrier barrierVin;

  public final MaterialButton btnNext;

  public final MaterialButton btnSave;

  public final AppCompatCheckBox cbTaxi;

  /**
   * This holds a nested binding, not a plain view. ToolbarPlateBinding.bind builds it from the
   * view found under R.id.createToolbar.
   */
  public final ToolbarPlateBinding createToolbar;

  /**
   * This is a nested binding built by ToolbarBinding2.bind from the view with id R.id.editToolbar.
   * Both toolbars must be present in the layout for bind to succeed.
   */
  public final ToolbarBinding2 editToolbar;

  /**
   * A Group, like ptsGroup and stsGroup, is a ConstraintLayout helper that applies its visibility
   * to the views it references. These fields can therefore show or hide a set of inputs together.
   */
  public final Group eptsGroup;

  public final AppCompatEditText etCarBodyNumber;

  /**
   * This one is typed as TextInputEditText, while the other car inputs are AppCompatEditText. The
   * cast in bind follows this declared type, so changing the widget in the layout means changing
   * it here too.
   */
  public final TextInputEditText etCarBrand;

  public final AppCompatEditText etCarEptsDate;

  public final AppCompatEditText etCarEptsNumber;

  public final AppCompatEditText etCarModel;

  public final AppCompatEditText etCarPower;

  public final AppCompatEditText etCarPtsDate;

  public final AppCompatEditText etCarPtsNumber;

  public final AppCompatEditText etCarStsDate;

  public final AppCompatEditText etCarStsNumber;

  public final AppCompatEditText etCarYear;

  public final AppCompatEditText etVin;

  public final FrameLayout flProgress;

  /**
   * This is the root view itself, not a separate child, so bind makes no id lookup for it.
   */
  public final LinearLayout container;

  public final ProgressBar progressBar;

  public final Group ptsGroup;

  public final Group stsGroup;

  public final ScrollView svContent;

  /**
   * This is a nested binding that wraps the view found under R.id.tabsPolicyButtons.
   */
  public final PolicyImagesBinding tabsPolicyButtons;

  public final TextInputLayout tilCarBodyNumber;

  public final TextInputLayout tilCarBrand;

  public final TextInputLayout tilCarEptsDate;

  public final TextInputLayout tilCarEptsNumber;

  public final TextInputLayout tilCarModel;

  public final TextInputLayout tilCarPower;

  public final TextInputLayout tilCarPtsDate;

  public final TextInputLayout tilCarPtsNumber;

  public final TextInputLayout tilCarStsDate;

  public final TextInputLayout tilCarStsNumber;

  public final TextInputLayout tilCarYear;

  public final TextInputLayout tilVin;

  public final TabLayout tlCarInfo;

  public final TabLayout tlVinCarBodyNumber;

  public final AppCompatTextView tvCarDocumentsHeader;

  public final AppCompatTextView tvRegistrationCertificateHeader;

  public final AppCompatTextView tvTaxiDescription;

  public final AppCompatTextView tvTaxiError;

  public final AppCompatTextView tvUserAgreement;

  /**
   * Only bind calls this private constructor, after every looked-up view has been checked for
   * null. Each field filled from a lookup therefore holds a non-null view.
   */
  private PolicyFormCarBinding(LinearLayout rootView, Barrier barrierSts, Barrier barrierVin,
      MaterialButton btnNext, MaterialButton btnSave, AppCompatCheckBox cbTaxi,
      ToolbarPlateBinding createToolbar, ToolbarBinding2 editToolbar, Group eptsGroup,
      AppCompatEditText etCarBodyNumber, TextInputEditText etCarBrand,
      AppCompatEditText etCarEptsDate, AppCompatEditText etCarEptsNumber,
      AppCompatEditText etCarModel, AppCompatEditText etCarPower, AppCompatEditText etCarPtsDate,
      AppCompatEditText etCarPtsNumber, AppCompatEditText etCarStsDate,
      AppCompatEditText etCarStsNumber, AppCompatEditText etCarYear, AppCompatEditText etVin,
      FrameLayout flProgress, LinearLayout container, ProgressBar progressBar,
      Group ptsGroup, Group stsGroup, ScrollView svContent, PolicyImagesBinding tabsPolicyButtons,
      TextInputLayout tilCarBodyNumber, TextInputLayout tilCarBrand, TextInputLayout tilCarEptsDate,
      TextInputLayout tilCarEptsNumber, TextInputLayout tilCarModel, TextInputLayout tilCarPower,
      TextInputLayout tilCarPtsDate, TextInputLayout tilCarPtsNumber,
      TextInputLayout tilCarStsDate, TextInputLayout tilCarStsNumber, TextInputLayout tilCarYear,
      TextInputLayout tilVin, TabLayout tlCarInfo, TabLayout tlVinCarBodyNumber,
      AppCompatTextView tvCarDocumentsHeader, AppCompatTextView tvRegistrationCertificateHeader,
      AppCompatTextView tvTaxiDescription, AppCompatTextView tvTaxiError,
      AppCompatTextView tvUserAgreement) {
    this.rootView = rootView;
    this.barrierSts = barrierSts;
    this.barrierVin = barrierVin;
    this.btnNext = btnNext;
    this.btnSave = btnSave;
    this.cbTaxi = cbTaxi;
    this.createToolbar = createToolbar;
    this.editToolbar = editToolbar;
    this.eptsGroup = eptsGroup;
    this.etCarBodyNumber = etCarBodyNumber;
    this.etCarBrand = etCarBrand;
    this.etCarEptsDate = etCarEptsDate;
    this.etCarEptsNumber = etCarEptsNumber;
    this.etCarModel = etCarModel;
    this.etCarPower = etCarPower;
    this.etCarPtsDate = etCarPtsDate;
    this.etCarPtsNumber = etCarPtsNumber;
    this.etCarStsDate = etCarStsDate;
    this.etCarStsNumber = etCarStsNumber;
    this.etCarYear = etCarYear;
    this.etVin = etVin;
    this.flProgress = flProgress;
    this.container = container;
    this.progressBar = progressBar;
    this.ptsGroup = ptsGroup;
    this.stsGroup = stsGroup;
    this.svContent = svContent;
    this.tabsPolicyButtons = tabsPolicyButtons;
    this.tilCarBodyNumber = tilCarBodyNumber;
    this.tilCarBrand = tilCarBrand;
    this.tilCarEptsDate = tilCarEptsDate;
    this.tilCarEptsNumber = tilCarEptsNumber;
    this.tilCarModel = tilCarModel;
    this.tilCarPower = tilCarPower;
    this.tilCarPtsDate = tilCarPtsDate;
    this.tilCarPtsNumber = tilCarPtsNumber;
    this.tilCarStsDate = tilCarStsDate;
    this.tilCarStsNumber = tilCarStsNumber;
    this.tilCarYear = tilCarYear;
    this.tilVin = tilVin;
    this.tlCarInfo = tlCarInfo;
    this.tlVinCarBodyNumber = tlVinCarBodyNumber;
    this.tvCarDocumentsHeader = tvCarDocumentsHeader;
    this.tvRegistrationCertificateHeader = tvRegistrationCertificateHeader;
    this.tvTaxiDescription = tvTaxiDescription;
    this.tvTaxiError = tvTaxiError;
    this.tvUserAgreement = tvUserAgreement;
  }

  /**
   * Returns the narrower LinearLayout type, which the ViewBinding interface allows as a covariant
   * override.
   */
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static PolicyFormCarBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the inflated root, not the parent, while still
    // using parent to build layout parameters. bind therefore receives the layout's own root.
    View root = inflater.inflate(R.layout.fragment_policy_form_car, parent, false);
    // addView is called on parent, so parent must not be null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind gets the new root whether or not it was attached, so the returned binding always wraps
    // the inflated layout.
    return bind(root);
  }

  public static PolicyFormCarBinding bind(View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Each break leaves id holding the lookup that failed, so the report after this block names
    // that view. The return at the end is the only way out of the block when nothing is missing.
    missingId: {
      // Lookups run in this order and stop at the first absent view. If both btnSave and
      // tvTaxiError are missing, only btnSave is reported, because the sequence never reaches
      // tvTaxiError.
      id = R.id.barrierSts;
      Barrier barrierSts = (Barrier) ViewBindings.findChildViewById(rootView, id);
      if (barrierSts == null) {
        break missingId;
      }

      id = R.id.barrierVin;
      Barrier barrierVin = (Barrier) ViewBindings.findChildViewById(rootView, id);
      if (barrierVin == null) {
        break missingId;
      }

      id = R.id.btnNext;
      MaterialButton btnNext = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.btnSave;
      MaterialButton btnSave = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.cbTaxi;
      AppCompatCheckBox cbTaxi = (AppCompatCheckBox) ViewBindings.findChildViewById(rootView, id);
      if (cbTaxi == null) {
        break missingId;
      }

      id = R.id.createToolbar;
      // This stays a plain View because the included layout is handed to its own binding class
      // next instead of being cast to a widget type.
      View createToolbar = ViewBindings.findChildViewById(rootView, id);
      if (createToolbar == null) {
        break missingId;
      }
      // Nothing here catches exceptions, so anything this nested bind throws passes straight out
      // of the method and the remaining lookups are skipped.
      ToolbarPlateBinding binding_createToolbar = ToolbarPlateBinding.bind(createToolbar);

      id = R.id.editToolbar;
      View editToolbar = ViewBindings.findChildViewById(rootView, id);
      if (editToolbar == null) {
        break missingId;
      }
      // The nested binding is built before the later lookups. If a later view is missing, the
      // exception means this object is never returned.
      ToolbarBinding2 binding_editToolbar = ToolbarBinding2.bind(editToolbar);

      id = R.id.eptsGroup;
      Group eptsGroup = (Group) ViewBindings.findChildViewById(rootView, id);
      if (eptsGroup == null) {
        break missingId;
      }

      id = R.id.etCarBodyNumber;
      AppCompatEditText etCarBodyNumber = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
      if (etCarBodyNumber == null) {
        break missingId;
      }

      id = R.id.etCarBrand;
      TextInputEditText etCarBrand = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (etCarBrand == null) {
        break missingId;
      }

      id = R.id.etCarEptsDate;
      AppCompatEditText etCarEptsDate = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
      if (etCarEptsDate == null) {
        break missingId;
      }

      id = R.id.etCarEptsNumber;
      AppCompatEditText etCarEptsNumber = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
      if (etCarEptsNumber == null) {
        break missingId;
      }

      id = R.id.etCarModel;
      AppCompatEditText etCarModel = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
      if (etCarModel == null) {
        break missingId;
      }

      id = R.id.etCarPower;
      AppCompatEditText etCarPower = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
      if (etCarPower == null) {
        break missingId;
      }

      id = R.id.etCarPtsDate;
      AppCompatEditText etCarPtsDate = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
      if (etCarPtsDate == null) {
        break missingId;
      }

      id = R.id.etCarPtsNumber;
      AppCompatEditText etCarPtsNumber = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
      if (etCarPtsNumber == null) {
        break missingId;
      }

      id = R.id.etCarStsDate;
      AppCompatEditText etCarStsDate = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
      if (etCarStsDate == null) {
        break missingId;
      }

      id = R.id.etCarStsNumber;
      AppCompatEditText etCarStsNumber = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
      if (etCarStsNumber == null) {
        break missingId;
      }

      id = R.id.etCarYear;
      AppCompatEditText etCarYear = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
      if (etCarYear == null) {
        break missingId;
      }

      id = R.id.etVin;
      AppCompatEditText etVin = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
      if (etVin == null) {
        break missingId;
      }

      id = R.id.flProgress;
      FrameLayout flProgress = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (flProgress == null) {
        break missingId;
      }

      // The root is cast here rather than looked up. A root of another class therefore fails with
      // ClassCastException partway through, after the earlier lookups have already succeeded.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.progressBar;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.ptsGroup;
      Group ptsGroup = (Group) ViewBindings.findChildViewById(rootView, id);
      if (ptsGroup == null) {
        break missingId;
      }

      id = R.id.stsGroup;
      Group stsGroup = (Group) ViewBindings.findChildViewById(rootView, id);
      if (stsGroup == null) {
        break missingId;
      }

      id = R.id.svContent;
      // The scroll container is found by id like any other child. The child search starts from the
      // root and covers descendants, so views nested inside it are still found by the lookups that
      // follow.
      ScrollView svContent = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (svContent == null) {
        break missingId;
      }

      id = R.id.tabsPolicyButtons;
      View tabsPolicyButtons = ViewBindings.findChildViewById(rootView, id);
      if (tabsPolicyButtons == null) {
        break missingId;
      }
      // This runs only after the view is confirmed non-null, so the nested bind is never handed
      // null from here.
      PolicyImagesBinding binding_tabsPolicyButtons = PolicyImagesBinding.bind(tabsPolicyButtons);

      // TextInputLayout wrappers and their inner edit texts are looked up separately, and each
      // pair must exist for bind to succeed, for example tilVin and etVin.
      id = R.id.tilCarBodyNumber;
      TextInputLayout tilCarBodyNumber = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (tilCarBodyNumber == null) {
        break missingId;
      }

      id = R.id.tilCarBrand;
      TextInputLayout tilCarBrand = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (tilCarBrand == null) {
        break missingId;
      }

      id = R.id.tilCarEptsDate;
      TextInputLayout tilCarEptsDate = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (tilCarEptsDate == null) {
        break missingId;
      }

      id = R.id.tilCarEptsNumber;
      TextInputLayout tilCarEptsNumber = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (tilCarEptsNumber == null) {
        break missingId;
      }

      id = R.id.tilCarModel;
      TextInputLayout tilCarModel = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (tilCarModel == null) {
        break missingId;
      }

      id = R.id.tilCarPower;
      TextInputLayout tilCarPower = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (tilCarPower == null) {
        break missingId;
      }

      id = R.id.tilCarPtsDate;
      TextInputLayout tilCarPtsDate = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (tilCarPtsDate == null) {
        break missingId;
      }

      id = R.id.tilCarPtsNumber;
      TextInputLayout tilCarPtsNumber = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (tilCarPtsNumber == null) {
        break missingId;
      }

      id = R.id.tilCarStsDate;
      TextInputLayout tilCarStsDate = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (tilCarStsDate == null) {
        break missingId;
      }

      id = R.id.tilCarStsNumber;
      TextInputLayout tilCarStsNumber = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (tilCarStsNumber == null) {
        break missingId;
      }

      id = R.id.tilCarYear;
      TextInputLayout tilCarYear = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (tilCarYear == null) {
        break missingId;
      }

      id = R.id.tilVin;
      TextInputLayout tilVin = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (tilVin == null) {
        break missingId;
      }

      // Both tab layouts are required. bind only stores them, and nothing in this class connects
      // tab selection to the groups.
      id = R.id.tlCarInfo;
      TabLayout tlCarInfo = (TabLayout) ViewBindings.findChildViewById(rootView, id);
      if (tlCarInfo == null) {
        break missingId;
      }

      id = R.id.tlVinCarBodyNumber;
      TabLayout tlVinCarBodyNumber = (TabLayout) ViewBindings.findChildViewById(rootView, id);
      if (tlVinCarBodyNumber == null) {
        break missingId;
      }

      id = R.id.tvCarDocumentsHeader;
      AppCompatTextView tvCarDocumentsHeader = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCarDocumentsHeader == null) {
        break missingId;
      }

      id = R.id.tvRegistrationCertificateHeader;
      AppCompatTextView tvRegistrationCertificateHeader = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvRegistrationCertificateHeader == null) {
        break missingId;
      }

      id = R.id.tvTaxiDescription;
      AppCompatTextView tvTaxiDescription = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTaxiDescription == null) {
        break missingId;
      }

      id = R.id.tvTaxiError;
      AppCompatTextView tvTaxiError = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTaxiError == null) {
        break missingId;
      }

      id = R.id.tvUserAgreement;
      AppCompatTextView tvUserAgreement = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvUserAgreement == null) {
        break missingId;
      }

      // The root is cast again here for the private rootView field. The container passed alongside
      // it is the same object, so getRoot and container always refer to one view.
      return new PolicyFormCarBinding((LinearLayout) rootView, barrierSts, barrierVin, btnNext,
          btnSave, cbTaxi, binding_createToolbar, binding_editToolbar, eptsGroup, etCarBodyNumber,
          etCarBrand, etCarEptsDate, etCarEptsNumber, etCarModel, etCarPower, etCarPtsDate,
          etCarPtsNumber, etCarStsDate, etCarStsNumber, etCarYear, etVin, flProgress, container,
          progressBar, ptsGroup, stsGroup, svContent, binding_tabsPolicyButtons, tilCarBodyNumber,
          tilCarBrand, tilCarEptsDate, tilCarEptsNumber, tilCarModel, tilCarPower, tilCarPtsDate,
          tilCarPtsNumber, tilCarStsDate, tilCarStsNumber, tilCarYear, tilVin, tlCarInfo,
          tlVinCarBodyNumber, tvCarDocumentsHeader, tvRegistrationCertificateHeader,
          tvTaxiDescription, tvTaxiError, tvUserAgreement);
    }
    // getResourceName gives the full package:type/entry name for the failing id, and the message
    // appends it after a fixed prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
