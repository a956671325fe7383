/*
 * Supplies a new CarInfoViewState as the Moxy view state for the engine power presenter's
 * commands.
 */
package ru.syredex.android.policy.choose.car.info.enginepower

import carenginepower.CarInfoViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

open class `ChooseCarEnginePowerPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> = CarInfoViewState()
}
