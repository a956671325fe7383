/*
 * Turns Android network callbacks into a Flowable of "any network connected" flags. Each
 * subscription to the created Flowable registers its own callback with a per-subscription counter.
 * Disposal unregisters it. observeState wraps it in share(), so subscribers to one returned
 * Flowable share a single registration.
 */
package app.galmelor.policy

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkRequest
import java.util.concurrent.atomic.AtomicInteger
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.FlowableEmitter

class NetworkStateObserver(private val context: Context) {

    /**
     * Flowable.create is cold, so nothing is registered until someone subscribes.
     */
    private val stateFlowable = createStateFlowable()

    private fun createCallback(emitter: FlowableEmitter<Boolean>): ConnectivityManager.NetworkCallback {
        return NetworkAvailabilityCallback(emitter)
    }

    /**
     * Returns null if the service is unavailable; registerCallback then does nothing and no values
     * are ever emitted.
     */
    private fun getConnectivityManager(context: Context): ConnectivityManager? =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?

    private fun createStateFlowable(): Flowable<Boolean> = Flowable.create({ emitter ->
        try {
            // The cancellable is set before registering, so disposing always unregisters this
            // subscription's callback, which holds its own count.
            val callback = createCallback(emitter)
            emitter.setCancellable { getConnectivityManager(context)?.unregisterNetworkCallback(callback) }
            registerCallback(getConnectivityManager(context), callback)
        } catch (e: Throwable) {
            // Failures while registering reach the subscriber as an error instead of crashing the
            // caller.
            emitter.onError(e)
        }
    }, BackpressureStrategy.LATEST)

    private fun registerCallback(
        manager: ConnectivityManager?,
        callback: ConnectivityManager.NetworkCallback?
    ) {
        if (callback != null) {
            // A default request matches any network, so every network counts toward the total.
            val request = NetworkRequest.Builder().build()
            manager?.registerNetworkCallback(request, callback)
        }
    }

    private inner class NetworkAvailabilityCallback(private val emitter: FlowableEmitter<Boolean>) :
        ConnectivityManager.NetworkCallback() {

        /**
         * Counts currently available networks, e.g. two up then one lost leaves 1, still emitting
         * true.
         */
        private val connectedCount = AtomicInteger(0)

        override fun onAvailable(network: Network) {
            // Callbacks can still arrive between disposal and unregistering, so emissions are
            // skipped once cancelled.
            if (!emitter.isCancelled) {
                emitter.onNext(connectedCount.incrementAndGet() > 0)
            }
        }

        override fun onLost(network: Network) {
            if (!emitter.isCancelled) {
                emitter.onNext(connectedCount.decrementAndGet() > 0)
            }
        }
    }

    fun observeState(): Flowable<Boolean> {
        return stateFlowable.share()
    }
}
