/*
 * Binds the help screen's layout, a FrameLayout root holding a scroll area of tappable rows, a
 * rating bar, text views, an icon and several included sub-layouts. The included sections are two
 * tooltip bubbles, two version-info blocks and the toolbar. Each is found as a plain view and
 * wrapped by its own binding class, so callers reach its children through a nested binding object.
 * inflate inflates the layout and defers to bind, which resolves every required view in a fixed
 * order and throws on the first one absent. The root is exposed twice: privately as rootView
 * through getRoot, and publicly as rootLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.commit451.foregroundviews.ForegroundLinearLayout;

import ru.rosinsurances.android.R;

@SuppressWarnings("all")
public final class HelpBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The tooltip, version-info and toolbar fields are nested bindings. bind finds the included view
   * by id and passes it to that type's own bind.
   */
  @NonNull
  public final TooltipBubbleBinding userTransferTooltip;

  @NonNull
  public final TooltipBubbleBinding userTransferTooltipNew;

  /**
   * Same object as the private rootView, cast to FrameLayout. It is not looked up by id, so it can
   * never be the reported missing view.
   */
  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final AppCompatImageView userTransferIcon;

  @NonNull
  public final VersionInfoBinding appInfo;

  @NonNull
  public final VersionInfoBinding appInfoNew;

  /**
   * The rows are ForegroundLinearLayout containers, not buttons. The casts in bind require the
   * layout to declare that type, or a subclass, under each id.
   */
  @NonNull
  public final ForegroundLinearLayout appRateButton;

  @NonNull
  public final ForegroundLinearLayout chatButton;

  @NonNull
  public final ForegroundLinearLayout guaranteeButton;

  @NonNull
  public final ForegroundLinearLayout privacyPolicyButton;

  @NonNull
  public final ForegroundLinearLayout shareButton;

  @NonNull
  public final ForegroundLinearLayout supportButton;

  @NonNull
  public final ForegroundLinearLayout userAgreementButton;

  @NonNull
  public final ForegroundLinearLayout userTransferButton;

  @NonNull
  public final AppCompatRatingBar ratingBar;

  @NonNull
  public final ScrollView mainContent;

  @NonNull
  public final ToolbarBinding toolbar;

  @NonNull
  public final AppCompatTextView chatBadge;

  @NonNull
  public final AppCompatTextView supportTitle;

  @NonNull
  public final AppCompatTextView userTransferTitle;

  @NonNull
  public final AppCompatTextView yearText;

  private HelpBinding(@NonNull FrameLayout rootView,
      @NonNull TooltipBubbleBinding userTransferTooltip,
      @NonNull TooltipBubbleBinding userTransferTooltipNew, @NonNull FrameLayout rootLayout,
      @NonNull AppCompatImageView userTransferIcon, @NonNull VersionInfoBinding appInfo,
      @NonNull VersionInfoBinding appInfoNew, @NonNull ForegroundLinearLayout appRateButton,
      @NonNull ForegroundLinearLayout chatButton, @NonNull ForegroundLinearLayout guaranteeButton,
      @NonNull ForegroundLinearLayout privacyPolicyButton,
      @NonNull ForegroundLinearLayout shareButton, @NonNull ForegroundLinearLayout supportButton,
      @NonNull ForegroundLinearLayout userAgreementButton,
      @NonNull ForegroundLinearLayout userTransferButton, @NonNull AppCompatRatingBar ratingBar,
      @NonNull ScrollView mainContent, @NonNull ToolbarBinding toolbar,
      @NonNull AppCompatTextView chatBadge, @NonNull AppCompatTextView supportTitle,
      @NonNull AppCompatTextView userTransferTitle, @NonNull AppCompatTextView yearText) {
    this.rootView = rootView;
    this.userTransferTooltip = userTransferTooltip;
    this.userTransferTooltipNew = userTransferTooltipNew;
    this.rootLayout = rootLayout;
    this.userTransferIcon = userTransferIcon;
    this.appInfo = appInfo;
    this.appInfoNew = appInfoNew;
    this.appRateButton = appRateButton;
    this.chatButton = chatButton;
    this.guaranteeButton = guaranteeButton;
    this.privacyPolicyButton = privacyPolicyButton;
    this.shareButton = shareButton;
    this.supportButton = supportButton;
    this.userAgreementButton = userAgreementButton;
    this.userTransferButton = userTransferButton;
    this.ratingBar = ratingBar;
    this.mainContent = mainContent;
    this.toolbar = toolbar;
    this.chatBadge = chatBadge;
    this.supportTitle = supportTitle;
    this.userTransferTitle = userTransferTitle;
    this.yearText = yearText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with attachToRoot false, then adds the view manually when attachToParent is true. In
   * that case parent must be non-null, or addView throws NullPointerException.
   */
  @NonNull
  public static HelpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HelpBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    // The labeled block is an early exit: each null lookup breaks out with id naming the view that
    // failed, and only a complete pass reaches the constructor call.
    missingId: {
      id = R.id.blUserTransferTooltip;
      View userTransferTooltip = ViewBindings.findChildViewById(rootView, id);
      if (userTransferTooltip == null) {
        break missingId;
      }
      // The included layout is wrapped only after its view is confirmed non-null, so the nested
      // bind always gets a found view.
      TooltipBubbleBinding binding_userTransferTooltip = TooltipBubbleBinding.bind(userTransferTooltip);

      id = R.id.blUserTransferTooltipNew;
      View userTransferTooltipNew = ViewBindings.findChildViewById(rootView, id);
      if (userTransferTooltipNew == null) {
        break missingId;
      }
      TooltipBubbleBinding binding_userTransferTooltipNew = TooltipBubbleBinding.bind(userTransferTooltipNew);

      // This cast comes after the two tooltip lookups. A root of the wrong type therefore fails
      // with ClassCastException only if both tooltips were found.
      FrameLayout rootLayout = (FrameLayout) rootView;

      id = R.id.ivUserTransfer;
      AppCompatImageView userTransferIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (userTransferIcon == null) {
        break missingId;
      }

      // appInfo and appInfoNew come from two different ids but share one binding type, so each
      // gets its own VersionInfoBinding instance.
      id = R.id.llAppInfo;
      View appInfo = ViewBindings.findChildViewById(rootView, id);
      if (appInfo == null) {
        break missingId;
      }
      VersionInfoBinding binding_appInfo = VersionInfoBinding.bind(appInfo);

      id = R.id.llAppInfoNew;
      View appInfoNew = ViewBindings.findChildViewById(rootView, id);
      if (appInfoNew == null) {
        break missingId;
      }
      VersionInfoBinding binding_appInfoNew = VersionInfoBinding.bind(appInfoNew);

      id = R.id.llAppRate;
      ForegroundLinearLayout appRateButton = (ForegroundLinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (appRateButton == null) {
        break missingId;
      }

      id = R.id.llChat;
      ForegroundLinearLayout chatButton = (ForegroundLinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (chatButton == null) {
        break missingId;
      }

      id = R.id.llGuarantee;
      ForegroundLinearLayout guaranteeButton = (ForegroundLinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (guaranteeButton == null) {
        break missingId;
      }

      id = R.id.llPrivacyPolicy;
      ForegroundLinearLayout privacyPolicyButton = (ForegroundLinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicyButton == null) {
        break missingId;
      }

      id = R.id.llShare;
      ForegroundLinearLayout shareButton = (ForegroundLinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      id = R.id.llSupport;
      ForegroundLinearLayout supportButton = (ForegroundLinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (supportButton == null) {
        break missingId;
      }

      id = R.id.llUserAgreement;
      ForegroundLinearLayout userAgreementButton = (ForegroundLinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (userAgreementButton == null) {
        break missingId;
      }

      id = R.id.llUserTransfer;
      ForegroundLinearLayout userTransferButton = (ForegroundLinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (userTransferButton == null) {
        break missingId;
      }

      id = R.id.ratingBar;
      AppCompatRatingBar ratingBar = (AppCompatRatingBar) ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      // mainContent is cast to ScrollView. A view of another type under svMainContent throws
      // ClassCastException rather than the missing-view error.
      id = R.id.svMainContent;
      ScrollView mainContent = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (mainContent == null) {
        break missingId;
      }

      // The toolbar is an included layout, so it is bound through ToolbarBinding instead of being
      // cast to a widget class.
      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      id = R.id.tvChatBadge;
      AppCompatTextView chatBadge = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (chatBadge == null) {
        break missingId;
      }

      id = R.id.tvSupportTitle;
      AppCompatTextView supportTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (supportTitle == null) {
        break missingId;
      }

      id = R.id.tvUserTransferTitle;
      AppCompatTextView userTransferTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (userTransferTitle == null) {
        break missingId;
      }

      id = R.id.tvYear;
      AppCompatTextView yearText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (yearText == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter list, not the lookup order above. For
      // example, rootLayout is obtained third, after the tooltips, but sits fourth in this call.
      // Reordering either list needs the other checked, because neighbouring parameters of the
      // same type would still compile if swapped.
      return new HelpBinding((FrameLayout) rootView, binding_userTransferTooltip,
          binding_userTransferTooltipNew, rootLayout, userTransferIcon, binding_appInfo,
          binding_appInfoNew, appRateButton, chatButton, guaranteeButton, privacyPolicyButton,
          shareButton, supportButton, userAgreementButton, userTransferButton, ratingBar,
          mainContent, binding_toolbar, chatBadge, supportTitle, userTransferTitle, yearText);
    }
    // getResourceName gives the id's package:type/entry name for the message, so a missing tvYear
    // is reported by that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
