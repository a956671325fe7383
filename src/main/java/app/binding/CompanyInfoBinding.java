/*
 * Gives typed access to a layout under a LinearLayout root. It holds a scroll view, an included
 * toolbar, six case texts, six dot images, two plain dividers, and payment and rating title and
 * description texts. inflate creates the tree and calls bind. bind resolves all twenty-three
 * children by id, wraps the toolbar in its own binding, and either returns a fully set instance or
 * throws naming the first missing id. Fields are final, so an instance never points at a different
 * view after construction.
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
import androidx.core.widget.NestedScrollView;

import ru.rosinsurances.android.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/** Binding for the dialog_company_info layout. */
public final class CompanyInfoBinding implements ViewBinding {
  /**
   * Private and exposed through getRoot. bind casts the passed view to LinearLayout for it, so a
   * root of another type fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NestedScrollView contentScroll;

  /**
   * Holds the nested binding that bind builds from the view found under id toolbar, not that view
   * itself.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  /**
   * The six case text fields and six dot fields are each separate lookups, and none is optional.
   * Removing any one of these ids from the layout makes bind throw.
   */
  @NonNull
  public final AppCompatTextView caseFifthText;

  @NonNull
  public final AppCompatTextView caseFirstText;

  @NonNull
  public final AppCompatTextView caseFourthText;

  @NonNull
  public final AppCompatTextView caseSecondText;

  @NonNull
  public final AppCompatTextView caseSixthText;

  @NonNull
  public final AppCompatTextView caseThirdText;

  /**
   * Typed as a plain View because bind does no cast for it; only its presence is checked.
   */
  @NonNull
  public final View paymentLevelDivider;

  @NonNull
  public final AppCompatTextView paymentCancelTitle;

  @NonNull
  public final AppCompatTextView paymentDenialsDescription;

  @NonNull
  public final AppCompatTextView paymentDenialsResume;

  @NonNull
  public final AppCompatTextView paymentLevelDescription;

  @NonNull
  public final AppCompatTextView paymentLevelTitle;

  /**
   * Like paymentLevelDivider, kept as a View with no cast, so a view of any class under this id is
   * accepted.
   */
  @NonNull
  public final View ratingDivider;

  @NonNull
  public final AppCompatTextView ratingRaexDescription;

  @NonNull
  public final AppCompatTextView ratingRaexTitle;

  @NonNull
  public final AppCompatImageView dotFifth;

  @NonNull
  public final AppCompatImageView dotFirst;

  @NonNull
  public final AppCompatImageView dotFourth;

  @NonNull
  public final AppCompatImageView dotSecond;

  @NonNull
  public final AppCompatImageView dotSixth;

  @NonNull
  public final AppCompatImageView dotThird;

