/*
 * Shows one map location from a MapViewObject in a MapView, with a progress bar that fades out
 * before the map fades in on the first load. The holder drives the MapView's lifecycle: it creates
 * the view at bind, resumes it on attach, and pauses and clears it on detach. The GoogleMap
 * arrives asynchronously and is kept so that detach can clear it.
 */
package zennero

import android.animation.AnimatorSet
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import com.google.android.gms.maps.MapView
import ui.recycler.delegate.LayoutItemDelegate
import ru.rosinsurances.android.R
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapsInitializer

class MapItemViewHolder(parent: ViewGroup) : LayoutItemDelegate(parent) {

    private val layoutId = R.layout.item_fine_details_map_item

    private val mapView = findView<MapView>(R.id.mvMap)
    private val progressBar = findView<ProgressBar>(R.id.pbLoading)

    /**
     * The progress bar fades out over 160 ms, then the map fades in over 320 ms. The start alphas
     * are read once, when the holder is created.
     */
    private val animatorSet = AnimatorSet().apply {
        play(createFadeAnimator(progressBar.alpha, 0F, progressBar, 160L))
            .before(createFadeAnimator(mapView.alpha, 1F, mapView, 320L))
    }

    private var googleMap: GoogleMap? = null

    override val layoutRes: Int
        get() = layoutId

    override fun bind(item: Any) {
        item as MapViewObject
        // An item whose animation has already run shows the map at once and skips the fade.
        if (item.isSelected) {
            mapView.alpha = 1F
            progressBar.visibility = View.GONE
        }
        mapView.onCreate(null)
        mapView.getMapAsync { googleMap -> onMapReady(this, item, googleMap) }
    }

    override fun onAttached(position: Int) {
        animatorSet.cancel()
        // Resumed here, not at bind, so each resume pairs with the pause in onDetached.
        mapView.onResume()
    }

    override fun onDetached(position: Int) {
        mapView.onPause()
        googleMap?.run {
            clear()
            // map type "none"
            mapType = GoogleMap.MAP_TYPE_NONE
        }
    }

    companion object {
        private fun onMapReady(holder: MapItemViewHolder, item: MapViewObject, googleMap: GoogleMap) {
            // Stored before setup so onDetached can clear the map; until this callback runs,
            // detach only pauses the MapView.
            holder.googleMap = googleMap
            MapsInitializer.initialize(holder.context)
            googleMap.bindMap(
                holder.context,
                item,
                holder.listener,
                holder.animatorSet
            )
        }
    }
}
