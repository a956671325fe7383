/*
 * Presenter for the fine map. readArguments takes the fine from "extra_fine". onFirstViewAttach
 * initialises the map, sets the title to the owner's display name and logs a screen event, and
 * onMapReady places a marker and moves the camera. readArguments should run before the first
 * attach, or the title is null and onMapReady does nothing.
 */
package ru.syredex.android.fines.details.map

import android.os.Bundle
import app.fines.map.MapView2
import analytics2.EventTracker
import ru.syredex.android.common.entities.Fine
import ru.syredex.android.common.mvp.BasePresenter
import ru.rosinsurances.android.R

/**
 * Presenter для экрана карты.
 */
class MapPresenter(
    private val analyticsManager: EventTracker,
) : BasePresenter<MapView2>() {

    private var fine: Fine? = null

    override fun onFirstViewAttach() {
        viewState.initMap()
        viewState.setTitle(fine?.ownerDisplayName)

        trackScreenOpened()
    }

    fun readArguments(arguments: Bundle) {
        fine = arguments.getParcelable("extra_fine")
    }

    fun onMapReady() {
        fine?.let {
            showMarker(it)
            updateCamera(it)
        }
    }

    fun onBackClicked() {
        viewState.goBack()
    }

    private fun showMarker(fine: Fine) {
        // A marker appears only for the fine's own coordinates, never for the GIBDD fallback.
        fine.coordinates?.let(viewState::addMarker)
    }

    /**
     * With coordinates present, the camera uses them at zoom 16. Without them, it uses
     * gibddCoordinates at zoom 11. If both are null, the camera stays put.
     */
    private fun updateCamera(fine: Fine) {
        val useGibdd = fine.coordinates == null
        val coordinates = (if (useGibdd) fine.gibddCoordinates else fine.coordinates) ?: return
        val zoom = if (useGibdd) 11f else 16f
        viewState.moveCamera(coordinates, zoom)
    }

    private fun trackScreenOpened() {
        analyticsManager.emit(R.string.event_fine_details_map_screen)
    }

    companion object
}
