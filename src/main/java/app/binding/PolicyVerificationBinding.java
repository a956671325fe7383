/*
 * Holds typed references to the fragment_policy_verification layout. Its ConstraintLayout root
 * contains a toolbar, two guidelines, an info block, a progress indicator, an offers list, several
 * texts and an included error banner. inflate creates the tree and passes it to bind. bind walks
 * thirteen required ids in a fixed order, wraps the included banner in its own BannerErrorBinding,
 * and builds the object only if every lookup succeeds. Otherwise it throws a NullPointerException
 * naming the first absent id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.progressindicator.CircularProgressIndicator;

import ru.rosinsurances.android.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PolicyVerificationBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Binding of the included layout with id clBannerError; that layout's child views are reached
     * through this object.
     */
    @NonNull
    public final BannerErrorBinding bannerError;

    /**
     * Bound from id endGuideLine, with a capital L. startGuideline below is bound from an id with
     * a lowercase l, so the two ids are not spelled alike.
     */
    @NonNull
    public final Guideline endGuideline;

    @NonNull
    public final LinearLayout infoLayout;

    /**
     * Bound from id progressBarCircle. The type is the Material CircularProgressIndicator, so the
     * cast in bind fails if the layout declares another progress view under that id.
     */
    @NonNull
    public final CircularProgressIndicator progressIndicator;

    @NonNull
    public final RecyclerView rvOffers;

    @NonNull
    public final Guideline startGuideline;

    @NonNull
    public final Toolbar toolbar;

    /**
     * The text fields map to ids with a tv prefix: countTimerText to tvCountTimer,
     * infoSubtitleText to tvInfoSubTitle, subtitleText to tvSubTitle, and so on.
     */
    @NonNull
    public final AppCompatTextView countTimerText;

    @NonNull
    public final AppCompatTextView infoSubtitleText;

    @NonNull
    public final AppCompatTextView infoTitleText;

    @NonNull
    public final AppCompatTextView otherOffersText;

    @NonNull
    public final AppCompatTextView subtitleText;

    @NonNull
    public final AppCompatTextView titleText;

    /**
     * Private: only bind creates instances, after every lookup has succeeded, so each argument is
     * non-null. Keep the parameter order in step with the call in bind, since the six
     * AppCompatTextView parameters would accept a swapped order without a compile error.
     */
    private PolicyVerificationBinding(@NonNull final ConstraintLayout rootView,
            @NonNull final BannerErrorBinding bannerError, @NonNull final Guideline endGuideline,
            @NonNull final LinearLayout infoLayout,
            @NonNull final CircularProgressIndicator progressIndicator,
            @NonNull final RecyclerView rvOffers, @NonNull final Guideline startGuideline,
            @NonNull final Toolbar toolbar, @NonNull final AppCompatTextView countTimerText,
            @NonNull final AppCompatTextView infoSubtitleText,
            @NonNull final AppCompatTextView infoTitleText,
            @NonNull final AppCompatTextView otherOffersText,
            @NonNull final AppCompatTextView subtitleText,
            @NonNull final AppCompatTextView titleText) {
        this.rootView = rootView;
        this.bannerError = bannerError;
        this.endGuideline = endGuideline;
        this.infoLayout = infoLayout;
        this.progressIndicator = progressIndicator;
        this.rvOffers = rvOffers;
        this.startGuideline = startGuideline;
        this.toolbar = toolbar;
        this.countTimerText = countTimerText;
        this.infoSubtitleText = infoSubtitleText;
        this.infoTitleText = infoTitleText;
        this.otherOffersText = otherOffersText;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PolicyVerificationBinding inflate(@NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent, final boolean attachToParent) {
        // Passing false keeps the returned view as the layout root; parent only supplies layout
        // params until the root is added explicitly below, which needs a non-null parent.
        final View root = inflater.inflate(R.layout.fragment_policy_verification, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PolicyVerificationBinding bind(@NonNull final View rootView) {
        // Leaves the block with the id of the first required child view that is missing.
        int id;
        missingId: {
            // Each id assignment comes before its lookup, so a break leaves id set to the failing
            // lookup.
            id = R.id.clBannerError;
            View clBannerError = ViewBindings.findChildViewById(rootView, id);
            if (clBannerError == null) {
                break missingId;
            }
            // Converts the banner's root view into its nested binding before moving on. An
            // exception thrown inside BannerErrorBinding.bind passes straight out of this method.
            BannerErrorBinding bannerError = BannerErrorBinding.bind(clBannerError);

            id = R.id.endGuideLine;
            Guideline endGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
            if (endGuideline == null) {
                break missingId;
            }

            id = R.id.llInfo;
            LinearLayout infoLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (infoLayout == null) {
                break missingId;
            }

            id = R.id.progressBarCircle;
            // A view of the wrong widget type throws ClassCastException here rather than the
            // missing-view error, because the null check only covers absence.
            CircularProgressIndicator progressIndicator = (CircularProgressIndicator) ViewBindings.findChildViewById(rootView, id);
            if (progressIndicator == null) {
                break missingId;
            }

            id = R.id.rvOffers;
            RecyclerView rvOffers = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (rvOffers == null) {
                break missingId;
            }

            id = R.id.startGuideline;
            Guideline startGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
            if (startGuideline == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.tvCountTimer;
            AppCompatTextView tvCountTimer = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvCountTimer == null) {
                break missingId;
            }

            id = R.id.tvInfoSubTitle;
            AppCompatTextView tvInfoSubTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvInfoSubTitle == null) {
                break missingId;
            }

            id = R.id.tvInfoTitle;
            AppCompatTextView tvInfoTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvInfoTitle == null) {
                break missingId;
            }

            id = R.id.tvOtherOffers;
            AppCompatTextView tvOtherOffers = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvOtherOffers == null) {
                break missingId;
            }

            id = R.id.tvSubTitle;
            AppCompatTextView tvSubTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvSubTitle == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            AppCompatTextView tvTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // Reachable only when all thirteen lookups passed; the root cast requires a
            // ConstraintLayout.
            return new PolicyVerificationBinding((ConstraintLayout) rootView, bannerError,
                    endGuideline, infoLayout, progressIndicator, rvOffers, startGuideline, toolbar,
                    tvCountTimer, tvInfoSubTitle, tvInfoTitle, tvOtherOffers, tvSubTitle,
                    tvTitle);
        }
        // Turns the numeric id into its resource name for the message, such as a name ending in
        // id/tvOtherOffers.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
