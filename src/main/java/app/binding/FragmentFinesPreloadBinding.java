/*
 * Maps the fragment_fines_preload layout onto three typed fields: an animation view and two text
 * views. inflate builds the tree without attaching it, attaches it only when asked, and then binds
 * it. bind stops at the first child ID it cannot find and throws with that ID's resource name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;

import ru.rosinsurances.android.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentFinesPreloadBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final LottieAnimationView lvAnimation;
    public final AppCompatTextView tvSubtitle;
    public final AppCompatTextView tvTitle;

    private FragmentFinesPreloadBinding(ConstraintLayout rootView, LottieAnimationView lottieAnimationView, AppCompatTextView subtitleView, AppCompatTextView titleView) {
        this.rootView = rootView;
        this.lvAnimation = lottieAnimationView;
        this.tvSubtitle = subtitleView;
        this.tvTitle = titleView;
    }

    public static FragmentFinesPreloadBinding bind(View view) {
        // Lookups run in the order lvAnimation, tvSubtitle, tvTitle. i tracks the current ID, so
        // the error names the first missing one.
        int i = R.id.lvAnimation;
        LottieAnimationView lottieAnimationView = (LottieAnimationView) ViewBindings.findChildViewById(view, i);
        if (lottieAnimationView != null) {
            i = R.id.tvSubtitle;
            AppCompatTextView subtitleView = (AppCompatTextView) ViewBindings.findChildViewById(view, i);
            if (subtitleView != null) {
                i = R.id.tvTitle;
                AppCompatTextView titleView = (AppCompatTextView) ViewBindings.findChildViewById(view, i);
                if (titleView != null) {
                    // This point is reached only when all three lookups found a view. The root
                    // must be a ConstraintLayout, or the cast throws.
                    return new FragmentFinesPreloadBinding((ConstraintLayout) view, lottieAnimationView, subtitleView, titleView);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * When attachToParent is true, viewGroup must not be null. The inflater is always called with
     * false, so the layout root, not the parent, is what gets bound.
     */
    public static FragmentFinesPreloadBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.fragment_fines_preload, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
