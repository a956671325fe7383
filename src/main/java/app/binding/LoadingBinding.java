/*
 * Binds a view whose root LinearLayout is itself downloadPolicyProgress, so both fields refer to
 * one object and no child lookup happens. There is no inflate; PolicyOffersBinding gets an
 * instance by calling bind on a view it found.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class LoadingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout downloadPolicyProgress;

  private LoadingBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout downloadPolicyProgress) {
    this.rootView = rootView;
    this.downloadPolicyProgress = downloadPolicyProgress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
      // A view that is not a LinearLayout throws ClassCastException here.
      LinearLayout downloadPolicyProgress = (LinearLayout) rootView;

      return new LoadingBinding((LinearLayout) rootView, downloadPolicyProgress);
  }
}
