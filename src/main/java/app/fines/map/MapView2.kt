/*
 * Moxy view contract for the map screen; strategies decide which commands are replayed when a view
 * reattaches.
 */
package app.fines.map

import com.google.android.gms.maps.model.LatLng
import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

/**
 * OneExecution is the default for unannotated methods here: moveCamera, addMarker and goBack run
 * once and are not replayed.
 */
@OneExecution
interface MapView2 : MvpView {

    /**
     * AddToEndSingle keeps only the latest call of this method and replays it to a reattached
     * view.
     */
    @AddToEndSingle
    fun initMap()

    @AddToEndSingle
    fun setTitle(title: String?)

    fun moveCamera(location: LatLng, zoom: Float)

    fun addMarker(location: LatLng)

    fun goBack()
}
