package app.zenlefen

import api.ApiService
import ru.syredex.android.common.network.response.PreloadResponse
import v8.q_2
import java.util.concurrent.TimeUnit

class PreloadRepository(private val apiService: ApiService) {

    private fun schedulePreload(wait: Long, type: String): q_2<PreloadResponse> {
        return q_2
            .E(wait, TimeUnit.SECONDS)
            .l {
                preload(type)
            }
    }

    // Repeats the request after the delay the server asks for
    fun preload(type: String): q_2<PreloadResponse> {
        return apiService.preload(type).l {
            // Any positive wait sends another request after that many seconds, with no limit on
            // repeats. A zero or negative wait ends the chain with this response.
            if (it.wait > 0) {
                schedulePreload(it.wait, type)
            } else {
                q_2.q(it)
            }
        }
    }

    companion object
}
