/*
 * Shared helpers for the map rows: a fade animator that also switches the view's visibility, and a
 * GoogleMap setup. The setup turns off gestures, places one marker, sends taps to a listener and
 * starts a fade animation once the map has loaded. The holders build an AnimatorSet from
 * createFadeAnimator and pass it to bindMap. bindMap starts that set only the first time the map
 * for a given MapViewObject finishes loading.
 */
package zennero

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import app.util.getDrawableCompat

/**
 * Visibility changes only at the ends of the animation: a target of 1 makes the view visible at
 * the start, and a target of 0 sets it to GONE at the end. Any other target changes only the
 * alpha.
 */
fun createFadeAnimator(from: Float, to: Float, view: View, duration: Long): Animator {
    val alphaAnimator = ValueAnimator.ofFloat(from, to).apply {
        interpolator = AccelerateDecelerateInterpolator()
        this.duration = duration
    }

    alphaAnimator.addListener(object : Animator.AnimatorListener {

        override fun onAnimationStart(animation: Animator) {
            if (to == 1F) {
                view.visibility = View.VISIBLE
            }
        }

        override fun onAnimationRepeat(animation: Animator) {
        }

        override fun onAnimationEnd(animation: Animator) {
        }

        override fun onAnimationCancel(animation: Animator) {
        }
    })

    alphaAnimator.addListener(object : Animator.AnimatorListener {

        override fun onAnimationStart(animation: Animator) {
        }

        override fun onAnimationRepeat(animation: Animator) {
        }

        override fun onAnimationEnd(animation: Animator) {
            if (to == 0F) {
                view.visibility = View.GONE
            }
        }

        override fun onAnimationCancel(animation: Animator) {
        }
    })

    // The view's alpha follows the animated value on every frame, and the from value is fixed when
    // the animator is built, not when it starts.
    alphaAnimator.addUpdateListener { animation ->
        view.alpha = animation.animatedValue as Float
    }

    return alphaAnimator
}

private fun getIconHeight(context: Context, iconResId: Int): Int {
    // The cast fails for any drawable that is not a BitmapDrawable, so the icon must be a bitmap
    // resource.
    val marker = context.getDrawableCompat(iconResId) as BitmapDrawable
    return marker.minimumHeight
}

fun GoogleMap.bindMap(
    context: Context,
    item: MapViewObject,
    listener: ((squadAction: Int, bundledData: Bundle) -> Unit)?,
    animatorSet: AnimatorSet
) {
    configureMap(context, item, listener, animatorSet)
}

private fun GoogleMap.configureMap(
    context: Context,
    item: MapViewObject,
    listener: ((squadAction: Int, bundledData: Bundle) -> Unit)?,
    animatorSet: AnimatorSet
) {
    run {
        uiSettings.setAllGesturesEnabled(false)
        uiSettings.setMapToolbarEnabled(false)
    }

    // leaves room above the marker for its icon
    setPadding(0, getIconHeight(context, item.icon), 0, 0)

    addMarker(
        MarkerOptions()
            .position(item.latLng)
            .icon(BitmapDescriptorFactory.fromResource(item.icon))
    )

    moveCamera(CameraUpdateFactory.newLatLngZoom(item.latLng, item.zoom))

    setOnMapClickListener { latLng -> onMapClick(listener, latLng) }

    setOnMarkerClickListener { marker -> onMarkerClick(listener, marker) }

    // The animation waits for the map's loaded callback, so the map fades in only after it has
    // finished rendering.
    setOnMapLoadedCallback { startAnimationIfNeeded(item, animatorSet) }
}

private fun onMapClick(
    listener: ((squadAction: Int, bundledData: Bundle) -> Unit)?,
    latLng: LatLng
) {
    listener?.invoke(0, Bundle.EMPTY)
}

private fun onMarkerClick(
    listener: ((squadAction: Int, bundledData: Bundle) -> Unit)?,
    marker: Marker
): Boolean {
    listener?.invoke(0, Bundle.EMPTY)
    // Returning true consumes the click, so the map's default marker behaviour does not run. Map
    // taps and marker taps both send action code 0.
    return true
}

private fun startAnimationIfNeeded(item: MapViewObject, animatorSet: AnimatorSet) {
    // isSelected makes this run only once per view object, and cancelling before starting restarts
    // the set from its beginning.
    if (!item.isSelected) {
        item.isSelected = true
        animatorSet.cancel()
        animatorSet.start()
    }
}
