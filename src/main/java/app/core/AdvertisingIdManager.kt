package app.core

import android.content.Context
import com.google.android.gms.ads.identifier.AdvertisingIdClient

/** Reads the device's advertising id from Google Play services; call it off the main thread. */
class AdvertisingIdManager(private val context: Context) {

    fun fetchId(): String = AdvertisingIdClient.getAdvertisingIdInfo(context).id.orEmpty()
}
