/*
 * Gives Moxy a new MapViewState for MapPresenter, which holds commands for the attached views.
 */
package ru.syredex.android.fines.details.map

import app.fines.map.MapViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

/**
 * View State Provider для [MapPresenter].
 */
open class `MapPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = MapViewState()
}
