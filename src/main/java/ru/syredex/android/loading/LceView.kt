package ru.syredex.android.loading

import app.loading.MvpView2

/**
 * A view that shows loading, content or an error; BasePresenter's builders drive it. It is the
 * MvpView2 that the screens' views extend.
 */
typealias LceView = MvpView2
