/*
 * Supplies a new SearchViewState as the Moxy view state for the brand presenter's view commands.
 */
package ru.syredex.android.policy.choose.car.info.brand

import app.policy.brand.SearchViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

open class `ChooseCarBrandPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> = SearchViewState()
}
