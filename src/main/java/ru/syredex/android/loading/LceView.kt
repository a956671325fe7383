package ru.syredex.android.loading

import android.os.Bundle
import moxy.MvpView

/**
 * A view that shows loading, content or an error; BasePresenter's builders drive it.
 */
interface LceView : MvpView {

    fun showLoading()

    fun showContent()

    fun showError(args: Bundle)
}
