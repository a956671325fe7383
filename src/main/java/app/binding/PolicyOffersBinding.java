/*
 * Wraps fragment_policy_offers, whose LinearLayout root holds buttons, texts, a list, a scroll
 * view, a toolbar, progress views, a confirmation card and two included sub-layouts. inflate
 * builds the tree and hands it to bind, which resolves the children by id one at a time in a fixed
 * order. If any lookup returns null, bind throws and names the first absent id. clBannerError and
 * downloadPolicyProgress are wrapped in their own bindings, and llContent is the root itself
 * rather than a child. Only a complete set yields an instance, so every public field is non-null.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import ru.rosinsurances.android.R;

public final class PolicyOffersBinding implements ViewBinding {
  /**
   * Same object as llContent; getRoot and llContent are two handles on one LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnBuy;

  @NonNull
  public final MaterialButton btnCheckData;

  @NonNull
  public final MaterialButton btnDownload;

  /**
   * A nested binding over the included error banner; its own children are reached through it, not
   * through fields of this class.
   */
  @NonNull
  public final BannerErrorBinding clBannerError;

  @NonNull
  public final CardView cvConfirmation;

  /**
   * A LoadingBinding whose root and whose downloadPolicyProgress field both point at the view
   * found under this id.
   */
  @NonNull
  public final LoadingBinding downloadPolicyProgress;

  @NonNull
  public final FrameLayout flProgress;

  @NonNull
  public final AppCompatImageView ivCompanyLogo;

  /**
   * Not a child: bind assigns the root LinearLayout here, so this is the same object as getRoot().
   */
  @NonNull
  public final LinearLayout llContent;

  /**
   * progressBar and flProgress have separate ids and are each checked on their own; finding one
   * says nothing about the other.
   */
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView rvOffers;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppCompatTextView tvCarModel;

  @NonNull
  public final AppCompatTextView tvCompany;

  @NonNull
  public final AppCompatTextView tvCostTitle;

  @NonNull
  public final AppCompatTextView tvGrz;

  @NonNull
  public final AppCompatTextView tvInfo;

  @NonNull
  public final AppCompatTextView tvInsuranceHolder;

  @NonNull
  public final AppCompatTextView tvInsuranceHolderName;

  @NonNull
  public final AppCompatTextView tvOtherOffers;

  @NonNull
  public final AppCompatTextView tvPolicyConfirmDescription;

  @NonNull
  public final AppCompatTextView tvPolicyConfirmTitle;

  @NonNull
  public final AppCompatTextView tvPolicyDuration;

  @NonNull
  public final AppCompatTextView tvPolicyDurationValue;

  @NonNull
  public final AppCompatTextView tvPriceValue;

  /**
   * Private, so bind is the only way to get an instance, and its non-null checks cannot be
   * skipped.
   */
  private PolicyOffersBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton btnBuy,
      @NonNull MaterialButton btnCheckData, @NonNull MaterialButton btnDownload,
      @NonNull BannerErrorBinding clBannerError, @NonNull CardView cvConfirmation,
      @NonNull LoadingBinding downloadPolicyProgress, @NonNull FrameLayout flProgress,
      @NonNull AppCompatImageView ivCompanyLogo, @NonNull LinearLayout llContent,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView rvOffers,
      @NonNull NestedScrollView scrollView, @NonNull Toolbar toolbar,
      @NonNull AppCompatTextView tvCarModel, @NonNull AppCompatTextView tvCompany,
      @NonNull AppCompatTextView tvCostTitle, @NonNull AppCompatTextView tvGrz,
      @NonNull AppCompatTextView tvInfo, @NonNull AppCompatTextView tvInsuranceHolder,
      @NonNull AppCompatTextView tvInsuranceHolderName, @NonNull AppCompatTextView tvOtherOffers,
      @NonNull AppCompatTextView tvPolicyConfirmDescription,
      @NonNull AppCompatTextView tvPolicyConfirmTitle, @NonNull AppCompatTextView tvPolicyDuration,
      @NonNull AppCompatTextView tvPolicyDurationValue, @NonNull AppCompatTextView tvPriceValue) {
    this.rootView = rootView;
    this.btnBuy = btnBuy;
    this.btnCheckData = btnCheckData;
    this.btnDownload = btnDownload;
    this.clBannerError = clBannerError;
    this.cvConfirmation = cvConfirmation;
    this.downloadPolicyProgress = downloadPolicyProgress;
    this.flProgress = flProgress;
    this.ivCompanyLogo = ivCompanyLogo;
    this.llContent = llContent;
    this.progressBar = progressBar;
    this.rvOffers = rvOffers;
    this.scrollView = scrollView;
    this.toolbar = toolbar;
    this.tvCarModel = tvCarModel;
    this.tvCompany = tvCompany;
    this.tvCostTitle = tvCostTitle;
    this.tvGrz = tvGrz;
    this.tvInfo = tvInfo;
    this.tvInsuranceHolder = tvInsuranceHolder;
    this.tvInsuranceHolderName = tvInsuranceHolderName;
    this.tvOtherOffers = tvOtherOffers;
    this.tvPolicyConfirmDescription = tvPolicyConfirmDescription;
    this.tvPolicyConfirmTitle = tvPolicyConfirmTitle;
    this.tvPolicyDuration = tvPolicyDuration;
    this.tvPolicyDurationValue = tvPolicyDurationValue;
    this.tvPriceValue = tvPriceValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PolicyOffersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout params. The root is attached afterwards when attachToParent
    // is true, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_policy_offers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PolicyOffersBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so when a null breaks out of this block it names the
    // failing view for the message at the end.
    missingId: {
      id = R.id.btnBuy;
      MaterialButton btnBuy = ViewBindings.findChildViewById(rootView, id);
      if (btnBuy == null) {
        break missingId;
      }

      id = R.id.btnCheckData;
      MaterialButton btnCheckData = ViewBindings.findChildViewById(rootView, id);
      if (btnCheckData == null) {
        break missingId;
      }

      id = R.id.btnDownload;
      MaterialButton btnDownload = ViewBindings.findChildViewById(rootView, id);
      if (btnDownload == null) {
        break missingId;
      }

      id = R.id.clBannerError;
      // Found as a plain View. BannerErrorBinding.bind turns it into a nested binding before the
      // next lookup runs, so anything it throws comes ahead of checks on the later ids.
      View clBannerError = ViewBindings.findChildViewById(rootView, id);
      if (clBannerError == null) {
        break missingId;
      }
      BannerErrorBinding clBannerErrorBinding = BannerErrorBinding.bind(clBannerError);

      id = R.id.cvConfirmation;
      CardView cvConfirmation = ViewBindings.findChildViewById(rootView, id);
      if (cvConfirmation == null) {
        break missingId;
      }

      id = R.id.downloadPolicyProgress;
      // The view under this id must be a LinearLayout, since LoadingBinding.bind casts it and
      // throws ClassCastException otherwise. A null is caught here first, because
      // LoadingBinding.bind would instead throw its own NullPointerException named rootView.
      View downloadPolicyProgress = ViewBindings.findChildViewById(rootView, id);
      if (downloadPolicyProgress == null) {
        break missingId;
      }
      LoadingBinding downloadPolicyProgressBinding = LoadingBinding.bind(downloadPolicyProgress);

      id = R.id.flProgress;
      FrameLayout flProgress = ViewBindings.findChildViewById(rootView, id);
      if (flProgress == null) {
        break missingId;
      }

      id = R.id.ivCompanyLogo;
      AppCompatImageView ivCompanyLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivCompanyLogo == null) {
        break missingId;
      }

      // No lookup and no change to id: the root is reused, so this step can never break out, and
      // it fails only if the root is not a LinearLayout.
      LinearLayout llContent = (LinearLayout) rootView;

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rvOffers;
      RecyclerView rvOffers = ViewBindings.findChildViewById(rootView, id);
      if (rvOffers == null) {
        break missingId;
      }

      // This id is read from com.appsflyer.R.id instead of R.id. The search still runs over
      // this layout, so the NestedScrollView there must carry that same id value.
      id = com.appsflyer.R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvCarModel;
      AppCompatTextView tvCarModel = ViewBindings.findChildViewById(rootView, id);
      if (tvCarModel == null) {
        break missingId;
      }

      id = R.id.tvCompany;
      AppCompatTextView tvCompany = ViewBindings.findChildViewById(rootView, id);
      if (tvCompany == null) {
        break missingId;
      }

      id = R.id.tvCostTitle;
      AppCompatTextView tvCostTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCostTitle == null) {
        break missingId;
      }

      id = R.id.tvGrz;
      AppCompatTextView tvGrz = ViewBindings.findChildViewById(rootView, id);
      if (tvGrz == null) {
        break missingId;
      }

      id = R.id.tvInfo;
      AppCompatTextView tvInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
        break missingId;
      }

      id = R.id.tvInsuranceHolder;
      AppCompatTextView tvInsuranceHolder = ViewBindings.findChildViewById(rootView, id);
      if (tvInsuranceHolder == null) {
        break missingId;
      }

      id = R.id.tvInsuranceHolderName;
      AppCompatTextView tvInsuranceHolderName = ViewBindings.findChildViewById(rootView, id);
      if (tvInsuranceHolderName == null) {
        break missingId;
      }

      id = R.id.tvOtherOffers;
      AppCompatTextView tvOtherOffers = ViewBindings.findChildViewById(rootView, id);
      if (tvOtherOffers == null) {
        break missingId;
      }

      // The confirmation description is looked up before its title, so a layout missing both would
      // be reported as tvPolicyConfirmDescription.
      id = R.id.tvPolicyConfirmDescription;
      AppCompatTextView tvPolicyConfirmDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvPolicyConfirmDescription == null) {
        break missingId;
      }

      id = R.id.tvPolicyConfirmTitle;
      AppCompatTextView tvPolicyConfirmTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPolicyConfirmTitle == null) {
        break missingId;
      }

      id = R.id.tvPolicyDuration;
      AppCompatTextView tvPolicyDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvPolicyDuration == null) {
        break missingId;
      }

      id = R.id.tvPolicyDurationValue;
      AppCompatTextView tvPolicyDurationValue = ViewBindings.findChildViewById(rootView, id);
      if (tvPolicyDurationValue == null) {
        break missingId;
      }

      id = R.id.tvPriceValue;
      AppCompatTextView tvPriceValue = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceValue == null) {
        break missingId;
      }

      // Twenty-seven arguments: the root first, then the twenty-six fields in declaration order.
      // This is also the lookup order, except that llContent comes from the root instead of a
      // search.
      return new PolicyOffersBinding((LinearLayout) rootView, btnBuy, btnCheckData, btnDownload,
          clBannerErrorBinding, cvConfirmation, downloadPolicyProgressBinding, flProgress,
          ivCompanyLogo, llContent, progressBar, rvOffers, scrollView, toolbar, tvCarModel,
          tvCompany, tvCostTitle, tvGrz, tvInfo, tvInsuranceHolder, tvInsuranceHolderName,
          tvOtherOffers, tvPolicyConfirmDescription, tvPolicyConfirmTitle, tvPolicyDuration,
          tvPolicyDurationValue, tvPriceValue);
    }
    // getResourceName makes id readable, so the message names the first missing view; for example,
    // btnDownload if btnBuy and btnCheckData were found but it was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
