/*
 * Fetches preload data for a type and, while the server's response carries a positive wait, sleeps
 * that many seconds and asks again, so the returned Single emits only the first response without a
 * wait.
 */
package app.zenlefen

import api.ApiService
import ru.syredex.android.common.network.response.PreloadResponse
import io.reactivex.Single
import java.util.concurrent.TimeUnit

class PreloadRepository(private val apiService: ApiService) {

    /**
     * Re-enters preload only after the timer fires, so each retry waits the full server-given
     * delay in seconds.
     */
    private fun schedulePreload(wait: Long, type: String): Single<PreloadResponse> {
        return Single
            .timer(wait, TimeUnit.SECONDS)
            .flatMap {
                preload(type)
            }
    }

    // Repeats the request after the delay the server asks for
    fun preload(type: String): Single<PreloadResponse> {
        return apiService.preload(type).flatMap {
            // A wait of zero or below ends the loop and passes that response through unchanged.
            if (it.wait > 0) {
                schedulePreload(it.wait, type)
            } else {
                Single.just(it)
            }
        }
    }

    companion object
}
