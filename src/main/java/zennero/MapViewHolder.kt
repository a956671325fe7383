/*
 * The same map row as MapItemViewHolder, but bound to a different layout and calling onCreate
 * before the already-shown check. On the first map load the progress bar fades out and the map
 * fades in; later binds of the same MapViewObject show the map directly. The GoogleMap from the
 * async callback is kept so detach can clear the markers and blank the map type.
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

class MapViewHolder(parent: ViewGroup) : LayoutItemDelegate(parent) {

    private val layoutId = R.layout.item_fine_details_map

    private val mapView = findView<MapView>(R.id.mvMap)
    private val progressBar = findView<ProgressBar>(R.id.pbLoading)

    /**
     * Started only from startAnimationIfNeeded, and onAttached cancels any run still in progress.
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
        mapView.onCreate(null)
        if (item.isSelected) {
            mapView.alpha = 1F
            progressBar.visibility = View.GONE
        }
        mapView.getMapAsync { googleMap -> onMapReady(this, item, googleMap) }
    }

    override fun onAttached(position: Int) {
        animatorSet.cancel()
        // Resumed here, not at bind, so each resume pairs with the pause in onDetached, also for a
        // holder that comes back from the cache without a new bind.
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
        private fun onMapReady(holder: MapViewHolder, item: MapViewObject, googleMap: GoogleMap) {
            // Kept for onDetached, and null until the first async callback, so a detach before
            // then only pauses the MapView.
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