  /**
   * Parameter order follows the field list, not the lookup order in bind, so the call at the end
   * of bind matches each local by position. Swapping two arguments of the same type would still
   * compile but wire the wrong view.
   */
  private CompanyInfoBinding(
      @NonNull LinearLayout rootView,
      @NonNull NestedScrollView contentScroll,
      @NonNull ToolbarBinding toolbar,
      @NonNull AppCompatTextView caseFifthText,
      @NonNull AppCompatTextView caseFirstText,
      @NonNull AppCompatTextView caseFourthText,
      @NonNull AppCompatTextView caseSecondText,
      @NonNull AppCompatTextView caseSixthText,
      @NonNull AppCompatTextView caseThirdText,
      @NonNull View paymentLevelDivider,
      @NonNull AppCompatTextView paymentCancelTitle,
      @NonNull AppCompatTextView paymentDenialsDescription,
      @NonNull AppCompatTextView paymentDenialsResume,
      @NonNull AppCompatTextView paymentLevelDescription,
      @NonNull AppCompatTextView paymentLevelTitle,
      @NonNull View ratingDivider,
      @NonNull AppCompatTextView ratingRaexDescription,
      @NonNull AppCompatTextView ratingRaexTitle,
      @NonNull AppCompatImageView dotFifth,
      @NonNull AppCompatImageView dotFirst,
      @NonNull AppCompatImageView dotFourth,
      @NonNull AppCompatImageView dotSecond,
      @NonNull AppCompatImageView dotSixth,
      @NonNull AppCompatImageView dotThird
  ) {
    this.rootView = rootView;
    this.contentScroll = contentScroll;
    this.toolbar = toolbar;
    this.caseFifthText = caseFifthText;
    this.caseFirstText = caseFirstText;
    this.caseFourthText = caseFourthText;
    this.caseSecondText = caseSecondText;
    this.caseSixthText = caseSixthText;
    this.caseThirdText = caseThirdText;
    this.paymentLevelDivider = paymentLevelDivider;
    this.paymentCancelTitle = paymentCancelTitle;
    this.paymentDenialsDescription = paymentDenialsDescription;
    this.paymentDenialsResume = paymentDenialsResume;
    this.paymentLevelDescription = paymentLevelDescription;
    this.paymentLevelTitle = paymentLevelTitle;
    this.ratingDivider = ratingDivider;
    this.ratingRaexDescription = ratingRaexDescription;
    this.ratingRaexTitle = ratingRaexTitle;
    this.dotFifth = dotFifth;
    this.dotFirst = dotFirst;
    this.dotFourth = dotFourth;
    this.dotSecond = dotSecond;
    this.dotSixth = dotSixth;
    this.dotThird = dotThird;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CompanyInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false gives the root its layout parameters from parent.
    // Attaching is left to the addView call below, which runs only when requested.
    View root = inflater.inflate(R.layout.dialog_company_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind throws for a layout missing any required id, and it runs whether or not the root was
    // added to parent.
    return bind(root);
  }

  @NonNull
  public static CompanyInfoBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in id-name order: dividers, dots, scroll view, toolbar, then texts. The first
    // null breaks out with id still set. For example, if ivDotThird and tvCaseFirst are both
    // absent, only ivDotThird is reported.
    missingId: {
      id = R.id.dividerPaymentLevel;
      View paymentLevelDivider = ViewBindings.findChildViewById(rootView, id);
      if (paymentLevelDivider == null) {
        break missingId;
      }

      id = R.id.dividerRating;
      View ratingDivider = ViewBindings.findChildViewById(rootView, id);
      if (ratingDivider == null) {
        break missingId;
      }

      id = R.id.ivDotFifth;
      AppCompatImageView dotFifth = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (dotFifth == null) {
        break missingId;
      }

      id = R.id.ivDotFirst;
      AppCompatImageView dotFirst = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (dotFirst == null) {
        break missingId;
      }

      id = R.id.ivDotFourth;
      AppCompatImageView dotFourth = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (dotFourth == null) {
        break missingId;
      }

      id = R.id.ivDotSecond;
      AppCompatImageView dotSecond = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (dotSecond == null) {
        break missingId;
      }

      id = R.id.ivDotSixth;
      AppCompatImageView dotSixth = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (dotSixth == null) {
        break missingId;
      }

      id = R.id.ivDotThird;
      AppCompatImageView dotThird = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (dotThird == null) {
        break missingId;
      }

      id = R.id.nsvContent;
      // The scroll view is cast to NestedScrollView. A view of another class under this id throws
      // ClassCastException instead of reaching the missing-id message.
      NestedScrollView contentScroll = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (contentScroll == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // The toolbar is first found as a plain View, so its presence is checked like the others
      // before it is handed to the nested binding.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Called only after the null check, so it never receives null. Any exception it raises
      // passes straight out of bind, before the remaining text lookups run.
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      id = R.id.tvCaseFifth;
      AppCompatTextView caseFifthText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (caseFifthText == null) {
        break missingId;
      }

      id = R.id.tvCaseFirst;
      AppCompatTextView caseFirstText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (caseFirstText == null) {
        break missingId;
      }

      id = R.id.tvCaseFourth;
      AppCompatTextView caseFourthText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (caseFourthText == null) {
        break missingId;
      }

      id = R.id.tvCaseSecond;
      AppCompatTextView caseSecondText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (caseSecondText == null) {
        break missingId;
      }

      id = R.id.tvCaseSixth;
      AppCompatTextView caseSixthText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (caseSixthText == null) {
        break missingId;
      }

      id = R.id.tvCaseThird;
      AppCompatTextView caseThirdText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (caseThirdText == null) {
        break missingId;
      }

      id = R.id.tvPaymentCancelTitle;
      AppCompatTextView paymentCancelTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (paymentCancelTitle == null) {
        break missingId;
      }

      id = R.id.tvPaymentDenialsDescription;
      AppCompatTextView paymentDenialsDescription = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (paymentDenialsDescription == null) {
        break missingId;
      }

      id = R.id.tvPaymentDenialsResume;
      AppCompatTextView paymentDenialsResume = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (paymentDenialsResume == null) {
        break missingId;
      }

      id = R.id.tvPaymentLevelDescription;
      AppCompatTextView paymentLevelDescription = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (paymentLevelDescription == null) {
        break missingId;
      }

      id = R.id.tvPaymentLevelTitle;
      AppCompatTextView paymentLevelTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (paymentLevelTitle == null) {
        break missingId;
      }

      id = R.id.tvRatingRaexDescription;
      AppCompatTextView ratingRaexDescription = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (ratingRaexDescription == null) {
        break missingId;
      }

      id = R.id.tvRatingRaexTitle;
      AppCompatTextView ratingRaexTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (ratingRaexTitle == null) {
        break missingId;
      }

      // Reached only after all twenty-three lookups succeed. The root cast is the last step here
      // that can fail.
      return new CompanyInfoBinding((LinearLayout) rootView, contentScroll, binding_toolbar,
          caseFifthText, caseFirstText, caseFourthText, caseSecondText, caseSixthText,
          caseThirdText, paymentLevelDivider, paymentCancelTitle, paymentDenialsDescription,
          paymentDenialsResume, paymentLevelDescription, paymentLevelTitle, ratingDivider,
          ratingRaexDescription, ratingRaexTitle, dotFifth, dotFirst, dotFourth, dotSecond,
          dotSixth, dotThird);
    }
    // getResourceName gives the full package:id/entry form of the id that broke, so the message
    // names the exact view. For example, it ends in id/tvRatingRaexTitle when only that text is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
