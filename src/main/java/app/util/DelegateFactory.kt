/*
 * Wraps the given RequestBody in a new ProgressRequestBody on each call.
 */
package app.util

import api.ProgressRequestBody
import okhttp3.RequestBody

class DelegateFactory {

    fun create(delegate: RequestBody): ProgressRequestBody {
        return ProgressRequestBody(delegate)
    }
}
