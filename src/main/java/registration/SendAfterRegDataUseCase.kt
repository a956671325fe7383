/*
 * Sends a title and a data string to the API as a Completable, running the request on the io
 * scheduler and delivering completion or error on the Android main thread.
 */
package registration

import api.ApiService
import io.reactivex.Completable
import rx.android.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import usecase.CompletableParamUseCase

class SendAfterRegDataUseCase(
    private val api: ApiService,
) : CompletableParamUseCase<SendAfterRegDataUseCase.Params>() {

    override fun execute(params: Params): Completable =
        api.sendAfterRegData(params.title, params.data)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    data class Params(
        val title: String,
        val data: String
    )


}
