/*
 * Binds a Completable's lifecycle to loading UI through ErrorHandler: onStart shows loading,
 * onComplete runs the subclass hook onLoadingStarted and then hides loading, and onError
 * delegates.
 */
package app.loading

import io.reactivex.observers.DisposableCompletableObserver

abstract class BaseErrorPresenter(view: () -> MvpView2) : DisposableCompletableObserver() {

    private val viewHelper = ErrorHandler(view)

    abstract fun onLoadingStarted()

    override fun onError(throwable: Throwable) {
        viewHelper.handleError(throwable)
    }

    override fun onComplete() {
        onLoadingStarted()
        viewHelper.finishLoading()
    }

    override fun onStart() {
        viewHelper.startLoading()
    }
}
