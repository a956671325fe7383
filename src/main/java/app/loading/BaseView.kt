package app.loading

/**
 * A screen with the loading, content and error states of [MvpView2].
 */
interface BaseView : MvpView2
