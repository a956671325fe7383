package app.loading;

import android.os.Bundle;

import moxy.MvpView;

/**
 * A view with loading, content and error states. Written in Java so that the default
 * hideLoading() is a real interface default for the generated Java view states.
 */
public interface MvpView2 extends MvpView {

    void showLoading();

    void showContent();

    void showError(Bundle bundle);

    /** Leaving the loading state shows the content. */
    default void hideLoading() {
        showContent();
    }
}
