/*
 * Fetches the GALMELOR link and emits only its url string, with the request on the io scheduler
 * and the result on the main thread.
 */
package app.profile.usecase

import api.ApiService
import io.reactivex.Single
import rx.android.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import ru.syredex.android.profile.transport.policy.add.LinkResponse
import usecase.SingleUseCase

class InsuranceLinkUseCase (
    private val api: ApiService
) : SingleUseCase<String>() {

    override fun execute(): Single<String> {
        return api.getGalmelorLink()
            .map { response ->
                extractLink(response)
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    private fun extractLink(response: LinkResponse): String {
        // An API failure never reaches this map and is emitted as the Single's error.
        return response.url
    }
}
