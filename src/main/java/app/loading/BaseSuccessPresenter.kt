package app.loading

abstract class BaseSuccessPresenter<T>(view: () -> MvpView2) : r9.c_2<T>() {

    private val viewHelper = ErrorHandler(view)

    abstract fun onDataLoaded(data: T)

    override fun onError(throwable: Throwable) {
        viewHelper.handleError(throwable)
    }

    /**
     * Data goes to the subclass before loading hides. Failures hide it in handleError instead.
     */
    override fun onSuccess(data: T) {
        onDataLoaded(data)
        viewHelper.finishLoading()
    }

    override fun a() {
        viewHelper.startLoading()
    }
}
