package observers

import app.loading.MvpView2

/**
 * A view that shows a loading state, then its content or an error: the MvpView2 that
 * BasePresenter's builders drive.
 */
typealias ResultView = MvpView2
