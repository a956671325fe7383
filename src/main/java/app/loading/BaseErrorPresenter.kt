package app.loading

/**
 * The view is a provider, so every call reaches whatever view is current.
 */
abstract class BaseErrorPresenter(view: () -> MvpView2) : r9.a_2() {

    private val viewHelper = ErrorHandler(view)

    abstract fun onLoadingStarted()

    override fun onError(throwable: Throwable) {
        viewHelper.handleError(throwable)
    }

    /**
     * The subclass hook runs before the loading indicator is hidden.
     */
    override fun a() {
        onLoadingStarted()
        viewHelper.finishLoading()
    }

    override fun c() {
        viewHelper.startLoading()
    }
}
