package app.loading

import io.reactivex.observers.DisposableSingleObserver

/**
 * The subclass handles the value in onSuccess; failures go to the view through [ErrorHandler].
 */
abstract class BaseSuccessObserver<T : Any>(view: () -> MvpView2) : DisposableSingleObserver<T>() {

    private val viewHelper = ErrorHandler(view)

    override fun onError(throwable: Throwable) {
        viewHelper.handleError(throwable)
    }
}
