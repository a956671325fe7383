/*
 * Single counterpart of BaseErrorPresenter: onStart shows loading, onSuccess hands the value to
 * onDataLoaded before hiding loading, and any error goes to ErrorHandler.handleError.
 */
package app.loading

import io.reactivex.observers.DisposableSingleObserver

abstract class BaseSuccessPresenter<T : Any>(view: () -> MvpView2) : DisposableSingleObserver<T>() {

    private val viewHelper = ErrorHandler(view)

    abstract fun onDataLoaded(data: T)

    override fun onError(throwable: Throwable) {
        viewHelper.handleError(throwable)
    }

    override fun onSuccess(data: T) {
        onDataLoaded(data)
        viewHelper.finishLoading()
    }

    override fun onStart() {
        viewHelper.startLoading()
    }
}
