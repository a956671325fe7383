/*
 * Shows a Google map in a Moxy view driven by a presenter that the app component supplies and that
 * is fed this fragment's arguments. When initMap runs, it asks the child SupportMapFragment for
 * the map asynchronously. onMapReady stores the map and then notifies the presenter. Until then
 * googleMap is null, so moveCamera and addMarker do nothing. The toolbar's navigation button
 * reports to the presenter, and goBack hands the back press to the activity.
 */
package app.fines.map

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.os.bundleOf
import app.binding.MapFragmentBinding
import basefragment.BaseViewBindingFragment
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import moxy.ktx.moxyPresenter
import ru.syredex.android.common.app.App
import ru.syredex.android.fines.details.map.MapPresenter
import ru.rosinsurances.android.R

class MapFragment : BaseViewBindingFragment<MapFragmentBinding>(), MapView2, OnMapReadyCallback {

    private var googleMap: GoogleMap? = null

    /**
     * Created lazily through moxyPresenter; missing fragment arguments are replaced by an empty
     * bundle, so readArguments always receives a non-null Bundle.
     */
    private val presenter: MapPresenter by moxyPresenter {
        App.appComponent.getMapPresenter()
            .apply { readArguments(arguments ?: bundleOf()) }
    }

    override fun initMap() {
        (childFragmentManager.findFragmentById(R.id.map) as SupportMapFragment).getMapAsync(this)
    }

    /**
     * The map is stored before the presenter is told, so any camera or marker call it makes in
     * response already finds a non-null map.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        this.googleMap = googleMap
        presenter.onMapReady()
    }

    override fun addMarker(location: LatLng) {
        // The safe call makes this a silent no-op if it arrives before onMapReady.
        googleMap?.addMarker(
            MarkerOptions().position(location)
                // drawable resource of the marker icon
                .icon(BitmapDescriptorFactory.fromResource(2131231072))
        )
    }

    override fun onViewReady() {
        binding.toolbar.setNavigationOnClickListener { presenter.onBackClicked() }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        MapFragmentBinding.inflate(inflater, container, false)

    override fun moveCamera(location: LatLng, zoom: Float) {
        googleMap?.moveCamera(
            CameraUpdateFactory.newLatLngZoom(
                location,
                zoom
            )
        )
    }

    override fun setTitle(title: String?) {
        binding.toolbar.title = title
    }

    override fun goBack() {
        // requireActivity throws if the fragment is no longer attached to an activity.
        requireActivity().onBackPressed()
    }
}
