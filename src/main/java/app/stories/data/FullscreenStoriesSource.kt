/*
 * Use case that requests the fullscreen stories response for a string parameter from ApiService
 * and returns it as a Single with applySingleSchedulers applied.
 */
package app.stories.data

import api.ApiService
import app.util.applySingleSchedulers
import io.reactivex.Single
import ru.syredex.android.common.network.response.FullscreenStoriesResponse
import usecase.SingleParamUseCase

class FullscreenStoriesSource(private val apiService: ApiService) : SingleParamUseCase<String, FullscreenStoriesResponse>() {

    override fun execute(params: String): Single<FullscreenStoriesResponse> {
        return apiService.getFullscreenStories(params).applySingleSchedulers()
    }
}
