/*
 * Fetches the content for the email-collection prompt by the given string, unwraps it from the
 * response and applies the shared Single scheduler setup.
 */
package app.stories

import api.ApiService
import app.util.applySingleSchedulers
import ru.syredex.android.common.network.response.Content
import ru.syredex.android.common.network.response.PullEmailContentResponse
import usecase.SingleParamUseCase
import io.reactivex.Single

class PullEmailContentUseCase(
    private val api: ApiService
) : SingleParamUseCase<String, Content>() {

    override fun execute(param: String): Single<Content> = api.getContentToPullEmail(param)
        .map { it.toContent() }
        .applySingleSchedulers()

    private fun PullEmailContentResponse.toContent(): Content = content
}
